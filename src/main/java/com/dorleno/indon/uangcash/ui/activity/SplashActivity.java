/*
 * Launch screen that logs an app-start event, asks for permission to read storage on Android 6.0
 * and later, then routes the user based on the launching intent. Granting and denying both lead to
 * handlePushIntent, as does skipping the request on older versions, so routing does not depend on
 * the answer. Intents carrying a known pushType open the main screen with a loan detail or web
 * page on top. Any other launch goes through navigateToNextPage, which picks either the first-run
 * flow of main screen plus login, or the plain main screen.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.AnalyticsEvents;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.SpUtils;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity {

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AnalyticsEvents.logStartApp(this);
        analytics = FirebaseAnalytics.getInstance(this);
        // Below API 23, permissions are granted at install time, so routing starts right away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handlePushIntent();

        } else {
            requestStoragePermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestStoragePermission() {
        AndPermission
                .with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        handlePushIntent();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        handlePushIntent();
                    }
                }).start();
    }

    public void navigateToNextPage() {
        UserUtils.autoLogin();
        // A null "loigin" value is treated as the first launch. It is saved as "1" here before the
        // main screen opens together with login.
        if (SpUtils.getString(this, "loigin") == null) {
            SpUtils.saveString(this, "loigin", "1");
            IntentUtils.openMainAndLogin(this);
            finish();
        } else {
            IntentUtils.startActivity(getActivity(), MainActivity.class);
            finish();
        }
    }

    public void handlePushIntent() {
        if (getIntent() == null) {
            navigateToNextPage();
            return;
        }
        String pushOpenType = getIntent().getStringExtra("pushType");
        System.out.println(pushOpenType + "=====");
        // An absent or empty pushType counts as an ordinary launch.
        if (pushOpenType == null || pushOpenType.equals("")) {
            navigateToNextPage();
            return;
        }

        switch (pushOpenType) {

            // The main screen starts first so it sits under the loan detail for the product id in
            // openData. finish then drops the splash screen.
            case "open_detail":
                String productId = getIntent().getStringExtra("openData");
                IntentUtils.startActivity(getActivity(), MainActivity.class);
                IntentUtils.openLoanDetail(getActivity(), productId);
                finish();
                break;
            // open_h5 uses the same layering, with openData taken as the page address.
            case "open_h5":
                String url = getIntent().getStringExtra("openData");
                IntentUtils.startActivity(getActivity(), MainActivity.class);
                IntentUtils.openWeb(getActivity(), url);
                finish();
                break;
            // Unknown push types fall back to an ordinary launch.
            default:
                navigateToNextPage();
                break;
        }
    }

}
