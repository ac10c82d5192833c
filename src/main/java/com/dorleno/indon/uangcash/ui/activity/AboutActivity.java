/*
 * Shows the app title and version, and when the upload row is tapped asks the server for version
 * info. A reply with update level "1" or "2" opens UpdateDialog with the reply's tips, level and
 * link, while any other level shows a toast. Network errors and parse failures leave the screen
 * unchanged.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.AppUpdateInfoBean;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.dialog.UpdateDialog;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.zhouyou.http.model.HttpParams;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView versionView;

    private LinearLayout uploadView;

    private TextView titleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_tentang_layout);
        initViews();
        initCommon();
    }

    public void initViews() {
        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);
        versionView = findViewById(R.id.app_bversion);
        uploadView = findViewById(R.id.app_upload);
        uploadView.setOnClickListener(this);
        titleView = findViewById(R.id.app_toole_tiltes);
        titleView.setText(R.string.Tentang);
        versionView.setText("Uangcash " + AppConfig.appVersion);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.app_upload:
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        HttpParams params = AppUtils.buildCommonParams();
        // A signed POST that carries only the common request parameters.
        ApiClient.postSigned(ApiPaths.versionInfo, params, new ResultCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    AppUpdateInfoBean data = AppUtils.getJsonHelper().fromJson(body, AppUpdateInfoBean.class);
                    // Level "1" gives a dialog with a close button and level "2" gives one
                    // without, because UpdateDialog hides the close button for any level other
                    // than "1".
                    if (data.getResult().getUpdateLevel().equals("1") || data.getResult().getUpdateLevel().equals("2")) {
                        UpdateDialog dialog = new UpdateDialog(data.getResult().getUpdateTips(), data.getResult().getUpdateLevel(), data.getResult().getLink());
                        // Tagged "update", so the fragment can be found under that tag in the
                        // support fragment manager.
                        dialog.show(getSupportFragmentManager(), "update");
                    } else {
                        AppUtils.showToast("Sudah versi tertinggi");
                    }
                } catch (Exception e){ }


            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
