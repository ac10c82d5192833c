/*
 * Opens the app's screens and passes each one the extras it reads. Each method builds the Intent
 * itself, so the extra keys here must match the ones the target activity reads.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.content.Intent;

import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.MainItemActivity;
import com.dorleno.indon.uangcash.ui.activity.ReisteredActivity;
import com.dorleno.indon.uangcash.ui.activity.ResiteredNextActivity;
import com.dorleno.indon.uangcash.ui.activity.WebActivity;

public class IntentUtils {
    public static void startActivity(Context cx, Class<?> target) {
        cx.startActivity(new Intent(cx, target));
    }

    public static void openWeb(Context cx, String url) {
        // WebActivity reads the page address from the "url" extra.
        cx.startActivity(new Intent(cx, WebActivity.class).putExtra("url", url));
    }

    /**
     * Behaves exactly like openWeb.
     */
    public static void openWebNoDownload(Context cx, String url) {
        openWeb(cx, url);
    }

    /**
     * Hands the url to AppUtils.downloadApk instead of opening a web page.
     */
    public static void openDownloadWeb(Context cx, String url) {
        AppUtils.downloadApk(cx, false, url);
    }

    public static void openLoanDetail(Context cx, String productId) {
        cx.startActivity(new Intent(cx, LoanDetailActivity.class).putExtra("productId", productId));
    }

    /**
     * Login on top of the home screen, with the skip link shown.
     */
    public static void openMainAndLogin(Context cx) {
        // startActivities puts MainActivity under the login screen, so leaving login returns to
        // home; "one" set to "1" is the extra behind the skip link.
        cx.startActivities(new Intent[]{new Intent(cx, MainActivity.class),
                new Intent(cx, LoinActivity.class).putExtra("one", "1")});
    }

    public static void openMainItem(Context cx, String orderKey, String orderType, String orderName) {
        // The keys use mixed case, "orderKey" beside "ordertype" and "ordername", and
        // MainItemActivity must read them exactly as written.
        cx.startActivity(new Intent(cx, MainItemActivity.class).putExtra("orderKey", orderKey)
                .putExtra("ordertype", orderType).putExtra("ordername", orderName));
    }

    public static void openRegistered(Context cx, String type) {
        cx.startActivity(new Intent(cx, ReisteredActivity.class).putExtra("type", type));
    }

    /**
     * The phone number typed on the first screen is carried over to the next step under the
     * "phone" extra.
     */
    public static void openRegisteredNext(Context cx, String type, String phone) {
        cx.startActivity(new Intent(cx, ResiteredNextActivity.class).putExtra("type", type).putExtra("phone", phone));
    }
}
