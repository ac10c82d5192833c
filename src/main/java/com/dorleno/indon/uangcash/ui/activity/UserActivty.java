/*
 * Profile screen that shows a logged-in user's phone number and avatar, or a login prompt for a
 * guest. Taps on its rows lead to the about, settings, share, download history and customer
 * service screens. loadUserInfo runs on every resume, so the header is re-checked against the
 * current user type each time the screen returns. A user type of "0" sends taps on the avatar,
 * name or download history to login, while profile data is fetched only for type "1". Back starts
 * MainActivity instead of closing this screen.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.UserInfoBean;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.GlideImageUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.PopupUtils;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.zhouyou.http.model.HttpParams;

public class UserActivty extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView avatarImage;
    private TextView nameText;
    private LinearLayout aboutLayout;
    private LinearLayout settingLayout;
    private LinearLayout inviteLayout;
    private LinearLayout downloadHistoryLayout;
    private ImageView customerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_user_layout);
        initViews();
        initCommon();
    }

    public void initViews() {
        backButton = findViewById(R.id.app_user_brek);
        backButton.setOnClickListener(this);
        avatarImage = findViewById(R.id.app_user_img);
        avatarImage.setOnClickListener(this);
        nameText = findViewById(R.id.app_user_name);
        nameText.setOnClickListener(this);
        aboutLayout = findViewById(R.id.app_temtamg_line);
        aboutLayout.setOnClickListener(this);
        settingLayout = findViewById(R.id.app_pt_line);
        inviteLayout = findViewById(R.id.undangan);
        settingLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        downloadHistoryLayout = findViewById(R.id.app_download_history_line);
        downloadHistoryLayout.setOnClickListener(this);
        customerImage = findViewById(R.id.app_customer_img);
        customerImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_user_brek://返回首页
                onBackPressed();
                break;
            // Taps on the avatar and the name act only for guests; for a logged-in user they do
            // nothing.
            case R.id.app_user_img:
                if (UserUtils.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                }
                break;
            case R.id.app_user_name:
                if (UserUtils.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                }
                break;
            case R.id.app_temtamg_line:
                IntentUtils.startActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.undangan:
                // The share popup is anchored to the tapped row.
                PopupUtils.showSharePopup(this, v);
                break;
            case R.id.app_pt_line:
                IntentUtils.startActivity(getActivity(), SettingActivity.class);
                break;
            // Download history requires login; guests go to the login screen instead.
            case R.id.app_download_history_line:
                if (UserUtils.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), DownloadHistoryActivity.class);
                }
                break;


            case R.id.app_customer_img:
                IntentUtils.openWeb(getActivity(), AppConfig.customerServiceUrl);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Only type "1" fetches the profile. Every other type, not just "0", gets the guest header
        // below.
        if (UserUtils.getUserType().equals("1")) {
            HttpParams params = AppUtils.buildCommonParams();
            ApiClient.postSigned(ApiPaths.userInfo, params, new ResultCallback() {
                @Override
                public void onSuccess(String s) {
                    UserInfoBean resp = AppUtils.getJsonHelper().fromJson(s, UserInfoBean.class);
                    // The phone number stands in as the display name; the + "" turns the value
                    // into a string for setText.
                    nameText.setText(resp.getResult().getPhone() + "");
                    // An empty avatar string falls back to the bundled default image. Otherwise
                    // GlideImageUtils loads the given avatar into the view.
                    if (resp.getResult().getAvatar().equals("")) {
                        avatarImage.setImageResource(R.mipmap.app_user_img);
                    } else {
                        GlideImageUtils.loadUserAvatar(UserActivty.this, resp.getResult().getAvatar(), avatarImage);
                    }
                }

                // Errors leave the header as it was.
                @Override
                public void onError(String errMsg) {

                }
            });
        } else {
            nameText.setText(R.string.Login);
            avatarImage.setImageResource(R.mipmap.app_user_login_img);
        }


    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not finished here; it only starts MainActivity.
        IntentUtils.startActivity(this, MainActivity.class);
    }
}
