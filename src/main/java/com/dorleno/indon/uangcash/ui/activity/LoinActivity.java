/*
 * Phone and password login screen. The login button is enabled only while the phone field has text
 * and the password is longer than 7 characters. Login posts a signed request built on the common
 * params. On success it stores user type "1" and the returned account id, uploads the push token
 * and closes the screen with onBackPressed. The register and forgot-password links open the same
 * registration screen in mode "1" or "2". The "one" extra switches the screen from a back arrow to
 * a skip link.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.LoingUserBean;
import com.dorleno.indon.uangcash.callback.EditableCallback;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.dorleno.indon.uangcash.widget.ETextWithDelete;
import com.zhouyou.http.model.HttpParams;

public class LoinActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout toolbarLayout;
    private ImageView backView, passtypeImage;
    private View toolbarView;
    private TextView toolbarTitleView, loginButton, skipView, daffarTo, forgotPasswordView;
    private ETextWithDelete edphon, edpass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_login_layout);
        initViews();
    }


    private void initViews() {
        backView = findViewById(R.id.app_brek);
        backView.setOnClickListener(this);
        toolbarTitleView = findViewById(R.id.app_toole_tiltes);
        /**
         * 登陆页面组件
         */
        edphon = findViewById(R.id.user_login_phone);
        edpass = findViewById(R.id.user_login_pass);
        passtypeImage = findViewById(R.id.user_login_passtype);
        passtypeImage.setOnClickListener(this);
        daffarTo = findViewById(R.id.user_login_daffar);
        forgotPasswordView = findViewById(R.id.user_login_lupa);
        skipView = findViewById(R.id.app_skip);
        loginButton = findViewById(R.id.user_login_bt);
        loginButton.setOnClickListener(this);

        // The eye icon is handed to the password widget. The same icon is also toggled directly in
        // onClick.
        edpass.setImageView(passtypeImage);

        // Both fields start empty, so the button starts disabled until a text watcher enables it.
        loginButton.setEnabled(false);

        skipView.setOnClickListener(this);

        // Each watcher applies the same rule from its own side. For example, phone "0812" with
        // password "abcdefg" (7 characters) stays disabled, and typing an 8th password character
        // enables the button.
        edphon.setEdtextInpute(new EditableCallback() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (edpass.getText().length() > 7) {
                        enableLoginButton();

                    } else {
                        disableLoginButton();
                    }
                } else {
                    disableLoginButton();
                }
            }
        });
        edpass.setEdtextInpute(new EditableCallback() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 7) {
                    if (edphon.getText().length() > 0) {
                        enableLoginButton();

                    } else {
                        disableLoginButton();
                    }
                } else {
                    disableLoginButton();
                }
            }
        });
        daffarTo.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);

        toolbarLayout = findViewById(R.id.app_toolbar_line);
        toolbarLayout.setBackgroundResource(R.color.whit);
        backView.setImageResource(R.mipmap.app_login_brek);
        toolbarView = findViewById(R.id.toolbar_view);

        toolbarView.setVisibility(View.GONE);

        // Without the "one" extra, the skip link is removed. With it, skip is shown and the back
        // arrow is made invisible but still takes up its space, so skip is the only way back.
        if (getIntent().getStringExtra("one") == null) {
            skipView.setVisibility(View.GONE);
        } else {
            skipView.setVisibility(View.VISIBLE);
            backView.setVisibility(View.INVISIBLE);
        }
        // Password input types can switch a field to a monospace font. Setting SANS_SERIF on both
        // keeps the two fields in the same font.
        edpass.setTypeface(Typeface.SANS_SERIF);
        edphon.setTypeface(Typeface.SANS_SERIF);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.app_skip:
                onBackPressed();
                break;
            case R.id.user_login_passtype:

                // 1 means the password is masked and 2 means it is shown. Each tap flips the
                // state, the transformation method and the eye icon together.
                if (passwordVisibility == 1) {
                    passwordVisibility = 2;
                    edpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passtypeImage.setImageResource(R.mipmap.app_login_eyes);

                } else {
                    passwordVisibility = 1;
                    edpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passtypeImage.setImageResource(R.mipmap.app_login_eye);

                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                edpass.setSelection(edpass.getText().length());
                break;
            case R.id.user_login_bt:
                doLogin();
                break;
            case R.id.user_login_daffar:
                // Registration and password reset share one screen. "1" opens registration and "2"
                // opens password reset.
                IntentUtils.openRegistered(getContext(), "1");
                break;
            case R.id.user_login_lupa:
                IntentUtils.openRegistered(getContext(), "2");
                break;


        }

    }

    /**
     * This starts at 1, so the first tap on the eye icon reveals the password.
     */
    int passwordVisibility = 1;

    public void disableLoginButton() {
        // The button gets a different background in each state, so it looks enabled or disabled as
        // well as acting that way.
        loginButton.setBackgroundResource(R.drawable.bt_shape);
        loginButton.setEnabled(false);
    }

    public void enableLoginButton() {
        loginButton.setBackgroundResource(R.drawable.bt_shape_login);

        loginButton.setEnabled(true);
    }

    private void doLogin() {
        // Phone and password are added as entered, on top of the shared common params.
        HttpParams httpParams = AppUtils.buildCommonParams();
        httpParams.put("phone", edphon.getText().toString());
        httpParams.put("password", edpass.getText().toString());
        ApiClient.postSigned(ApiPaths.loginPhone, httpParams, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LoingUserBean userBean = AppUtils.getJsonHelper().fromJson(result, LoingUserBean.class);
                UserUtils.setUserType("1");
                // The account id comes from the result object inside the login response.
                UserUtils.setUserId(userBean.getResult().getAccountId());
                // This runs only after the user id has been stored.
                UserUtils.uploadPushToken();
                onBackPressed();
            }

            @Override
            public void onError(String error) {

            }
        });
    }


}
