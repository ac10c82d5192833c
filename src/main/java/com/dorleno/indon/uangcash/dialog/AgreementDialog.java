/*
 * Shows a web page in a dialog: the address given at construction is loaded into the WebView once
 * the base class has inflated the layout, and the close image dismisses the dialog.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorleno.indon.uangcash.R;

public class AgreementDialog extends BaseDialog {

    ImageView closeView;

    WebView webView;

    String url;


    @SuppressLint("ValidFragment")
    public AgreementDialog(String url) {
        this.url = url;
    }

    public AgreementDialog() {

    }

    @Override
    protected void initViews() {
        webView =  rootView.findViewById(R.id.web_dialog_ag);
        // Runs inside initViews, so rootView is already inflated; the address comes from the field
        // set by the one-argument constructor.
        webView.loadUrl(url);
        closeView = rootView.findViewById(R.id.agreement_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.agreement_dialog_layout;
    }
}
