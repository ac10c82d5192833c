/*
 * First step of a phone-based flow: the user types a phone number, and Next stays disabled until
 * the field holds at least one character. Pressing Next posts the number, together with the common
 * parameters, to the user-verify endpoint while a progress dialog is shown. On success it opens
 * the next step, passing the phone and the "type" extra this screen was started with. The
 * agreement label opens a popup, and the back icon acts like the system back key.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.EditableCallback;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.PopupUtils;
import com.dorleno.indon.uangcash.widget.ETextWithDelete;
import com.zhouyou.http.model.HttpParams;

public class ReisteredActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private ETextWithDelete  phoneInput;
    private TextView nextButton;
    private TextView agreementText;
    private View toolbarView;
    private LinearLayout toolbarLine;
    /**
     * A new dialog is created on each Next press, and either callback of the verify request
     * dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Phone number captured when Next is pressed; the success callback forwards this value, not
     * whatever the field holds later.
     */
    String phone;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_registered_layout);
        initViews();

    }

    private void initViews() {
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.app_toole_tiltes);
        phoneInput = findViewById(R.id.user_rt_phone);
        nextButton = findViewById(R.id.user_rt_next);
        nextButton.setOnClickListener(this);
        agreementText = findViewById(R.id.user_rt_agreement);
        agreementText.setOnClickListener(this);
        // Next starts disabled because the field is empty on creation; only the text watcher below
        // turns it on.
        nextButton.setEnabled(false);
        phoneInput.setEdtextInpute(new EditableCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables Next, with no format or length check: typing "0"
                // enables it, and deleting back to zero characters disables it again.
                if (s.length()>0){
                    setNextButtonEnabled();
                }else {
                    setNextButtonDisabled();
                }
            }
        });

        // Hide toolbar_view and give the toolbar a white background
        toolbarView = findViewById(R.id.toolbar_view);
        toolbarLine = findViewById(R.id.app_toolbar_line);
        toolbarView.setVisibility(View.GONE);
        backButton.setImageResource(R.mipmap.app_login_brek);
        toolbarLine.setBackgroundResource(R.color.whit);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.app_brek:
                onBackPressed();
                break;

            case R.id.user_rt_next:
                phone =  phoneInput.getText().toString();
                HttpParams params =  AppUtils.buildCommonParams();
                params.put("phone",phone);
                // Shown before the request goes out and closed in both callbacks, so the dialog
                // never outlives the request.
                progressDialog = new ProgressDialog(ReisteredActivity.this);
                progressDialog.setMessage("Tolong tunggu sebentar ...");
                progressDialog.show();

                ApiClient.postSigned(ApiPaths.userVerify, params, new ResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                     progressDialog.dismiss();

                        // The "type" extra is passed through unchanged to the next step, along
                        // with the phone captured above.
                        IntentUtils.openRegisteredNext(getActivity(),getIntent().getStringExtra("type"),phone);
                    }

                    @Override
                    public void onError(String message) {
                        // On failure only the dialog is closed; the user stays here with the
                        // number still typed and can retry.
                        progressDialog.dismiss();

                    }
                });

                break;

            case R.id.user_rt_agreement:
                PopupUtils.showAgreementPopup(this, view);
                break;
        }

    }

    /**
     * Background and enabled state change together, so Next always looks the way it behaves.
     */
    public void setNextButtonDisabled() {
        nextButton.setBackgroundResource(R.drawable.bt_shape);
        nextButton.setEnabled(false);
    }

    public void setNextButtonEnabled() {
        nextButton.setBackgroundResource(R.drawable.bt_shape_login);
        nextButton.setEnabled(true);
    }
}
