/*
 * Shows a sign-in award amount followed by "Rp" in mixed font sizes, then closes itself after
 * three seconds. initViews reads the award from the arguments, styles the text and starts a
 * background thread that sleeps and then posts message 999 to a Handler, which dismisses the
 * dialog on its own thread. onDestroy interrupts that thread and drops any queued message. Touches
 * outside the dialog never cancel it.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;

public class SigninAwardDialog extends BaseDialog{

    String award;

    TextView contentView;

    private Thread thread;

    /**
     * Created with the looper of the thread that builds the dialog, so the dismissal runs there
     * and not on the sleeping thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 999:
                    // The app may have been left, its state saved, within the delay.
                    dismissAllowingStateLoss();
                    break;
            }
        }
    };




    @SuppressLint("ValidFragment")
    public SigninAwardDialog(String award) {
        Bundle args = new Bundle();
        args.putString("award", award);
        setArguments(args);
    }

    public SigninAwardDialog() {

    }

    @Override
    protected void initViews() {
        // The award lives in the arguments, which the system keeps when it makes the dialog again with the empty constructor.
        award = getArguments().getString("award");
        setAwardText();
        dismissAfterDelay(3);
    }

    private void setAwardText() {
        contentView = rootView.findViewById(R.id.content);
        String txt = award + "Rp";
        Spannable sp = new SpannableString(txt);
        // For award "5000", txt is "5000Rp": index 0 gets 21 dp, indices 1 to 3 get 40 dp, and
        // "Rp" at indices 4 to 5 gets 21 dp, while the white color spans all six characters.
        sp.setSpan(new AbsoluteSizeSpan(21, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(40, true), 1, award.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(21, true), award.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(sp);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Ignores the argument, so the base class's onResume cannot turn on cancel by outside
        // touch; the back press still follows isCancelable.
        super.setCanceledOnTouchOutside(false);
    }

    private void dismissAfterDelay(final int seconds) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Three seconds becomes 3000 ms; an interrupt during this sleep skips sending
                    // the message.
                    Thread.sleep(seconds * 1000);
                    handler.sendEmptyMessage(999);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once the dialog exists and before the fragment shows it, so the style's window
        // animations apply to it.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.FragmentDialogAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog gone before its delay ends neither dismisses itself later nor stays held.
        thread.interrupt();
        handler.removeMessages(999);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_sigining_arawd_dialog_layout;
    }
}
