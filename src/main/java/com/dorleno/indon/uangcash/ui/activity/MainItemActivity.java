/*
 * Lists the products of one category, chosen by the intent extras "orderKey", "ordertype" and
 * "ordername"; the name is also used as the title. loadList posts orderKey and orderType as a
 * signed request. On success it parses a PreListBean and attaches a new adapter whose item clicks
 * route by each item's linkType. Errors are ignored, so the list stays empty.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.adapter.MainItenAtAdpter;
import com.dorleno.indon.uangcash.bean.PreListBean;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.zhouyou.http.model.HttpParams;

public class MainItemActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MainItenAtAdpter adapter;
    private TextView titleText;
    private ImageView backButton;

    private String orderKey, orderType, orderName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_item_layout_activty);
        initCommon();
        recyclerView = findViewById(R.id.itemrecy);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleText = findViewById(R.id.app_toole_tiltes);
        backButton = findViewById(R.id.app_brek);


        orderKey = getIntent().getStringExtra("orderKey");
        // The extra key is "ordertype" in lowercase, but it is sent to the server as "orderType".
        orderType = getIntent().getStringExtra("ordertype");
        orderName = getIntent().getStringExtra("ordername");

        titleText.setText(orderName);

        loadList();


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        System.out.println(getIntent().getStringExtra("linkUrl") + "===============main===============");
    }


    /**
     * 获取预约页数据
     */
    private void loadList() {

        // Only the two order fields are sent here. The login request, by contrast, builds on
        // AppUtils.buildCommonParams.
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderKey", orderKey);
        httpParams.put("orderType", orderType);
        ApiClient.postSigned(ApiPaths.productList, httpParams, new ResultCallback() {
            @Override
            public void onSuccess(final String result) {
                PreListBean listbean = AppUtils.getJsonHelper().fromJson(result, PreListBean.class);


                // Each successful load creates a new adapter and replaces any earlier one.
                adapter = new MainItenAtAdpter(R.layout.mainitemactivity_item, listbean.getResult());
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item is read from the adapter's own data by the clicked position.
                        PreListBean.ResultBean bean = (PreListBean.ResultBean) adapter.getData().get(position);
                        System.out.println(bean.getLinkType() + ":::::" + bean.getActivityUrl() + "::::::::::"
                                + bean.getDownloadUrl() + ":::::::::"
                                + bean.getOpenType());
                        // "0" opens the in-app detail screen by id. "1" hands a partly filled bean
                        // to openProduct. "2" opens activityUrl in a web page. Any other
                        // value does nothing.
                        switch (bean.getLinkType()) {
                            case "0":
                                Intent detailIntent = new Intent(getContext(), LoanDetailActivity.class);
                                // The id goes out as the "productId" string extra, which
                                // LoanDetailActivity reads to fetch the product.
                                detailIntent.putExtra("productId", bean.getId());
                                startActivity(detailIntent);
                                break;
                            case "1":

                                ProductInfoBean product = new ProductInfoBean();
                                // Integer.parseInt throws NumberFormatException if openType or id
                                // is not numeric.
                                product.setOpenType(Integer.parseInt(bean.getOpenType()));
                                product.setDownloadUrl(bean.getDownloadUrl());
                                product.setId(Integer.parseInt(bean.getId()));
                                product.setAfAppid(bean.getAfAppid());
                                // Only these five fields are copied from the list item. Every
                                // other field keeps its ProductInfoBean default when it reaches
                                // openProduct.
                                product.setPackageName(bean.getPackageName());
                                AppUtils.openProduct(product, MainItemActivity.this);
                                break;
                            case "2":
                                IntentUtils.openWeb(MainItemActivity.this, bean.getActivityUrl());
                                break;
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });
    }

}
