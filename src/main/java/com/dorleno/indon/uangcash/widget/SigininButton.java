package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;

/**
 * One day cell in the sign-in row: a day label, an amount, and connector lines on each side.
 */
public class SigininButton extends LinearLayout {
    TextView dayLabel;
    TextView dayMoneyLabel;
    View rightLine;
    View leftLine;
    public SigininButton(Context context) {
        this(context, null);
    }

    public SigininButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SigininButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context cx) {
        // Inflated without a parent and then added, so the layout's root layout params are not
        // applied.
        View contentView = LayoutInflater.from(cx).inflate(R.layout.app_sigin_qd_layout, null, false);
        dayLabel = contentView.findViewById(R.id.app_day_1);
        dayMoneyLabel = contentView.findViewById(R.id.app_day_money_1);
        rightLine = contentView.findViewById(R.id.x_viewrights);
        leftLine = contentView.findViewById(R.id.x_viewlefts);
        addView(contentView);
    }

    /**
     * Orange text and background mark a reached day; hideSigned restores the grey style.
     */
    public void showSigned() {
        dayLabel.setTextColor(Color.parseColor("#FFB22D"));
        dayMoneyLabel.setBackgroundResource(R.drawable.dran_yuan);
    }

    public void hideSigned() {
        dayLabel.setTextColor(Color.parseColor("#878789"));
        dayMoneyLabel.setBackgroundResource(R.drawable.dran_yuan_no);
    }

    public void setDayAward(String day, String money) {
        dayLabel.setText(day);
        dayMoneyLabel.setText(money);
    }
    /**
     * INVISIBLE keeps the line's space so cells stay aligned.
     */
    public void hideLeftLine() {
        leftLine.setVisibility(View.INVISIBLE);
    }
    public void resetRightLine() {
        rightLine.setBackgroundColor(Color.parseColor("#D8D8D8"));
    }
    public void resetLeftLine() {
        leftLine.setBackgroundColor(Color.parseColor("#D8D8D8"));
    }
    public void highlightRightLine() {
        rightLine.setBackgroundColor(Color.parseColor("#FFB22D"));
    }
    public void highlightLeftLine() {
        leftLine.setBackgroundColor(Color.parseColor("#FFB22D"));
    }

}
