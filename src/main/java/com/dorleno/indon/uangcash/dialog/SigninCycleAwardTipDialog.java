/*
 * Tip dialog explaining the sign-in cycle. getLayoutId names its layout, and initViews only wires
 * the close button to dismiss the dialog.
 */
package com.dorleno.indon.uangcash.dialog;

import android.view.View;

import com.dorleno.indon.uangcash.R;

/**
 * Explains the 7-day sign-in cycle.
 */
public class SigninCycleAwardTipDialog extends BaseDialog {

    @Override
    protected void initViews() {
        // Relies on rootView already holding the inflated layout when initViews is called.
        rootView.findViewById(R.id.cycle_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_signin_cycle_tip;
    }
}
