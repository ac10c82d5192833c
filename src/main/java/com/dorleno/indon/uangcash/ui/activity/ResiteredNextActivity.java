/*
 * Second step of the phone flow: the user enters an SMS code and a password for the phone number
 * from the "phone" extra, then submits either a registration or a password reset, depending on
 * whether the "type" extra equals "1". A resend button runs a 60-second countdown. Its ticks come
 * from a Timer and are posted to a Handler that updates the button; the countdown starts once on
 * creation and again on each resend press. On success, both submit paths store the returned
 * account id, set user type "1", upload the push token and open the user screen.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.UserBean;
import com.dorleno.indon.uangcash.callback.EditableCallback;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.utils.AnalyticsEvents;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.dorleno.indon.uangcash.widget.ETextWithDelete;
import com.zhouyou.http.model.HttpParams;

import java.util.Timer;
import java.util.TimerTask;

public class ResiteredNextActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView phoneText;
    private ETextWithDelete smsInput;
    private TextView sendCodeButton;
    private ETextWithDelete passwordInput;
    private TextView nextButton;
    private View toolbarView;
    private LinearLayout toolbarLine;
    /**
     * Timer of the running countdown; set to null when a countdown finishes, and cancelled in
     * onDestroy.
     */
    private Timer countdownTimer;

    /**
     * Seconds left on the resend countdown; each tick decrements and displays it, so it must be
     * reset to 60 before a new countdown starts.
     */
    int countdown = 60;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_registered_next_layout);
        initViews();
        // The countdown starts right away, so resend stays locked until it runs out.
        startCountdown();
    }

    private void initViews() {

        backButton = findViewById(R.id.app_brek);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.app_toole_tiltes);

        phoneText = findViewById(R.id.user_next_phone);
        smsInput = findViewById(R.id.user_next_sms);
        sendCodeButton = findViewById(R.id.user_next_yzm);
        sendCodeButton.setOnClickListener(this);

        passwordInput = findViewById(R.id.user_next_pass);
        nextButton = findViewById(R.id.user_next_go);
        nextButton.setOnClickListener(this);

        phoneText.setText(getIntent().getStringExtra("phone"));
        nextButton.setEnabled(false);

        smsInput.setEdtextInpute(new EditableCallback() {
            @Override
            public void afterTextChanged(Editable s) {

                // Next is enabled only when the code is non-empty and the password has at least 8
                // characters. For example, a 4-digit code with a 7-character password keeps Next
                // disabled, and one more password character enables it.
                if (s.length() > 0) {
                    if (passwordInput.getText().length() > 7) {
                        setNextButtonEnabled();
                    } else {
                        setNextButtonDisabled();
                    }
                } else {
                    setNextButtonDisabled();
                }

            }
        });

        passwordInput.setEdtextInpute(new EditableCallback() {
            @Override
            public void afterTextChanged(Editable s) {

                // Same check as above, run from the password field, so whichever field changes
                // last decides the state.
                if (s.length() > 7) {
                    if (smsInput.getText().length() > 0) {
                        setNextButtonEnabled();
                    } else {
                        setNextButtonDisabled();
                    }
                } else {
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

        switch (view.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.user_next_yzm:
                // Resend can only be pressed after a countdown has ended, so the counter is back
                // at 0 and must be reset to 60 before the new Timer starts.
                countdown = 60;
                startCountdown();
                sendVerifyCode();
                break;
            case R.id.user_next_go:
                // "1" selects registration; any other type value takes the password reset path.
                if (getIntent().getStringExtra("type").equals("1")) {
                    submitRegistration();
                } else {
                    submitPasswordReset();
                }
                break;
        }
    }

    private void startCountdown() {

        countdownTimer = new Timer();

        // The TimerTask runs on the Timer's background thread, so it only posts a message; the
        // views are changed here, on the thread that created this Handler, which is the UI thread
        // because startCountdown runs from onCreate or a click.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        // Worked example: from 60, the first tick fires at once and shows 59s, and
                        // the 60th tick, after 59 seconds, shows 0s. The 61st tick, at 60 seconds,
                        // stops the timer and re-enables the button.
                        if (countdown <= 0) {

                            countdownTimer.cancel();
                            sendCodeButton.setText("Kirim ulang");
                            sendCodeButton.setTextColor(Color.parseColor("#009E36"));
                            sendCodeButton.setEnabled(true);
                            // Nulling the field lets onDestroy's cancel throw harmlessly into its
                            // catch after a finished countdown.
                            countdownTimer = null;

                        } else {
                            countdown--;
                            sendCodeButton.setText(countdown + "s");
                            sendCodeButton.setTextColor(Color.parseColor("#ffffc500"));
                            sendCodeButton.setEnabled(false);
                        }

                        break;
                }
                super.handleMessage(msg);
            }
        };

        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };

        countdownTimer.schedule(timertask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops further ticks, so no more messages reach the Handler once the
            // screen is gone.
            countdownTimer.cancel();
            countdownTimer = null;
        } catch (Exception e) {

        }
    }

    public void setNextButtonDisabled() {
        nextButton.setBackgroundResource(R.drawable.bt_shape);
        nextButton.setEnabled(false);
    }

    public void setNextButtonEnabled() {
        nextButton.setBackgroundResource(R.drawable.bt_shape_login);
        nextButton.setEnabled(true);
    }

    private void sendVerifyCode() {

        // Requests a new code from the same verify endpoint the first step uses; the result is
        // ignored, and the caller has already restarted the countdown.
        HttpParams params = AppUtils.buildCommonParams();
        params.put("phone", getIntent().getStringExtra("phone"));

        ApiClient.postSigned(ApiPaths.userVerify, params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError(String message) {

            }
        });
    }

    //点击注册按钮方法

    private void submitRegistration() {
        HttpParams params = AppUtils.buildCommonParams();

        params.put("password", passwordInput.getText().toString());
        params.put("phone", getIntent().getStringExtra("phone"));
        params.put("verify", smsInput.getText().toString());
        ApiClient.postSigned(ApiPaths.loginRegister, params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {

                // The registration event is logged only on success, before the response is parsed.
                AnalyticsEvents.logRegistered(getActivity());

                // The response is parsed into UserBean, and its account id becomes the stored user
                // id; type "1" is the value SettingActivity checks to show the logout button.
                UserBean bean = AppUtils.getJsonHelper().fromJson(data, UserBean.class);

                UserUtils.setUserId(bean.getResult().getAccountId());
                UserUtils.setUserType("1");
                UserUtils.uploadPushToken();

                // The user screen opens without closing this activity, so it stays on the back
                // stack.
                IntentUtils.startActivity(getActivity(), UserActivty.class);

            }

            @Override
            public void onError(String message) {

            }
        });

    }

    //重设密码
    private void submitPasswordReset() {

        HttpParams params = AppUtils.buildCommonParams();

        params.put("password", passwordInput.getText().toString());
        params.put("phone", getIntent().getStringExtra("phone"));
        params.put("verify", smsInput.getText().toString());

        ApiClient.postSigned(ApiPaths.userResetPassword, params, new ResultCallback() {
            @Override
            public void onSuccess(String data) {

                // Same post-login steps as registration, except that no analytics event is logged.
                UserBean bean = AppUtils.getJsonHelper().fromJson(data, UserBean.class);

                UserUtils.setUserId(bean.getResult().getAccountId());
                UserUtils.setUserType("1");
                UserUtils.uploadPushToken();

                IntentUtils.startActivity(getActivity(), UserActivty.class);
            }

            @Override
            public void onError(String message) {

            }
        });

    }
}
