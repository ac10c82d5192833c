/*
 * Shows a web page under an action bar with a back button and a centred title, both taken from the
 * launching Intent's "url" and "title" extras. onCreate inflates the layout first, then initViews
 * wires the bar and loads the page; if no "url" extra was passed, nothing is loaded.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.a_2;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.widget.ActionBar;
import com.dorleno.indon.uangcash.widget.webview.JsLoadWebView;

public class OnlyReadH5Activity extends BaseActivity {

    private ActionBar actionBar;
    private JsLoadWebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_read_h5);

        initViews();
    }

    private void initViews() {

        a_2.a(this, 0);
        webView = findViewById(R.id.webView);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing title becomes an empty string, so the action bar always gets a non-null value.
        if (title == null || title.equals(""))
            title = "";

        actionBar = findViewById(R.id.actionBar);
        actionBar.setLeftButton(R.mipmap.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes this screen and returns to whatever started it.
                finish();
            }
        }).setCenterTitle(title, a_2.a());

        if (url != null) {
            webView.loadPage(url);
        }

    }
}
