/*
 * Robolectric tests that drive the sign-in, wallet and download-history screens against the test
 * server, plus the JSON helpers of three beans. Most tests log a fresh phone number in through
 * login(), which uses the API and then the login screen. claimNextDay() then moves the server's
 * day with ApiServer.dayOffset and claims on a new sign-in screen. The cycle's look is compared as
 * text: drawn() reads the views into a string, and expected() builds the string that n claimed
 * days should give. Every activity that showed an award dialog goes into claimed, and the @After
 * check requires all those dialogs to close on their own.
 */
package com.dorleno.indon.uangcash;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.bean.AppUpdateInfoBean;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.bean.RecordBean;
import com.dorleno.indon.uangcash.bean.UserSignBean;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.dialog.BaseDialog;
import com.dorleno.indon.uangcash.ui.activity.DownloadHistoryActivity;
import com.dorleno.indon.uangcash.ui.activity.GoldActivity;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.SigninActivity;
import com.dorleno.indon.uangcash.utils.AppUtils;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.zhouyou.http.model.HttpParams;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import server.ApiServer;

import static org.junit.Assert.*;

public class SigninWalletJobsTest extends AppTest {
    /**
     * The six day cells in order; the seventh day is the treasure, drawn by its own views and
     * checked apart from these.
     */
    private static final int[] DAYS = {R.id.day_one, R.id.day_two, R.id.day_three, R.id.day_four, R.id.day_five, R.id.day_six};
    /**
     * Award per day of the cycle, indexed by day minus one, so the seventh day, the treasure, pays
     * 1500.
     */
    private static final String[] AWARDS = {"100", "200", "300", "400", "500", "600", "1500"};
    /**
     * The colour drawn() and line() use to tell signed days and orange lines from grey ones.
     */
    private static final int ORANGE = Color.parseColor("#FFB22D");
    /**
     * Callback for API calls whose result the test reads back from the server instead.
     */
    private static final ResultCallback IGNORE = new ResultCallback() {
        public void onSuccess(String response) {
        }

        public void onError(String error) {
        }
    };
    private final List<SigninActivity> claimed = new ArrayList<>();

    @After
    public void awardDialogsCloseByThemselves() {
        // Passes waitFor the condition that every collected screen has lost its "qd" award
        // fragment.
        waitFor(() -> claimed.stream().allMatch(a -> award(a) == null));
    }

    @Test
    public void signInShowsTheCycleAndAClaimAwardsTheDayOnce() {
        login("0812100001");
        SigninActivity a = signin();
        TextView button = a.findViewById(R.id.app_siagini_bt);
        // The second cell shows the second award of AWARDS before anything is claimed.
        assertEquals("+200", text(a.findViewById(R.id.day_two), R.id.app_day_money_1));
        assertEquals("Absen bonus", button.getText().toString());
        assertNotNull(button.getAnimation());
        // expected(0): no cell signed, all lines grey, treasure shut.
        assertEquals(expected(0), drawn(a));
        button.performClick();
        waitFor(() -> award(a) != null);
        claimed.add(a);
        // The first claim pays AWARDS[0], shown as "+100Rp".
        assertEquals("+100Rp", text(award(a).rootView, R.id.content));
        assertEquals("Sudah Masuk", button.getText().toString());
        assertNull(button.getAnimation());
        assertEquals(expected(1), drawn(a));
        // A second tap still lets the server answer; nextAnswer runs that reply, and the drawing
        // must stay at one day.
        button.performClick();
        nextAnswer();
        assertEquals(expected(1), drawn(a));
        waitFor(() -> award(a) == null);
        SigninActivity again = signin();
        // View.findViewById returns the view itself when its own id matches, so text() can read
        // the button directly.
        assertEquals("Sudah Masuk", text(again.findViewById(R.id.app_siagini_bt), R.id.app_siagini_bt));
        assertEquals("100", text(again.findViewById(R.id.sigin_money), R.id.sigin_money));
        // Once a day is claimed, the reopened screen shows the amount 100 and hides the
        // sigin_money_no view.
        assertEquals(View.GONE, again.findViewById(R.id.sigin_money_no).getVisibility());
        assertEquals(expected(1), drawn(again));
    }

    @Test
    public void theAwardComesBackAfterATurnAndClosesWhileTheAppIsLeft() {
        login("0812100009");
        ActivityController<SigninActivity> screen = signinScreen();
        screen.get().findViewById(R.id.app_siagini_bt).performClick();
        waitFor(() -> award(screen.get()) != null);
        // Recreating the activity must bring the award dialog back with the same text.
        screen.recreate(); // the system makes the dialog again
        assertEquals("+100Rp", text(award(screen.get()).rootView, R.id.content));
        screen.pause().saveInstanceState(new Bundle()).stop();
        // Waits on the wall clock, so the screen stays stopped for 3.5 seconds of real time.
        long end = System.currentTimeMillis() + 3500; // both dialogs' delays run out while the app is left
        waitFor(() -> System.currentTimeMillis() > end);
        screen.restart().resume();
        // After the return, no award fragment is left on the screen.
        assertNull(award(screen.get()));
    }

    @Test
    public void signInOutlivesAnAnswerWithoutResult() throws Exception {
        // Every server reply is the literal "null". No login happens, and the screen must still
        // draw the zero-day cycle.
        answerAllWith("null");
        SigninActivity a = start(SigninActivity.class, intent(SigninActivity.class));
        waitForAllAnswers();
        assertEquals(expected(0), drawn(a));
    }

    @Test
    public void theSevenDayCycleDrawsWhatTheServerKeepsOpensTheTreasureAndStartsAgain() {
        login("0812100002");
        for (int day = 1; day <= 8; day++) {
            SigninActivity a = claimNextDay();
            // Day 8 falls back to the first day of a new cycle. Day 7 shows AWARDS[6] = "+1500Rp"
            // and expected(7), which is all signed, an orange line to the treasure and "open".
            int inCycle = day == 8 ? 1 : day;
            assertEquals("+" + AWARDS[inCycle - 1] + "Rp", text(award(a).rootView, R.id.content));
            assertEquals("day " + day, expected(inCycle), drawn(a));
            // A freshly opened screen must draw the same as the claiming one, so the drawing
            // follows what the server keeps.
            assertEquals("day " + day, expected(inCycle), drawn(signin()));
        }
    }

    @Test
    public void loggedOutActionsOpenLoginTheTipOpensAndTheNoticeFlipsOnTheServer() {
        SigninActivity out = signin();
        // While logged out, the claim button, the notice icon and the wallet icon each start the
        // login screen.
        for (int id : new int[]{R.id.app_siagini_bt, R.id.app_push, R.id.app_gold}) {
            out.findViewById(id).performClick();
            assertEquals(LoinActivity.class.getName(), next(out).getComponent().getClassName());
        }
        out.findViewById(R.id.singin_dialog_lin).performClick();
        // The cycle tip is a BaseDialog fragment tagged "sigin_dialog"; its close button must
        // remove it.
        waitFor(() -> out.getSupportFragmentManager().findFragmentByTag("sigin_dialog") != null);
        BaseDialog tip = (BaseDialog) out.getSupportFragmentManager().findFragmentByTag("sigin_dialog");
        assertTrue(tip.getDialog().isShowing());
        tip.rootView.findViewById(R.id.cycle_tip_close).performClick();
        waitFor(() -> out.getSupportFragmentManager().findFragmentByTag("sigin_dialog") == null);

        login("0812100003");
        SigninActivity in = signin();
        in.findViewById(R.id.app_gold).performClick();
        assertEquals(GoldActivity.class.getName(), next(in).getComponent().getClassName());
        // Two rounds: the icon flips to open, then back to off. Each time it must differ from the
        // target before the tap, and a new screen must show the same icon afterwards.
        for (int icon : new int[]{R.mipmap.app_notice_open, R.mipmap.app_notice_off}) {
            View notice = in.findViewById(R.id.app_push);
            assertNotEquals(icon, resId(notice));
            notice.performClick();
            waitFor(() -> resId(notice) == icon);
            assertEquals(icon, resId(signin().findViewById(R.id.app_push)));
        }
    }

    @Test
    public void walletShowsBalanceAndOptionsAndAWithdrawTapSendsItsAmount() {
        login("0812100004");
        // Five claims give 100+200+300+400+500 = 1500, the balance wallet() must find.
        for (int day = 0; day < 5; day++) {
            claimNextDay();
        }
        RecyclerView list = wallet("1500");
        // Four withdraw options are expected. The first is 1,000 and the fourth is 6,000.
        assertEquals(4, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("Rp 6,000", text(row(list, 3), R.id.wallet_amount));
        assertEquals("Rp 1,000", text(row(list, 0), R.id.wallet_amount));
        // Withdrawing 1,000 from 1,500 must leave 500 on a newly opened wallet.
        row(list, 0).findViewById(R.id.wallet_draw).performClick();
        nextAnswer();
        wallet("500");
    }

    @Test
    public void walletRefusesAWithdrawOverTheBalance() {
        login("0812100005");
        claimNextDay();
        // The only balance is 100, so the 1,000 option must leave it at 100.
        row(wallet("100"), 0).findViewById(R.id.wallet_draw).performClick();
        nextAnswer();
        wallet("100");
    }

    @Test
    public void downloadHistoryListsTheOpenedProductsAndATapOpensTheLoanDetail() {
        login("0812100006");
        // Opens product 2 and then product 5, running each server reply before going on.
        for (int id : new int[]{2, 5}) {
            ProductInfoBean product = new ProductInfoBean();
            product.setId(id);
            product.setOpenType(1);
            product.setDownloadUrl("id.example.p" + id);
            AppUtils.openProduct(product, RuntimeEnvironment.getApplication());
            nextAnswer();
        }
        DownloadHistoryActivity history = start(DownloadHistoryActivity.class, intent(DownloadHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.download_history_table);
        waitFor(() -> list.getChildCount() > 1);
        // The first row is the later-opened product 5, as the detail intent's productId "5" shows.
        // The names come from the server.
        assertEquals("Dana Sahabat", text(list.getChildAt(0), R.id.product_name));
        assertEquals("Kas Ringan", text(list.getChildAt(1), R.id.product_name));
        list.getChildAt(0).performClick();
        Intent detail = next(history);
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("productId"));
    }

    @Test
    public void downloadHistoryWithNothingOpenedShowsTheEmptyView() {
        login("0812100007");
        DownloadHistoryActivity history = start(DownloadHistoryActivity.class, intent(DownloadHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.download_history_table);
        waitFor(() -> list.getChildCount() > 0);
        // With nothing opened, the list's only child is the empty view's text.
        assertEquals("Belum ada unduhan", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void beanJsonHelpersParseObjectListAndKeyedValueAndGiveNullOrEmptyOnBadInput() {
        // forms() gives four shapes per JSON. Each of the eight parsers of a bean and its
        // ResultBean reads the shape it is meant for.
        String[] u = forms("{\"result\":{\"version\":\"1.1\"}}"), ur = forms("{\"version\":\"1.1\"}");
        for (AppUpdateInfoBean.ResultBean r : Arrays.asList(AppUpdateInfoBean.objectFromData(u[0]).getResult(),
                AppUpdateInfoBean.objectFromData(u[1], "v").getResult(), AppUpdateInfoBean.arrayAppUpdateInfoBeanFromData(u[2]).get(0).getResult(),
                AppUpdateInfoBean.arrayAppUpdateInfoBeanFromData(u[3], "v").get(0).getResult(), AppUpdateInfoBean.ResultBean.objectFromData(ur[0]),
                AppUpdateInfoBean.ResultBean.objectFromData(ur[1], "v"), AppUpdateInfoBean.ResultBean.arrayResultBeanFromData(ur[2]).get(0),
                AppUpdateInfoBean.ResultBean.arrayResultBeanFromData(ur[3], "v").get(0))) {
            assertEquals("1.1", r.getVersion());
        }
        String[] rec = forms("{\"result\":{\"accountId\":\"7\"}}"), rr = forms("{\"accountId\":\"7\"}");
        for (RecordBean.ResultBean r : Arrays.asList(RecordBean.objectFromData(rec[0]).getResult(), RecordBean.objectFromData(rec[1], "v").getResult(),
                RecordBean.arrayRecordBeanFromData(rec[2]).get(0).getResult(), RecordBean.arrayRecordBeanFromData(rec[3], "v").get(0).getResult(),
                RecordBean.ResultBean.objectFromData(rr[0]), RecordBean.ResultBean.objectFromData(rr[1], "v"),
                RecordBean.ResultBean.arrayResultBeanFromData(rr[2]).get(0), RecordBean.ResultBean.arrayResultBeanFromData(rr[3], "v").get(0))) {
            assertEquals("7", r.getAccountId());
        }
        String[] s = forms("{\"result\":{\"award\":\"300\"}}"), sr = forms("{\"award\":\"300\"}");
        for (UserSignBean.ResultBean r : Arrays.asList(UserSignBean.objectFromData(s[0]).getResult(), UserSignBean.objectFromData(s[1], "v").getResult(),
                UserSignBean.arrayUserSignBeanFromData(s[2]).get(0).getResult(), UserSignBean.arrayUserSignBeanFromData(s[3], "v").get(0).getResult(),
                UserSignBean.ResultBean.objectFromData(sr[0]), UserSignBean.ResultBean.objectFromData(sr[1], "v"),
                UserSignBean.ResultBean.arrayResultBeanFromData(sr[2]).get(0), UserSignBean.ResultBean.arrayResultBeanFromData(sr[3], "v").get(0))) {
            assertEquals("300", r.getAward());
        }
        // Two bad inputs: "{" is malformed, and u[0] has no "v" key. Every keyed parser must give
        // null for an object and an empty list for a list.
        for (String bad : new String[]{"{", u[0]}) {
            assertEquals(Collections.nCopies(6, null), Arrays.asList(AppUpdateInfoBean.objectFromData(bad, "v"),
                    AppUpdateInfoBean.ResultBean.objectFromData(bad, "v"), RecordBean.objectFromData(bad, "v"),
                    RecordBean.ResultBean.objectFromData(bad, "v"), UserSignBean.objectFromData(bad, "v"), UserSignBean.ResultBean.objectFromData(bad, "v")));
            assertEquals(Collections.nCopies(6, Collections.emptyList()), Arrays.asList(AppUpdateInfoBean.arrayAppUpdateInfoBeanFromData(bad, "v"),
                    AppUpdateInfoBean.ResultBean.arrayResultBeanFromData(bad, "v"), RecordBean.arrayRecordBeanFromData(bad, "v"),
                    RecordBean.ResultBean.arrayResultBeanFromData(bad, "v"), UserSignBean.arrayUserSignBeanFromData(bad, "v"),
                    UserSignBean.ResultBean.arrayResultBeanFromData(bad, "v")));
        }
    }

    /** An object, it keyed under "v", a list of it, that list keyed under "v". */
    private static String[] forms(String o) {
        // Example: forms("{}") gives {}, {"v":{}}, [{}] and {"v":[{}]}. Index 0 and 2 suit the
        // unkeyed parsers, 1 and 3 those given the key "v".
        return new String[]{o, "{\"v\":" + o + "}", "[" + o + "]", "{\"v\":[" + o + "]}"};
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Registers with the SMS code, then logs in on the login screen. */
    private static void login(String phone) {
        HttpParams p = new HttpParams();
        p.put("phone", phone);
        // The first call only asks for an SMS code. The test then passes waitFor the condition
        // that the server holds a code for this phone.
        ApiClient.postSigned(ApiPaths.userVerify, p, IGNORE);
        waitFor(() -> server.smsCode(phone) != null);
        // The same params, still holding the phone, now carry the code and the password for
        // registration.
        p.put("verify", server.smsCode(phone));
        p.put("password", "rahasia123");
        ApiClient.postSigned(ApiPaths.loginRegister, p, IGNORE);
        // Registration is taken as done once the server no longer holds the code.
        waitFor(() -> server.smsCode(phone) == null);
        LoinActivity login = start(LoinActivity.class, intent(LoinActivity.class));
        ((TextView) login.findViewById(R.id.user_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.user_login_pass)).setText("rahasia123");
        login.findViewById(R.id.user_login_bt).performClick();
        // The login is taken as done once the stored user type reads "1".
        waitFor(() -> "1".equals(UserUtils.getUserType()));
    }

    /** Waits for the next answer posted from another thread (an HTTP reply) and runs it. */
    private static void nextAnswer() {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Checks every 5 ms (5,000,000 ns) for up to 10 s until the main looper has queued work.
        // If nothing arrives, it fails with "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (main.isIdle()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            LockSupport.parkNanos(5000000);
        }
        // Runs everything queued, including the reply and any work it posts right away.
        main.idle();
    }

    private static SigninActivity signin() {
        return signinScreen().get();
    }

    private static ActivityController<SigninActivity> signinScreen() {
        ActivityController<SigninActivity> screen = screen(SigninActivity.class, intent(SigninActivity.class));
        // Returns only after the first cell's day label reads "1Hari", so callers see a filled
        // cycle.
        waitFor(() -> "1Hari".equals(text(screen.get().findViewById(R.id.day_one), R.id.app_day_1)));
        return screen;
    }

    /** The next day, a claim on a freshly opened sign-in screen. */
    private SigninActivity claimNextDay() {
        // Shifts the server's day by one, so the claim counts as the next day in the cycle.
        ApiServer.dayOffset++;
        SigninActivity a = signin();
        a.findViewById(R.id.app_siagini_bt).performClick();
        waitFor(() -> award(a) != null);
        // Recorded so the @After check waits for this award dialog to close.
        claimed.add(a);
        return a;
    }

    private static BaseDialog award(SigninActivity a) {
        // The award dialog is the fragment tagged "qd"; null means it is not shown.
        return (BaseDialog) a.getSupportFragmentManager().findFragmentByTag("qd");
    }

    private static RecyclerView wallet(String balance) {
        GoldActivity gold = start(GoldActivity.class, intent(GoldActivity.class));
        RecyclerView list = gold.findViewById(R.id.golde);
        // More than one child means the balance header and at least one option row are laid out.
        waitFor(() -> list.getChildCount() > 1);
        // text() searches the whole list, so it finds the balance view in the header row.
        assertEquals(balance, text(list, R.id.user_appgold));
        return list;
    }

    private static View row(RecyclerView list, int option) {
        // Adapter position 0 is the balance header, so option n sits at position n + 1.
        return list.findViewHolderForAdapterPosition(option + 1).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int resId(View image) {
        // The image's drawable must come from a resource; Robolectric's shadow reports which one.
        return Shadows.shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Per day cell: left line, signed, right line ('o' orange, '-' grey, ' ' hidden); the line to the treasure; the treasure. */
    private static String drawn(SigninActivity a) {
        StringBuilder s = new StringBuilder();
        for (int id : DAYS) {
            View cell = a.findViewById(id);
            // Each cell gives three characters and a bar. Example: the first cell with its day
            // claimed reads " So|".
            s.append(line(cell.findViewById(R.id.x_viewlefts)))
                    .append(((TextView) cell.findViewById(R.id.app_day_1)).getCurrentTextColor() == ORANGE ? 'S' : '.')
                    .append(line(cell.findViewById(R.id.x_viewrights))).append('|');
        }
        // After the six cells come the line to the treasure and "open" or "shut", picked by the
        // treasure image.
        return s.append(line(a.findViewById(R.id.x_viewleft)))
                .append(resId(a.findViewById(R.id.app_sigin)) == R.mipmap.singin_baoxp ? "open" : "shut").toString();
    }

    private static char line(View v) {
        // A line that is not VISIBLE gives ' '. A visible line must have a ColorDrawable
        // background, and orange gives 'o', any other colour '-'.
        return v.getVisibility() != View.VISIBLE ? ' ' : ((ColorDrawable) v.getBackground()).getColor() == ORANGE ? 'o' : '-';
    }

    private static String expected(int days) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < DAYS.length; i++) {
            // Cell i has its left line hidden for i = 0, orange for i <= days, else grey; it is
            // signed for i < days, and its right line is orange for i < days. For days = 1 this
            // gives " So|o.-|" and then "-.-|" four times.
            s.append(i == 0 ? ' ' : i <= days ? 'o' : '-').append(i < days ? 'S' : '.').append(i < days ? 'o' : '-').append('|');
        }
        // The line to the treasure turns orange from six days on, and only seven days give "open".
        // Example: expected(6) ends "-.o|oshut" wait, no: expected(6) ends in the sixth cell
        // "oSo|" followed by "oshut".
        return s.append(days >= 6 ? 'o' : '-').append(days == 7 ? "open" : "shut").toString();
    }
}
