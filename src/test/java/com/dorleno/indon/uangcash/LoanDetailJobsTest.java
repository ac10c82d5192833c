/*
 * Exercises the loan detail screen, the web screens reached from home, banners, pushes and the
 * user screen, and ProductInfoBean's fee arithmetic. push starts the splash with push extras and
 * skips the home intent when it comes first, and loaded waits until the product name has text,
 * since the detail loads over the network. Picker popups are found as the latest popup window and
 * picked by list position, and web pages are checked by the last url their WebView loaded.
 */
package com.dorleno.indon.uangcash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.bean.RangeValuesBean;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.OnlyReadH5Activity;
import com.dorleno.indon.uangcash.ui.activity.ProductDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.SplashActivity;
import com.dorleno.indon.uangcash.ui.activity.UserActivty;
import com.dorleno.indon.uangcash.ui.activity.WebActivity;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoanDetailJobsTest extends AppTest {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String[] rows(Activity a) {
        // The requested, card and fee amounts in that order, as the assertions list them.
        return new String[]{text(a, R.id.loanRequestAmount), text(a, R.id.loanCardAmount), text(a, R.id.loanHandleFeeAmount)};
    }

    private static MainActivity home() {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // More than one attached child means a product row is laid out besides the banner header.
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0 && list.getChildCount() > 1);
        return main;
    }

    /** What a push notification opens: the splash screen starts the home, then the push's target. */
    private static Intent push(String type, String data) {
        SplashActivity splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("pushType", type).putExtra("openData", data));
        Intent target = next(splash);
        // If the first started intent is the home, the target is the one after it; otherwise the
        // target came first.
        return target.getComponent().getClassName().equals(MainActivity.class.getName()) ? next(splash) : target;
    }

    private static LoanDetailActivity loaded(Intent intent) {
        LoanDetailActivity d = start(LoanDetailActivity.class, intent);
        waitFor(() -> text(d, R.id.proName).length() > 0);
        return d;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(PopupWindow popup, int position) {
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
    }

    private static String url(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    @Test
    public void loanDetailFromHomeShowsTermsRecomputesOnPicksAndOpensTheProduct() {
        MainActivity main = home();
        View row = ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(1);
        assertEquals("Dompet Kilat", ((TextView) row.findViewById(R.id.product_name)).getText().toString());
        row.performClick();
        LoanDetailActivity d = loaded(next(main));
        assertEquals("Dompet Kilat", text(d, R.id.proName));
        assertEquals("4.8 ", text(d, R.id.proScore));
        assertEquals("Tingkat lolos 4.8 · Kecepatan cair B · Biaya layanan A", text(d, R.id.proScores));
        assertEquals(3, ((ViewGroup) ((ViewGroup) d.findViewById(R.id.contentLoanCdt)).getChildAt(0)).getChildCount());
        assertEquals(4, ((ViewGroup) d.findViewById(R.id.loan_steps)).getChildCount());
        assertEquals(2, ((ViewGroup) d.findViewById(R.id.audit_infos)).getChildCount());
        assertEquals("Rp 500,000 - Rp 3,000,000", text(d, R.id.loanAmountRange));
        assertEquals("7 - 30 hari", text(d, R.id.loanTimeRange));
        assertEquals("Rp 500,000", text(d, R.id.loanAmount));
        assertEquals("7 hari", text(d, R.id.loanTime));
        // The fee grows with amount and days: 500,000 for 7 days gives 1,750, and the repay figure
        // is the amount plus the fee.
        assertArrayEquals(new String[]{"Rp 501,750", "Rp 500,000", "Rp 1,750"}, rows(d));

        d.findViewById(R.id.loanAmount).performClick();
        PopupWindow amounts = popup();
        assertTrue(amounts.isShowing());
        // Opening a picker dims the window to half alpha, and picking a value restores it to 1.
        assertEquals(0.5f, d.getWindow().getAttributes().alpha, 0f);
        ListView values = (ListView) amounts.getContentView();
        assertEquals(4, values.getCount());
        assertEquals("Rp 2,000,000", values.getItemAtPosition(2));
        pick(amounts, 2);
        assertFalse(amounts.isShowing());
        assertEquals(1f, d.getWindow().getAttributes().alpha, 0f);
        assertEquals("Rp 2,000,000", text(d, R.id.loanAmount));
        // Four times the amount for the same 7 days gives four times the fee, 7,000.
        assertArrayEquals(new String[]{"Rp 2,007,000", "Rp 2,000,000", "Rp 7,000"}, rows(d));
        d.findViewById(R.id.loanTime).performClick();
        assertEquals("30 hari", ((ListView) popup().getContentView()).getItemAtPosition(2));
        pick(popup(), 2);
        assertEquals("30 hari", text(d, R.id.loanTime));
        // Going from 7 to 30 days on 2,000,000 raises the fee to 30,000.
        assertArrayEquals(new String[]{"Rp 2,030,000", "Rp 2,000,000", "Rp 30,000"}, rows(d));

        d.findViewById(R.id.btnDetail).performClick();
        Intent toDetail = next(d);
        assertEquals(ProductDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The detail button passes the product's page address in the url extra.
        assertEquals(server.baseUrl() + "h5/product/1", toDetail.getStringExtra("url"));
        d.findViewById(R.id.btnshare).performClick();
        // Share opens a popup that holds the send view.
        assertTrue(popup().isShowing() && popup().getContentView().findViewById(R.id.share_send) != null);

        // The product's app is not installed, so the button offers to download, and submit opens
        // its page with from=uangcash under an empty title.
        assertEquals("Unduh dan pinjam", text(d, R.id.btnSubmit));
        d.findViewById(R.id.btnSubmit).performClick();
        WebActivity web = start(WebActivity.class, next(d));
        assertEquals(server.baseUrl() + "h5/product/1?from=uangcash", url(web.findViewById(R.id.app_down_web)));
        assertEquals("", text(web, R.id.app_toole_tiltes));
    }

    @Test
    public void webPagesFromHomeLoadTheirUrlsUnderTheirTitles() {
        MainActivity main = home();
        ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getChildCount() == 2);
        // The first banner page opens the read-only H5 screen with its title and address.
        banner.getChildAt(0).performClick();
        OnlyReadH5Activity h5 = start(OnlyReadH5Activity.class, next(main));
        assertEquals("Bonus absen harian", text(h5, R.id.centerTVTitle));
        assertEquals(server.baseUrl() + "h5/activity/bonus", url(h5.findViewById(R.id.webView)));

        // The second banner page opens product 2, whose detail button opens its product page.
        banner.getChildAt(1).performClick();
        LoanDetailActivity loan = loaded(next(main));
        assertEquals("Kas Ringan", text(loan, R.id.proName));
        loan.findViewById(R.id.btnDetail).performClick();
        ProductDetailActivity product = start(ProductDetailActivity.class, next(loan));
        assertEquals("Detail produk", text(product, R.id.centerTVTitle));
        assertEquals(server.baseUrl() + "h5/product/2", url(product.findViewById(R.id.webView)));

        // The left button opens the user screen, whose customer icon opens the customer service
        // page.
        main.findViewById(R.id.leftIVButton).performClick();
        UserActivty user = start(UserActivty.class, next(main));
        user.findViewById(R.id.app_customer_img).performClick();
        WebActivity web = start(WebActivity.class, next(user));
        assertEquals("Layanan Pelanggan", text(web, R.id.app_toole_tiltes));
        assertEquals(server.baseUrl() + "h5/customer-service", url(web.findViewById(R.id.app_down_web)));
    }

    @Test
    public void sslErrorAsksThenCancelsWhateverTheAnswer() {
        // An https page on the local host is opened through an H5 push.
        WebActivity web = start(WebActivity.class, push("open_h5", "https://127.0.0.1/h5/agreement"));
        WebView view = (WebView) web.findViewById(R.id.app_down_web);
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // Pass 0 answers with the positive button and pass 1 with the negative one; both must end
        // in cancel.
        for (int i = 0; i < 2; i++) {
            // The screen's WebViewClient is called directly with an untrusted-certificate error.
            shadowOf(view).getWebViewClient().onReceivedSslError(view, handler,
                    new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("127.0.0.1", "?", "", ""), view.getUrl()));
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Apakah Anda ingin mengizinkan sertifikat diabaikan?", shadowOf(ask).getMessage().toString());
            assertEquals(i, answers.size()); // nothing goes on until the user answers
            ask.getButton(i == 0 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            // Running the looper delivers the click to the dialog's listener before the answer is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("cancel", answers.get(i)); // a page whose certificate fails never loads
        }
    }

    @Test
    public void payAmountsForBothLoanModelsAndBadInput() {
        ProductInfoBean p = new ProductInfoBean();
        p.setDayRate("0.5");
        p.setLoanModel(1); // difference loan: the fee comes off the card amount
        // Rate 0.5 on 1000 for 10 days gives a fee of 1000 × 0.5 × 10 / 100 = 50, taken off the
        // card amount: 950.
        assertArrayEquals(new String[]{"1000", "950", "50"}, p.computerPayAmount("1000", "10"));
        assertArrayEquals(new String[]{"998", "948", "49"}, p.computerPayAmount("998", "10")); // 998 - 49.9 cut to 948
        p.setLoanModel(0); // equal loan: the fee is added to the amount to repay
        assertArrayEquals(new String[]{"1050", "1000", "50"}, p.computerPayAmount("1000", "10"));
        assertArrayEquals(new String[]{"1047", "998", "49"}, p.computerPayAmount("998", "10")); // 49.9 cut to 49
        p.setLoanModel(2);
        // Model 2 gives zero amounts but still works out the fee.
        assertArrayEquals(new String[]{"0", "0", "50"}, p.computerPayAmount("1000", "10"));
        String[] zeros = {"0", "0", "0"};
        // A fractional day count, an empty amount and a null rate each give all zeros.
        assertArrayEquals(zeros, p.computerPayAmount("1000", "7.5"));
        assertArrayEquals(zeros, p.computerPayAmount("", "10"));
        p.setDayRate(null);
        assertArrayEquals(zeros, p.computerPayAmount("1000", "10"));
    }

    @Test
    public void aProductWithItsTermsSerializes() throws Exception {
        ProductInfoBean.LoanTimesBean times = new ProductInfoBean.LoanTimesBean();
        times.setTimeValues(new ArrayList<>(Collections.singletonList(new RangeValuesBean())));
        ProductInfoBean p = new ProductInfoBean();
        p.setLoanTimes(times);
        // Writing throws NotSerializableException if any object reached is not serializable, so
        // the test passes only if the product, its times and the range values all serialize.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(p); // as when passed between screens
    }

    @Test
    public void guideTabScrollsToTheGuideAndDetailBackToTheTop() {
        ActivityController<LoanDetailActivity> screen = screen(LoanDetailActivity.class, push("open_detail", "6"));
        LoanDetailActivity d = screen.get();
        waitFor(() -> text(d, R.id.proName).length() > 0);
        screen.windowFocusChanged(true); // the system focuses the laid-out window: the screen reads where the guide starts
        NestedScrollView scroll = (NestedScrollView) d.findViewById(R.id.nestedScrollView);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) d.findViewById(R.id.tabLayout)).getChildAt(0);
        // The guide start view's bottom is where the guide tab must scroll to, and it has to lie
        // inside the scrollable range so the scroll can reach it exactly.
        int guide = d.findViewById(R.id.layoutGuideStart).getBottom();
        assertTrue(guide > 0 && guide < scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // The second tab scrolls to the guide and the first one back to the top.
        tabs.getChildAt(1).performClick();
        assertEquals(guide, settle(scroll));
        tabs.getChildAt(0).performClick();
        assertEquals(0, settle(scroll));
    }

    /** Lets the smooth scroll run out and takes its last step (what drawing the next frame does). */
    private static int settle(NestedScrollView scroll) {
        // One second is enough for the smooth scroll's animation to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scroll.computeScroll();
        return scroll.getScrollY();
    }

    @Test
    public void installedProductSaysBukaAndSubmitLaunchesItUntilUninstalled() {
        String pkg = "id.example.dompetkilat";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Installing the package and a launcher activity for it lets the screen resolve a launch
        // intent for the product.
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
        ActivityController<LoanDetailActivity> screen = screen(LoanDetailActivity.class, push("open_detail", "1"));
        LoanDetailActivity d = screen.get();
        // The button reads Buka once the screen sees the app installed.
        waitFor(() -> text(d, R.id.btnSubmit).equals("Buka"));
        d.findViewById(R.id.btnSubmit).performClick();
        assertEquals(launcher, next(d).getComponent());
        // After removal, pausing and resuming makes the screen check again and offer the download.
        pm.deletePackage(pkg);
        screen.pause().resume();
        assertEquals("Unduh dan pinjam", text(d, R.id.btnSubmit));
    }

    @Test
    public void noValuesToastUnknownProductRetryAndRetryAfterANetworkError() throws Exception {
        // Product 999 is not in the catalogue, so the screen toasts that it is not found and shows
        // the error view.
        LoanDetailActivity unknown = start(LoanDetailActivity.class, push("open_detail", "999"));
        View error = (View) unknown.findViewById(R.id.tv_page_error_retry).getParent();
        waitFor(() -> lastToast() != null);
        assertEquals("Produk tidak ditemukan", lastToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        // With no values loaded, tapping the amount toasts "empty!" instead of opening a picker.
        unknown.findViewById(R.id.loanAmount).performClick();
        assertEquals("empty!", lastToast());
        // Clearing toasts lets the next waitFor see only the toast from the retry.
        ShadowToast.reset();
        unknown.findViewById(R.id.tv_page_error_retry).performClick();
        waitFor(() -> lastToast() != null);
        assertEquals("Produk tidak ditemukan", lastToast());

        int closed;
        // Binding port 0 takes a free port, which the try block closes again, so requests to it
        // are expected to fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The push runs while EasyHttp still points at the working server; only the detail's own
        // load hits the closed port.
        Intent intent = push("open_detail", "3");
        EasyHttp.setBaseUrl("http://127.0.0.1:" + closed + "/");
        ShadowToast.reset();
        LoanDetailActivity d = start(LoanDetailActivity.class, intent);
        waitFor(() -> lastToast() != null);
        View retryView = d.findViewById(R.id.tv_page_error_retry);
        assertEquals(View.VISIBLE, ((View) retryView.getParent()).getVisibility());
        // After the address is restored, retry loads the product and hides the error view;
        // 2,000,000 then gives a fee of 72,000 and a repay figure of 2,072,000.
        EasyHttp.setBaseUrl(server.baseUrl());
        retryView.performClick();
        waitFor(() -> text(d, R.id.proName).equals("Modal Tani"));
        assertEquals(View.GONE, ((View) retryView.getParent()).getVisibility());
        assertArrayEquals(new String[]{"Rp 2,072,000", "Rp 2,000,000", "Rp 72,000"}, rows(d));
    }
}
