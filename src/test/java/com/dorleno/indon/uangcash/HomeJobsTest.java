/*
 * Drives the app's start, home and update flows under Robolectric against the local API server
 * held in the inherited field server. It covers launches with and without push extras, paging and
 * refreshing the home list, empty, failed and odd answers, the back-to-top button, banner and tab
 * links, product taps by link type, the sign-in icon and the update dialog. Screens are started
 * and their outgoing intents read through start, screen and next inherited from AppTest, with
 * waitFor polling until a condition holds. other swaps in a second server built from an edited
 * catalogue and points EasyHttp at it, and stopOther shuts that server after each test.
 */
package com.dorleno.indon.uangcash;

import android.app.*;
import android.content.*;
import android.os.*;
import android.support.v7.widget.*;
import android.view.*;
import android.view.animation.Animation;
import android.widget.*;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorleno.indon.uangcash.bean.UangCrashBean;
import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.*;
import com.dorleno.indon.uangcash.ui.activity.*;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.google.gson.*;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.function.Consumer;
import java.util.zip.ZipFile;

import server.ApiServer;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, home screen, category lists, opening a product, update. */
public class HomeJobsTest extends AppTest {
    /**
     * The Robolectric application, used to build intents, grant permissions, reach the package
     * manager shadow and read strings and toasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a fresh instance for each test, so this stays null unless that test called
     * other; stopOther relies on that null check.
     */
    private ApiServer other;

    @After
    public void stopOther() {
        if (other != null) other.stop();
    }

    @Test
    public void laterRunsOpenHomeOnlyPushesOpenOverIt() {
        // The first launch is run and its started screens are thrown away, so the next launch is
        // the one checked as a later run.
        splash(null, null);
        shadowOf(app).clearNextStartedActivities();
        SplashActivity splash = splash(null, null);
        // A later run with no push opens the home and nothing else, so next returns null after it.
        opens(MainActivity.class, next(splash));
        assertNull(next(splash));
        // With a push, next yields the target with its productId first and the home second.
        splash = splash("open_detail", "3");
        assertEquals("3", opens(LoanDetailActivity.class, next(splash)).getStringExtra("productId"));
        opens(MainActivity.class, next(splash));
        // An H5 push carries its address in openData, and the web screen gets it as the url extra.
        splash = splash("open_h5", url("h5/x"));
        assertEquals(url("h5/x"), opens(WebActivity.class, next(splash)).getStringExtra("url"));
        opens(MainActivity.class, next(splash));
    }

    @Test
    public void homeListPagesRefreshesAndEnds() {
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        // The data size is checked rather than the item count because the adapter also holds the
        // banner header row.
        waitFor(() -> rows.getData().size() == 5);
        waitForAllAnswers(); // both first-page loads (refresh and onCreate)
        // Position 0 is the header holding the banner, which is why the item count runs one above
        // the data size: six products give seven items.
        assertNotNull(row(list, 0).findViewById(R.id.banner));
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the spinner turns with time
        // Scrolling far past the end triggers the load of the second page.
        list.scrollBy(0, 100000);
        ViewGroup refresh = main.findViewById(R.id.refresh_layout);
        // The refresh layout's last child is taken as the footer, and that footer's first child as
        // the spinner whose rotation is checked.
        View spinner = ((ViewGroup) refresh.getChildAt(refresh.getChildCount() - 1)).getChildAt(0);
        spinner.requestLayout(); // a layout pass while the footer loads
        // Each poll moves the clock one 16 ms frame, so the paused choreographer still delivers
        // frames while the page loads.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return rows.getData().size() == 6;
        });
        // Six products plus the header give seven items.
        assertEquals(7, rows.getItemCount());
        // The rotation is sampled as soon as the sixth product is in, and is compared again after
        // 250 ms more of frames.
        float stopped = spinner.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(stopped, spinner.getRotation(), 0); // the spinner stops once the page is in
        ShadowChoreographer.setPaused(false);
        // Each pass asserts seven items straight after the scroll and then waits for eight, so the
        // eighth item has to appear again after every scroll to the end, twice over.
        for (int end = 0; end < 2; end++) {
            idle(1);
            list.scrollBy(0, 100000);
            assertEquals(7, rows.getItemCount());
            waitFor(() -> rows.getItemCount() == 8);
        }
        // Scrolling back to the top before the pull puts the list where a pull can refresh it, and
        // the refresh brings the data back to the first page of five.
        idle(1);
        list.scrollBy(0, -100000);
        pull(main);
        waitFor(() -> rows.getData().size() == 5);
    }

    @Test
    public void oddAnswersLeaveHomeWorking() throws Exception {
        login("081277000604");
        for (String result : new String[]{"null", "{}", "\"?\""}) { // no list, no fields, not an object
            // Each pass makes the server's answers carry the given result, then opens a fresh home
            // on it.
            answerAllWith(result);
            MainActivity main = home();
            waitForAllAnswers();
            // EasyHttp is pointed back at the main server before the pull, so the refresh gets the
            // normal catalogue; five products then show that the home kept working after the odd
            // answer.
            EasyHttp.setBaseUrl(server.baseUrl());
            pull(main);
            RecyclerView list = main.findViewById(R.id.recyclerView);
            waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 5);
        }
    }

    @Test
    public void failedOrEmptyFirstLoadShowsEmpty() throws Exception {
        for (int run = 0; run < 2; run++) {
            // Run 0 sends requests to port 1 on the local host so the first load fails; run 1
            // serves a catalogue whose products array is empty.
            if (run == 0) EasyHttp.setBaseUrl("http://127.0.0.1:1/");
            else other(c -> c.add("products", new JsonArray()));
            RecyclerView list = home().findViewById(R.id.recyclerView);
            // Two items are the banner header and the empty row at position 1, whose root view is
            // itself the TextView, read with id 0.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            assertEquals("Belum ada produk", text(row(list, 1), 0));
        }
    }

    @Test
    public void backToTopFromRowEight() throws Exception {
        // The products array gets a deep copy of itself appended and pageSize is raised to 20, so
        // everything arrives in one page: thirteen items are twelve products plus the header.
        other(c -> {
            c.getAsJsonArray("products").addAll(c.getAsJsonArray("products").deepCopy());
            c.addProperty("pageSize", 20);
        });
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        View top = main.findViewById(R.id.btnTop);
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The list moves in 10-pixel steps, and the button must stay hidden at every step until
        // row eight is the last one visible.
        while (rows.findLastVisibleItemPosition() < 8) {
            assertEquals(View.GONE, top.getVisibility());
            list.scrollBy(0, 10);
        }
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        // Three seconds of clock let the scroll back to the top run out before the first visible
        // row is read.
        idle(3);
        assertEquals(0, rows.findFirstVisibleItemPosition());
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void bannerOpensItsLinks() {
        MainActivity main = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Both banner pages must exist and the first page's image must be loaded before it is
        // clicked.
        waitFor(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        pager.getChildAt(0).performClick();
        Intent page = opens(OnlyReadH5Activity.class, next(main));
        // The url and title extras are joined with a space so one assertion checks both.
        assertEquals(url("h5/activity/bonus") + " Bonus absen harian", page.getStringExtra("url") + " " + page.getStringExtra("title"));
        pager.getChildAt(1).performClick();
        // The second banner page leads to the loan detail of product 2.
        assertEquals("2", opens(LoanDetailActivity.class, next(main)).getStringExtra("productId"));
    }

    @Test
    public void tabsOpenTheirLists() {
        MainActivity main = home();
        RecyclerView tabs = main.findViewById(R.id.tab_recy);
        waitFor(() -> tabs.getChildCount() == 3);
        // Only the three attached tab rows are read, in order, each text followed by a semicolon.
        assertEquals("Populer;Terbaru;Cair Cepat;", texts(tabs, R.id.main_tab));
        tabs.getChildAt(1).findViewById(R.id.main_tab).performClick();
        // The intent the tab click started is checked to target MainItemActivity and then started,
        // so its list can be read.
        MainItemActivity category = start(MainItemActivity.class, opens(MainItemActivity.class, next(main)));
        // The title view is a TextView itself, read with id 0.
        assertEquals("Terbaru", text(category.findViewById(R.id.app_toole_tiltes), 0));
        RecyclerView list = category.findViewById(R.id.itemrecy);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Pinjam Santai;Modal Tani;Kas Ringan;", texts(list, R.id.product_name));
    }

    @Test
    public void productTapsFollowLinkType() {
        RecyclerView home = loadedHome();
        // The home list and two category lists, each opened with its own orderKey.
        for (RecyclerView list : new RecyclerView[]{home, category("hot"), category("fast")}) {
            List<?> products = ((BaseQuickAdapter) list.getAdapter()).getData();
            for (int i = 0; i < products.size(); i++) {
                UangCrashBean product = (UangCrashBean) products.get(i);
                // On the home list product i sits at adapter position i + 1, behind the banner
                // header; category lists have no header.
                row(list, list == home ? i + 1 : i).performClick();
                // The list's context is its activity, so next returns the intent the tap started
                // from that screen.
                Intent open = next((Activity) list.getContext());
                // linkType and openType are joined as text: a leading 0 must open the loan detail
                // with the product id, a leading 2 the web screen on the bonus page, and exactly
                // 11 a market details link built from downloadUrl; other combinations are not
                // checked.
                String type = product.getLinkType() + product.getOpenType();
                if (type.startsWith("0")) assertEquals(product.getId(), opens(LoanDetailActivity.class, open).getStringExtra("productId"));
                if (type.startsWith("2")) assertEquals(url("h5/activity/bonus"), opens(WebActivity.class, open).getStringExtra("url"));
                if (type.equals("11")) assertEquals("market://details?id=" + product.getDownloadUrl(), open.getDataString());
            }
        }
    }

    @Test
    public void openProductByOpenTypeReportsClicks() throws Exception {
        login("081277000602");
        RecyclerView list = loadedHome();
        // Home row 5 must start an intent addressed to the package the test names.
        row(list, 5).performClick();
        assertEquals("com.android.vending", next((Activity) list.getContext()).getPackage());
        LoanDetailActivity detail = detail("1");
        // With the product's app absent, submitting product 1 opens the web screen on its page
        // with from=uangcash.
        assertEquals(url("h5/product/1?from=uangcash"), opens(WebActivity.class, submit(detail)).getStringExtra("url"));
        // Registering a launcher activity for the product's package lets the same submit resolve
        // and start that activity instead of the page.
        ComponentName launcher = new ComponentName("id.example.dompetkilat", "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertEquals(launcher, submit(detail).getComponent());
        // Product 4's link gets a 32-hex clickid and device and channel parameters; the pattern
        // checks only that each one is present.
        String link = submit(detail("4")).getStringExtra("url");
        assertTrue(link, link.matches(".*/h5/product/4\\?from=uangcash&clickid=[0-9a-f]{32}&android_id=.*&advertising_id=.*&imei=.*&af_channel=google"));
        // Without storage permission a tap on row 3 only toasts the Izin string.
        row(list, 3).performClick();
        assertEquals(app.getString(R.string.Izin), lastToast());
        // With both storage permissions the tap downloads an apk to external storage and starts
        // the installer, and the apk's manifest must name the product's package.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        row(list, 3).performClick();
        assertInstall("dorleno/app/uangcash_.apk", "Package: id.example.modaltani");
        // Four reported clicks are expected: product 3 with its download link, 4 with its
        // generated link, 1 with its page link and 5 with its package name; product 1 appears once
        // although it was submitted twice.
        assertEquals("3=" + url("download/id.example.modaltani.apk") + ", 4=" + link + ", 1=" + url("h5/product/1?from=uangcash")
                + ", 5=id.example.danasahabat", clicks(4));
    }

    @Test
    public void actionBarFollowsSignState() {
        // The controller is kept so the same home can be paused and resumed after signing in.
        ActivityController<MainActivity> home = screen(MainActivity.class, new Intent(app, MainActivity.class));
        ImageView sign = home.get().findViewById(R.id.app_signin_img);
        assertEquals(View.VISIBLE, sign.getVisibility());
        // Before signing in, the icon's animation repeats without end.
        assertEquals(Animation.INFINITE, sign.getAnimation().getRepeatCount());
        assertEquals(R.mipmap.app_signin, shadowOf(sign.getDrawable()).getCreatedFromResId());
        sign.performClick();
        opens(SigninActivity.class, next(home.get()));
        home.get().findViewById(R.id.leftIVButton).performClick();
        opens(UserActivty.class, next(home.get()));
        // After login and a sign submission, pausing and resuming makes the home check again;
        // waitFor expects the animation cleared and the signed icon shown.
        login("081277000603");
        post(ApiPaths.userSignSubmit);
        home.pause().resume();
        waitFor(() -> sign.getAnimation() == null);
        assertEquals(R.mipmap.app_sign_yes, shadowOf(sign.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        // Storage permissions let the update button download at once instead of asking.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        MainActivity main = home();
        View dialog = update(main);
        assertTrue(text(dialog, R.id.app_update_content).startsWith("Versi 1.1.0:"));
        dialog.findViewById(R.id.app_update_next).performClick();
        // The update goes to a different folder than product downloads, and its manifest must
        // state version 1.1.0.
        assertInstall("appvendor/app/uangcash_.apk", "Version: 1.1.0");
        // An update that is not forced keeps its close button, and after closing and running the
        // looper no fragment tagged update remains.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.app_updat_close).getVisibility());
        dialog.findViewById(R.id.app_updat_close).performClick();
        idle(0);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void forcedUpdateStaysThroughATurnCurrentSeesNone() throws Exception {
        // Setting the latest version's level to 2 is what this test treats as forced: the close
        // button must be hidden.
        other(c -> c.getAsJsonObject("latestVersion").addProperty("level", "2"));
        ActivityController<MainActivity> forced = screen(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(View.GONE, update(forced.get()).findViewById(R.id.app_updat_close).getVisibility());
        View again = update(forced.recreate().get()); // the system makes the dialog again
        assertEquals(View.GONE, again.findViewById(R.id.app_updat_close).getVisibility());
        assertTrue(text(again, R.id.app_update_content).startsWith("Versi 1.1.0:"));
        // Back on the main server, the installed versionCode is raised to 2 so this app version
        // counts as current.
        EasyHttp.setBaseUrl(server.baseUrl());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        MainActivity current = (MainActivity) loadedHome().getContext();
        // The test asks for the version itself and then waits for every answer, so the new home's
        // own check has returned before no dialog is asserted.
        post(ApiPaths.versionInfo);
        waitForAllAnswers(); // its own version check too
        assertNull(current.getSupportFragmentManager().findFragmentByTag("update"));
    }

    /** A start from the launcher, with a push if pushType is set. */
    private SplashActivity splash(String pushType, String openData) {
        // Both extras are always put, null when there is no push.
        return start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class).putExtra("pushType", pushType).putExtra("openData", openData));
    }

    /** Pulls the list down: down, move, move, up. */
    private static void pull(MainActivity main) {
        // 0, 2 and 1 are MotionEvent DOWN, MOVE and UP; the down is at y 50 and the moves at y
        // 400, a 350-pixel drag down.
        for (int action : new int[]{0, 2, 2, 1}) {
            main.findViewById(R.id.refresh_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == 0 ? 50 : 400, 0));
        }
    }

    private MainActivity home() {
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    private RecyclerView loadedHome() {
        RecyclerView list = home().findViewById(R.id.recyclerView);
        // Six items are the five products of the first page plus the banner header.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        return list;
    }

    private LoanDetailActivity detail(String id) {
        LoanDetailActivity detail = start(LoanDetailActivity.class, new Intent(app, LoanDetailActivity.class).putExtra("productId", id));
        // The detail loads over the network, so it is ready once the product name has text.
        waitFor(() -> ((TextView) detail.findViewById(R.id.proName)).length() > 0);
        return detail;
    }

    /**
     * Clicks the submit button and returns the intent it started.
     */
    private static Intent submit(LoanDetailActivity detail) {
        detail.findViewById(R.id.btnSubmit).performClick();
        return next(detail);
    }

    private RecyclerView category(String key) {
        // ordertype is 0; only an adapter is waited for, not any rows.
        RecyclerView list = start(MainItemActivity.class, new Intent(app, MainItemActivity.class).putExtra("orderKey", key)
                .putExtra("ordertype", "0")).findViewById(R.id.itemrecy);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static View update(MainActivity main) {
        // The update dialog is the fragment tagged update; its root view is returned.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        return main.getSupportFragmentManager().findFragmentByTag("update").getView();
    }

    private static Intent opens(Class<?> screen, Intent intent) {
        // Asserts the intent's target class and hands the intent back so calls can chain.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String url(String path) {
        return server.baseUrl() + path;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling the position into view and running the looper gets a bound view holder; an
        // unbound position has no holder.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(RecyclerView list, int id) {
        String texts = "";
        // Only attached children are read, e.g. two rows A and B give "A;B;".
        for (int i = 0; i < list.getChildCount(); i++) texts += text(list.getChildAt(i), id) + ";";
        return texts;
    }

    private static String text(View in, int id) {
        // Id 0 means the view passed in is itself the TextView.
        return ((TextView) (id == 0 ? in : in.findViewById(id))).getText().toString();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void assertInstall(String path, String line) throws Exception {
        // Waits until an activity start is queued, then expects it to view the apk file under
        // external storage with the package-archive type.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        File apk = new File(Environment.getExternalStorageDirectory(), path);
        assertEquals(Intent.ACTION_VIEW + "file://" + apk + "application/vnd.android.package-archive", install.getAction() + install.getData() + install.getType());
        try (ZipFile zip = new ZipFile(apk)) {
            // The \A delimiter makes the scanner read the whole manifest as one token.
            assertTrue(new Scanner(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF"))).useDelimiter("\\A").next().contains(line));
        }
    }

    /** Another server, on a changed catalogue. */
    private void other(Consumer<JsonObject> change) throws Exception {
        // The stored catalogue is read, changed and written to a temp file under target; the
        // system property names that file only for the duration of ApiServer.start, and port 0
        // lets the server take any free port.
        JsonObject cat = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8")).getAsJsonObject();
        change.accept(cat);
        System.setProperty("uangcash.catalogue", Files.write(Files.createTempFile(Paths.get("target"), "catalogue", ".json"), cat.toString().getBytes("UTF-8")).toString());
        other = ApiServer.start(0);
        System.clearProperty("uangcash.catalogue");
        EasyHttp.setBaseUrl(other.baseUrl());
    }

    private void login(String phone) {
        // Asks for a code for the phone, reads it back from server.smsCode and logs in with it,
        // then stores the account id and user type 1 in UserUtils.
        post(ApiPaths.userVerify, "phone", phone);
        JsonObject user = post(ApiPaths.loginRegister, "phone", phone, "verify", server.smsCode(phone), "password", "rahasia123");
        UserUtils.setUserId(user.get("accountId").getAsString());
        UserUtils.setUserType("1");
    }

    /** The user's reported clicks (productId=link), newest first, once there are so many. */
    private String clicks(int count) {
        List<String> list = new ArrayList<>();
        waitFor(() -> {
            // The list is cleared on each poll so earlier polls leave no duplicates; each entry is
            // id=link.
            list.clear();
            for (JsonElement p : post(ApiPaths.userProdClickList).getAsJsonArray("productList")) list.add(p.getAsJsonObject().get("id") + "=" + p.getAsJsonObject().get("link").getAsString());
            return list.size() >= count;
        });
        return String.join(", ", list);
    }

    private static JsonObject post(String path, String... kv) {
        HttpParams params = new HttpParams();
        // kv holds key and value in turns and must have an even length.
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        // A one-slot array lets the anonymous callback hand the body out; waitFor polls until it
        // is set.
        String[] answer = new String[1];
        ApiClient.postSigned(path, params, new ResultCallback() {
            public void onSuccess(String body) {
                answer[0] = body;
            }
            public void onError(String error) {
                // Any error fails the test from inside the callback.
                fail(error);
            }
        });
        waitFor(() -> answer[0] != null);
        // Only the response's result object is returned.
        return JsonParser.parseString(answer[0]).getAsJsonObject().getAsJsonObject("result");
    }
}
