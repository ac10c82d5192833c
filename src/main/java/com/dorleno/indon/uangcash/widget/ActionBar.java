package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;

/**
 * Title bar with a left button, a center icon or title, and a sign-in image.
 */
public class ActionBar extends FrameLayout {
    private View self;
    private ImageView leftButton;
    private ImageView centerIcon;
    private TextView centerTitle;
    private ImageView signinImage;

    public ActionBar(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ActionBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root returns this view, so self is the ActionBar itself.
        self = LayoutInflater.from(getContext()).inflate(R.layout.layout_action_bar, this);
        leftButton = findViewById(R.id.leftIVButton);
        centerIcon = findViewById(R.id.centerIVTitle);
        centerTitle = findViewById(R.id.centerTVTitle);
        signinImage = findViewById(R.id.app_signin_img);
        this.setBackgroundResource(R.drawable.actionbar_bg);
    }


    public ActionBar setLeftButton(int resId, OnClickListener listener) {
        leftButton.setImageResource(resId);
        leftButton.setOnClickListener(listener);
        return this;
    }


    /**
     * Shows the icon and hides the title; the top padding is applied to the whole bar.
     */
    public ActionBar setCenterIcon(int resId, int topPadding) {
        centerIcon.setImageResource(resId);
        centerTitle.setVisibility(View.GONE);
        self.setPadding(self.getPaddingLeft(), topPadding, self.getPaddingRight(), self.getPaddingBottom());
        return this;
    }

    /**
     * Shows the title and hides the icon; the two setters hide each other's view without making
     * their own visible again.
     */
    public ActionBar setCenterTitle(String title, int topPadding) {
        centerTitle.setText(title);
        centerIcon.setVisibility(View.GONE);
        self.setPadding(self.getPaddingLeft(), topPadding, self.getPaddingRight(), self.getPaddingBottom());
        return this;
    }

    public void showSigninAnimation() {
        signinImage.setVisibility(View.VISIBLE);
        signinImage.setImageResource(R.mipmap.app_signin);
        // Scales from 100% to 80% about the image center and back, without end, because of REVERSE
        // with INFINITE repeat.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);      //动画持续时间
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setRepeatMode(Animation.REVERSE);                    //动画重复模式
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        signinImage.setAnimation(scaleAnimation);
        signinImage.startAnimation(signinImage.getAnimation());
    }

    public void setsiginOnclike( OnClickListener listener) {
        signinImage.setOnClickListener(listener);
    }

    /**
     * Stops the pulse and shows the signed-in image; any exception from clearing the animation is
     * ignored.
     */
    public void markSignedIn() {
        this.signinImage.setVisibility(View.VISIBLE);
        try {
            signinImage.clearAnimation();
        } catch (Exception ign) {
        }
        this.signinImage.setImageResource(R.mipmap.app_sign_yes);
    }
}
