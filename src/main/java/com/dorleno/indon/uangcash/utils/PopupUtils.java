/*
 * Opens two popups from an activity: the agreement dialog, which loads the agreement page under
 * the configured base URL, and a full-width share sheet at the bottom of the window. Both of the
 * share sheet's buttons dismiss it first, and only the send button then starts the system chooser
 * with a plain-text intent.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.dialog.AgreementDialog;

public class PopupUtils {

    public static void showAgreementPopup(FragmentActivity activity, View anchor) {
        // Added through the support fragment manager under the tag "agreement", so callers can
        // find the dialog later with findFragmentByTag.
        new AgreementDialog(AppConfig.baseUrl + "h5/agreement").show(activity.getSupportFragmentManager(), "agreement");
    }

    /** A bottom popup whose share button sends the app's store link through the system chooser. */
    public static void showSharePopup(final Activity activity, View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_share_layout, null);
        // Full width, as tall as its content, and focusable, so the popup takes key input while it
        // is shown.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        view.findViewById(R.id.share_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the chooser starts, so the sheet is gone whatever the user
                // picks there.
                popup.dismiss();
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // share_text is a format string whose one argument is the store link built from
                // this app's package name.
                send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text,
                        "https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_title)));
            }
        });
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Placed at the bottom of the anchor's window; the anchor only identifies that window.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
