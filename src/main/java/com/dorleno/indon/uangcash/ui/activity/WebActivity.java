/*
 * Hosts a WebView that opens the address passed in the "url" extra, with JavaScript, DOM storage,
 * geolocation and automatic image loading enabled. Links followed inside the page load in the same
 * view. The title changes only for the customer service address. onDestroy blanks the page,
 * detaches the view and destroys it.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.utils.KeyboardResizeHelper;

import java.util.ArrayList;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private ImageView backButton;
    private TextView titleText;


    private ArrayList visitedUrls = new ArrayList();

    /**
     * Address to open, replaced by the "url" extra in initWebView.
     */
    String url = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout);
        KeyboardResizeHelper.assist(this, 0);
        initWebView();
        initCommon();
    }

    private void initWebView() {
        webView = findViewById(R.id.app_down_web);
        url = getIntent().getStringExtra("url");
        //返回按钮
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDomStorageEnabled(true);//设置适应Html5 的一些方法
        webSettings.setGeolocationEnabled(true);

        webSettings.setJavaScriptEnabled(true);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                visitedUrls.add(url);
                System.out.println(url + "=============url===================");
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
                builder.setMessage("Apakah Anda ingin mengizinkan sertifikat diabaikan?");
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        titleText = findViewById(R.id.app_toole_tiltes);
        // Only the customer service address gets a fixed title; other pages leave the title
        // unchanged.
        if(url.equals(AppConfig.customerServiceUrl)){
            titleText.setText("Layanan Pelanggan");
        }
        webView.loadUrl(url);
    }



    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading a blank page and clearing history stops the current content before teardown.
            // The view is then removed from its parent before destroy, and nulling the field keeps
            // it from being used again.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
