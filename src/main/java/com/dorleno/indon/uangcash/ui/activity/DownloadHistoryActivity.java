/*
 * Lists the products the user has clicked, loaded from the server once in onCreate. The reply is
 * parsed into a ProClickListBean kept in a field, and its product list is handed to the adapter. A
 * tap on a row opens the loan detail for the product at the same position in that stored list.
 * Whether the request succeeds, fails or returns data that cannot be parsed, the empty-state
 * layout is set on the adapter afterward.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.adapter.DownloadHistoryAdpter;
import com.dorleno.indon.uangcash.bean.ProClickListBean;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadHistoryActivity extends BaseActivity implements View.OnClickListener{
    private TextView titleView;
    private ImageView backButton;
    private RecyclerView listView;
    private DownloadHistoryAdpter adapter;


    private ProClickListBean data;

    private List<String> downloadList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_history);
        initViews();
        initCommon();
        loadDownloadHistory();
    }

    private void initViews() {
        titleView = findViewById(R.id.app_toole_tiltes);
        titleView.setText("Unduhan saya");

        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);



        listView = findViewById(R.id.download_history_table);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the rows arrive with the reply to loadDownloadHistory.
        adapter = new DownloadHistoryAdpter(R.layout.download_history_tab_item_layout, null);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes data's product list, which matches the adapter's rows
                // because that same list was handed to the adapter; the product id is sent as a
                // string.
                IntentUtils.openLoanDetail(DownloadHistoryActivity.this, String.valueOf(data.getResult().getProductList().get(position).getId()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.app_brek:
                onBackPressed();
                break;
        }
    }


    private void loadDownloadHistory() {
        ApiClient.postSigned(ApiPaths.userProdClickList, AppUtils.buildCommonParams(), new ResultCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    data = AppUtils.getJsonHelper().fromJson(body, ProClickListBean.class);
                    // Any exception from parsing or from a missing result is caught and only
                    // logged under the tag "gcers".
                    adapter.a(data.getResult().getProductList());
                } catch (Exception e) {
                    Log.i("gcers", "historyDownloadList error");
                }
                // Placed after the catch so it runs after both a good parse and a failed one.
                adapter.setEmptyView(R.layout.activity_download_history_empty, listView);
            }

            @Override
            public void onError(String error) {
                // On request failure the list stays as it was built, with the empty layout
                // attached.
                adapter.setEmptyView(R.layout.activity_download_history_empty, listView);
            }
        });
    }
}
