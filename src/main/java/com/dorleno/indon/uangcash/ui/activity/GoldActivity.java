/*
 * The wallet screen: a two-column grid of withdrawal options under a header view that shows the
 * total balance. loadWalletData fetches the wallet info, hands the draw list to the adapter and
 * writes the balance into the header. Tapping a child view inside an item sends that item's first
 * element to the server as the amount to withdraw.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.adapter.GoldAdpter;
import com.dorleno.indon.uangcash.bean.GoldeBean;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

public class GoldActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView listView;

    private TextView titleView;

    private  TextView balanceView;

    private ImageView backButton;

    private GoldAdpter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_gold_layout);
        initCommon();
        initViews();
    }

    private void initViews() {
        loadWalletData();
        listView = findViewById(R.id.golde);
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new GoldAdpter(R.layout.app_wallet_item_layout, null);
        listView.setAdapter(adapter);
        // Inflated with no parent and passed to the adapter; the balance text view is looked up
        // inside this view, not in the activity layout.
        View top = LayoutInflater.from(this).inflate(R.layout.app_helde_gold_layout, null, false);
        adapter.c(top);
        balanceView = top.findViewById(R.id.user_appgold);

        titleView = findViewById(R.id.app_toole_tiltes);
        titleView.setText("Dompetku");
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);



        loadWalletData();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item is treated as a list whose first element, turned into text, is the
                // amount: an item whose first value is 50000 sends "50000".
                List<Object> item = (List<Object>) adapter.getData().get(position);
                withdraw(item.get(0) + "");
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


    public void loadWalletData() {
        // Unlike withdraw, this request sends a fresh, empty HttpParams instead of the common
        // parameters.
        ApiClient.postSigned(ApiPaths.walletInfo, new HttpParams(), new ResultCallback() {
            @Override
            public void onSuccess(String body) {
                GoldeBean data = AppUtils.getJsonHelper().fromJson(body, GoldeBean.class);
                adapter.a(data.getResult().getDrawList());
                // Appending an empty string turns the balance into text, so setText takes it as
                // characters and not as a resource id.
                balanceView.setText(data.getResult().getTotalBalance() + "");
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void withdraw(String amount) {
        HttpParams params = AppUtils.buildCommonParams();
        // The amount goes out as a string alongside the common parameters; both callbacks are
        // empty, so the wallet display is not reloaded after a withdrawal.
        params.put("amount", amount);
        ApiClient.postSigned(ApiPaths.walletWithdrawal, params, new ResultCallback() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
