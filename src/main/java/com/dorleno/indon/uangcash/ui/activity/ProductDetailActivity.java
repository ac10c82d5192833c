/*
 * Shows a product detail web page, loaded from the Intent's "url" extra, under an action bar with
 * a back button and a fixed title from string resources. onCreate inflates the layout before
 * initViews, because every findViewById lookup there depends on that layout; if no "url" extra was
 * passed, the web view stays empty.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.a_2;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.widget.ActionBar;
import com.dorleno.indon.uangcash.widget.webview.JsLoadWebView;

public class ProductDetailActivity extends BaseActivity {

    private ActionBar actionBar;
    private JsLoadWebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        initViews();
    }

    private void initViews() {

        a_2.a(this, 0);

        actionBar = findViewById(R.id.actionBar);
        actionBar.setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setCenterTitle(getResources().getString(R.string.txt_title_pro_detail), a_2.a());

        webView = findViewById(R.id.webView);

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadPage(url);
        }
    }
}
