/*
 * A two-button dialog: the confirm view runs the listener the caller passed in, while the cancel
 * view routes to this class's onClick, which dismisses the dialog.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;

public class LoingFinshDialog extends BaseDialog implements View.OnClickListener{

    TextView confirmView;

    TextView cancelView;

    View.OnClickListener confirmListener;

    @SuppressLint("ValidFragment")
    public LoingFinshDialog(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public LoingFinshDialog() {

    }

    @Override
    protected void initViews() {
        confirmView = rootView.findViewById(R.id.user_Tentukan);
        cancelView = rootView.findViewById(R.id.user_Batalkan);
        // Confirm does not dismiss the dialog here, so closing after confirm is up to the caller's
        // listener; a null listener leaves the view without a handler.
        confirmView.setOnClickListener(confirmListener);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id) {
            // Only the cancel view is registered with this listener, so it is the single id
            // handled.
            case R.id.user_Batalkan:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_cler_dialog_layout;
    }
}
