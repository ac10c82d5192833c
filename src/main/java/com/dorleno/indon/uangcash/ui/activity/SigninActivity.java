/*
 * Shows a daily sign-in screen with a track of six day buttons plus a treasure chest for day
 * seven, and lets a logged-in user claim the day's award and toggle sign-in notices. Each onResume
 * calls loadSignInfo, which turns the server's state into signDays, the claim button's look, the
 * notice icon and the per-day award labels. A successful claim through claimDailySign moves
 * signDays on and calls updateDayProgress, which paints only that step, so signDays must match
 * what the screen already shows. Guest users (user type "0") are sent to the login screen instead
 * of opening the gold page, claiming or toggling notices.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.UserSignBean;
import com.dorleno.indon.uangcash.bean.UserSignInfo;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.dialog.SigninAwardDialog;
import com.dorleno.indon.uangcash.dialog.SigninCycleAwardTipDialog;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.IntentUtils;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.dorleno.indon.uangcash.widget.SigininButton;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class SigninActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout goldLayout;
    private ImageView backButton;
    private TextView titleText;
    private SigininButton dayOne;
    private SigininButton dayTwo;
    private SigininButton dayThree;
    private SigininButton dayFour;
    private SigininButton dayFive;
    private SigininButton daySix;
    private TextView daySevenText;
    private TextView signButton;
    /**
     * Local copy of the server's notice switch, 1 when on and 0 when off. It is set from
     * switchOpen on each load and flipped by toggleNotice once the server accepts the request.
     */
    private int noticeState = 0;
    private ImageView noticeImage;
    private ImageView treasureImage;
    private TextView noMoneyText;
    private TextView moneyText;
    /**
     * Day buttons in order, with index 0 as day one. It holds six entries; day seven has no button
     * and is shown by treasureImage and leftBar instead.
     */
    private List<SigininButton> dayButtons;
    /**
     * Line leading into the treasure chest. It turns orange once day six is signed and grey again
     * when a new cycle starts.
     */
    private View leftBar;
    /**
     * Days signed in the current cycle, from 0 to 7. It is loaded from the server and raised after
     * each claim, wrapping from 7 back to 0.
     */
    private int signDays = 0;
    private LinearLayout dialogLayout;
    private LinearLayout goldLineLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_signin_layout);
        // The list must exist before initViews fills it.
        dayButtons = new ArrayList<>();
        initViews();
        initCommon();
    }

    private LinearLayout signLayout;

    private void initViews() {
        //返回按钮
        backButton = findViewById(R.id.app_brek);
        //标题
        titleText = findViewById(R.id.app_toole_tiltes);
        dayOne = findViewById(R.id.day_one);
        dayTwo = findViewById(R.id.day_two);
        dayThree = findViewById(R.id.day_three);
        dayFour = findViewById(R.id.day_four);
        dayFive = findViewById(R.id.day_five);
        daySix = findViewById(R.id.day_six);
        daySevenText = findViewById(R.id.day_seven);

        signButton = findViewById(R.id.app_siagini_bt);

        noticeImage = findViewById(R.id.app_push);
        treasureImage = findViewById(R.id.app_sigin);
        signLayout = findViewById(R.id.linearLayout);
        signLayout.setOnClickListener(this);
        goldLayout = findViewById(R.id.app_gold);
        goldLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        noticeImage.setOnClickListener(this);
        signButton.setOnClickListener(this);

        noMoneyText = findViewById(R.id.sigin_money_no);
        moneyText = findViewById(R.id.sigin_money);
        leftBar = findViewById(R.id.x_viewleft);


        dayButtons.add(dayOne);
        dayButtons.add(dayTwo);
        dayButtons.add(dayThree);
        dayButtons.add(dayFour);
        dayButtons.add(dayFive);
        dayButtons.add(daySix);
        // Day one has no earlier day, so its incoming line is hidden.
        dayOne.hideLeftLine();

        dialogLayout = findViewById(R.id.singin_dialog_lin);
        goldLineLayout = findViewById(R.id.golde_line);


        // Tapping this area only shows the cycle reward tip dialog and needs no login.
        dialogLayout.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the sign-in state every time the screen comes back to the front, not only when
        // it is created.
        loadSignInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.app_gold:
                // A user type of "0" marks a guest, who is sent to login instead of the gold page.
                if (UserUtils.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    IntentUtils.startActivity(getActivity(), GoldActivity.class);
                }
                break;
            case R.id.app_siagini_bt:
                if (UserUtils.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {
                    claimDailySign();
                }
                break;
            case R.id.app_push:
                if (UserUtils.getUserType().equals("0")) {
                    IntentUtils.startActivity(getActivity(), LoinActivity.class);
                } else {

                    toggleNotice();
                }
                break;
            // This tap skips the guest check that the other actions make.
            case R.id.singin_dialog_lin:
                SigninCycleAwardTipDialog dialog = new SigninCycleAwardTipDialog();
                dialog.show(getSupportFragmentManager(), "sigin_dialog");
                break;

        }

    }

    //查询签到信息
    public void loadSignInfo() {
        // Fetches today's sign-in state with empty params and redraws the track from it. Errors
        // are ignored and leave the previous display in place.
        ApiClient.postSigned(ApiPaths.userSignInfo, new HttpParams(), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                UserSignInfo res = AppUtils.getJsonHelper().fromJson(s, UserSignInfo.class);
                // A response without a result body leaves every view untouched.
                if (res.getResult() == null) {
                    return;
                }
                if (res.getResult().getSignDay() != null) {
                    // signDay arrives as a string. A missing value keeps the previous signDays.
                    signDays = Integer.parseInt(res.getResult().getSignDay());
                }
                // Any isSign value other than "0" means today is already claimed, so the button
                // shows as done along with today's award. Only the unclaimed branch starts the
                // pulsing animation.
                if (res.getResult().getIsSign() != null && !res.getResult().getIsSign().equals("0")) {//今日已领
                    signButton.setBackgroundResource(R.drawable.bt_shape);
                    signButton.setText("Sudah Masuk");
                    moneyText.setVisibility(View.VISIBLE);
                    goldLineLayout.setVisibility(View.VISIBLE);
                    moneyText.setText(res.getResult().getAward() + "");
                    noMoneyText.setVisibility(View.GONE);
                } else {
                    startSignButtonAnimation();  //或许可以领奖，开始动画
                    signButton.setBackgroundResource(R.drawable.bt_shape_login);
                    signButton.setText("Absen bonus");
                }
                // switchOpen follows the same rule: anything other than "0" counts as enabled.
                if (res.getResult().getSwitchOpen() != null && !res.getResult().getSwitchOpen().equals("0")) {
                    noticeState = 1;
                    noticeImage.setImageResource(R.mipmap.app_notice_open);
                } else {
                    noticeState = 0;
                    noticeImage.setImageResource(R.mipmap.app_notice_off);
                }
                // Lights days 1 to signDays. For each day from 1 to 6, button i-1 gets both lines
                // and the signed mark, and the next button's incoming line is lit. Day 6 has no
                // next button, so leftBar is lit instead, and day 7 swaps in the opened chest.
                // Example: signDays 3 marks buttons 0 to 2 and lights button 3's left line.
                for (int i = 1; i <= signDays; i++) {
                    if (i == 7) {
                        treasureImage.setImageResource(R.mipmap.singin_baoxp);
                    } else {
                        dayButtons.get(i - 1).highlightRightLine();
                        dayButtons.get(i - 1).highlightLeftLine();
                        dayButtons.get(i - 1).showSigned();
                        if (i == 6) {
                            leftBar.setBackgroundColor(Color.parseColor("#FFB22D"));
                        } else {
                            dayButtons.get(i).highlightLeftLine();
                        }
                    }

                }
                // Award i labels button i as day i+1. Index 6 is the chest's award and has no
                // button, so it is skipped. Example: if awards begins with 5, button 0 gets
                // "1Hari" and "+5".
                for (int i = 0; i < res.getResult().getAwards().size(); i++) {
                    if (i != 6) {
                        dayButtons.get(i).setDayAward((i + 1) + "Hari", "+" + String.valueOf(res.getResult().getAwards().get(i)));
                    }
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    //每日签到
    public void claimDailySign() {
        // Submits today's claim. The screen changes only when isComplete is "1"; any other value,
        // or an error, leaves it as it was.
        ApiClient.postSigned(ApiPaths.userSignSubmit, new HttpParams(), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                UserSignBean res = AppUtils.getJsonHelper().fromJson(s, UserSignBean.class);
                if (res.getResult().getIsComplete().equals("1")) {
                    try {
                        // Stops the pulse that loadSignInfo started. Any exception thrown while
                        // clearing it is swallowed.
                        signButton.clearAnimation();
                    } catch (Exception e) {
                    }
                    signButton.setBackgroundResource(R.drawable.bt_shape);
                    moneyText.setVisibility(View.VISIBLE);
                    goldLineLayout.setVisibility(View.VISIBLE);
                    moneyText.setText(" " + res.getResult().getAward());
                    noMoneyText.setVisibility(View.GONE);
                    signButton.setText("Sudah Masuk");
                    // showNow adds the award dialog synchronously, before the progress update
                    // below runs.
                    SigninAwardDialog dialog = new SigninAwardDialog("+" + res.getResult().getAward());
                    dialog.showNow(getSupportFragmentManager(), "qd");
                    // A finished seven-day cycle wraps to 0, so updateDayProgress draws the claim
                    // as a fresh first day; otherwise the new day is added. Example: 3 becomes 4,
                    // and 7 becomes 0.
                    if (signDays == 7) {
                        signDays = 0;
                    } else {
                        signDays++;
                    }
                    updateDayProgress();
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    public void toggleNotice() {
        // The request carries no on/off value. The icon and noticeState are flipped locally only
        // after success.
        ApiClient.postSigned(ApiPaths.userSignPushOpen, new HttpParams(), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (noticeState == 0) {
                    noticeImage.setImageResource(R.mipmap.app_notice_open);
                    noticeState = 1;
                } else {
                    noticeImage.setImageResource(R.mipmap.app_notice_off);
                    noticeState = 0;
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * Paints only the step just taken and relies on earlier days already being drawn by
     * loadSignInfo.
     */
    public void updateDayProgress() {
        System.out.println(signDays + "=========sigin=============");
        // Zero here means a cycle just wrapped. Every button is cleared, then the first button is
        // marked as today's claim with its line to day two. The chest and leftBar return to their
        // closed, grey look.
        if (signDays == 0) {
            for (int i = 0; i < dayButtons.size(); i++) {
                dayButtons.get(i).hideSigned();
                dayButtons.get(i).resetLeftLine();
                dayButtons.get(i).resetRightLine();
            }
            dayButtons.get(signDays).showSigned();
            dayButtons.get(signDays).highlightRightLine();
            dayButtons.get(signDays + 1).highlightLeftLine();
            treasureImage.setImageResource(R.mipmap.app_sigin_treasure);
            leftBar.setBackgroundColor(Color.parseColor("#D8D8D8"));
        } else if (signDays == 7) {
            treasureImage.setImageResource(R.mipmap.singin_baoxp);
            dayButtons.get(5).highlightRightLine();
            leftBar.setBackgroundColor(Color.parseColor("#FFB22D"));
        } else {
            // For days 1 to 6, marks button signDays-1 as signed and lights its outgoing line and
            // the next step's incoming line. Example: signDays 4 marks button 3 and lights button
            // 4's left line.
            dayButtons.get(signDays - 1).showSigned();
            // 第六天之后没有按钮，连到宝箱的线是 leftBar
            if (signDays < dayButtons.size()) {
                dayButtons.get(signDays).highlightLeftLine();
            } else {
                leftBar.setBackgroundColor(Color.parseColor("#FFB22D"));
            }
            dayButtons.get(signDays - 1).highlightRightLine();
        }

    }

    /**
     * 为签到按钮设置缩放动画
     */
    public void startSignButtonAnimation() {
        // Makes the button visible, then pulses it between full size and 93% around its centre.
        // Each half takes 600 ms, and it reverses without end until claimDailySign clears it.
        signButton.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.93f, 1, 0.93f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);//动画时间
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        signButton.setAnimation(scaleAnimation);
        signButton.startAnimation(signButton.getAnimation());
    }
}
