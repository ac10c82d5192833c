/*
 * Settings screen that shows the current cache size with a row to clear it, and a logout button
 * that is visible only when the stored user type is "1". Logout goes through a confirmation dialog
 * whose confirm action posts to the logout endpoint. On success, the stored type becomes "0" and
 * the user id "-1", and then the dialog and this screen close. Clearing the cache sets the label
 * to "0k" directly instead of measuring again.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.dialog.LoingFinshDialog;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.CacheUtils;
import com.dorleno.indon.uangcash.utils.UserUtils;


public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept in a field because the request callback inside its own confirm listener must dismiss
     * it.
     */
    LoingFinshDialog logoutDialog;
    private ImageView backButton;
    private TextView titleText;
    private LinearLayout clearCacheLayout;
    private TextView logoutButton;
    private TextView cacheSizeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_layout);
        initViews();

        initCommon();
    }

    private void initViews() {
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.app_toole_tiltes);
        clearCacheLayout = findViewById(R.id.app_cach_clen);
        clearCacheLayout.setOnClickListener(this);

        logoutButton = findViewById(R.id.app_cler_login);
        logoutButton.setOnClickListener(this);

        titleText.setText(R.string.Pengaturan);
        cacheSizeText = findViewById(R.id.setting_cach);
        cacheSizeText.setOnClickListener(this);

        // A failure while measuring the cache is only logged, leaving the label with whatever text
        // the layout gave it.
        try {
            cacheSizeText.setText(CacheUtils.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String type = UserUtils.getUserType();
        // Any value other than "1", such as the "0" written on logout, hides the button.
        if (type.equals("1")) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.app_cach_clen:
                CacheUtils.clearCache(this);
                // The label is set without re-measuring, so it assumes clearCache emptied
                // everything.
                cacheSizeText.setText("0k");
                break;
            case R.id.app_cler_login:
                showLogoutDialog();
                break;
        }
    }

    public void showLogoutDialog() {

        logoutDialog = new LoingFinshDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the common parameters are sent. Local user state is reset only on success,
                // so on failure nothing changes and the dialog stays open.
                ApiClient.postSigned(ApiPaths.logout, AppUtils.buildCommonParams(), new ResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        UserUtils.setUserType("0");
                        UserUtils.setUserId("-1");
                        logoutDialog.dismiss();
                        // Closing this screen after logout means the hidden-button state never has
                        // to be refreshed here.
                        finish();
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
            }
        });

        logoutDialog.show(getSupportFragmentManager(), "finsh");

    }

}
