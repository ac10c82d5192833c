/*
 * Base for the app's dialog fragments: a subclass supplies a layout id and an initViews step, and
 * this class inflates the layout into rootView and then calls initViews. On each resume it dims
 * the background, centers the window and sizes it, with the width defaulting to 300 dp and the
 * height to wrap content. A subclass can change the window attributes through configureWindow
 * before they are applied.
 */
package com.dorleno.indon.uangcash.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends DialogFragment {

    /**
     * Read only in onResume, so setWidth must be called before the dialog resumes to take effect.
     */
    private int width = 300;

    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public void setWidth(int width){
        this.width = width;
    }

    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before initViews runs, so subclasses can look up their views in it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.CENTER;
        // This hook runs after the defaults are set and before they are applied, so a subclass can
        // replace the dim, the gravity or the flags.
        configureWindow(params);
        window.setAttributes(params);
        // negative sizes are layout constants (e.g. WRAP_CONTENT), others are dp
        window.setLayout(this.width<0? this.width: dpToPx(getContext(), this.width), this.height <0? this.height: dpToPx(getContext(), this.height));
        // Only cancelable dialogs also close on a touch outside, and subclasses can override
        // setCanceledOnTouchOutside.
        if (isCancelable()) {
            setCanceledOnTouchOutside(true);
        }
    }

    protected void configureWindow(WindowManager.LayoutParams params) {

    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        getDialog().setCanceledOnTouchOutside(cancel);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 300 dp at density 1.5 gives 450.5, which is cast to 450,
        // and at density 2 gives 600.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Shows the dialog and runs the transaction at once (support 27.0.2's DialogFragment has no showNow).
     */
    public void showNow(FragmentManager manager, String tag) {
        show(manager, tag);
        manager.executePendingTransactions();
    }
}
