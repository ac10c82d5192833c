/*
 * Drives the account screens under Robolectric against the API server set up by the base test. It
 * covers registration and password reset through the two-step SMS form, login, the user centre
 * when logged in and logged out, settings (cache clearing and logout), and the about screen's
 * update check. Helpers move between screens by taking the intent each activity started and
 * starting it, and they run the main looper until HTTP answers arrive. Tests share one server and
 * the stored preferences, so each test uses its own phone number, and forgetLogin clears the
 * stored account between steps.
 */
package com.dorleno.indon.uangcash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.callback.ResultCallback;
import com.dorleno.indon.uangcash.config.ApiClient;
import com.dorleno.indon.uangcash.config.ApiPaths;
import com.dorleno.indon.uangcash.config.AppConfig;
import com.dorleno.indon.uangcash.dialog.AgreementDialog;
import com.dorleno.indon.uangcash.dialog.BaseDialog;
import com.dorleno.indon.uangcash.dialog.UpdateDialog;
import com.dorleno.indon.uangcash.ui.activity.*;
import com.dorleno.indon.uangcash.utils.UserUtils;
import com.zhouyou.http.model.HttpParams;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setText runs the field's TextWatchers at once, so the screen updates its button states just
     * as it would for typing.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and runs the main looper until the HTTP answers the click asked for have been handled. */
    private static void clickAndSettle(Activity a, int id) {
        // Threads alive before the click. Any new thread named "Thread-…" afterwards is taken as a
        // request the click started, and the wait lasts until it ends.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        a.findViewById(id).performClick();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) {
                waitFor(() -> !t.isAlive());
            }
        }
        // waitFor always idles the looper once more, so answers posted by threads that have just
        // ended are handled before returning.
        waitFor(() -> true);
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the queued intent, checks that it targets the expected class, then starts that
        // activity with the same intent so its extras carry over.
        Intent intent = next(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static void opens(Activity from, int id, Class<?> type) {
        from.findViewById(id).performClick();
        // Only the target class is checked; the activity is not started.
        assertEquals(type.getName(), next(from).getComponent().getClassName());
    }

    /** From the login screen's "daftar" or "lupa" link to the second step, with the SMS code asked for. */
    private static ResiteredNextActivity codeStep(int link, String phone) {
        LoinActivity login = start(LoinActivity.class, new Intent(app(), LoinActivity.class));
        login.findViewById(link).performClick();
        ReisteredActivity first = open(login, ReisteredActivity.class);
        type(first, R.id.user_rt_phone, phone);
        first.findViewById(R.id.user_rt_next).performClick();
        // The first step opens the next screen only after an HTTP answer, so the looper is polled
        // until an intent is queued. Peeking leaves the intent for open to consume.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        return open(first, ResiteredNextActivity.class);
    }

    /** Registers (daftar) or resets (lupa) and returns what the app opened afterwards. */
    private static Intent signUp(int link, String phone, String password) {
        ResiteredNextActivity step = codeStep(link, phone);
        // The code is read from the server for this phone, so this works only after codeStep has
        // asked for it.
        type(step, R.id.user_next_sms, server.smsCode(phone));
        type(step, R.id.user_next_pass, password);
        step.findViewById(R.id.user_next_go).performClick();
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        return next(step);
    }

    private static boolean login(String phone, String password) {
        LoinActivity login = start(LoinActivity.class, new Intent(app(), LoinActivity.class));
        type(login, R.id.user_login_phone, phone);
        type(login, R.id.user_login_pass, password);
        clickAndSettle(login, R.id.user_login_bt);
        // Success is judged by the login screen finishing itself; a refused login leaves the
        // screen open.
        return login.isFinishing();
    }

    private static void forgetLogin() {
        // Clears the same "uangcash" file SpUtils writes, so the user id and type fall back to
        // "-1" and "0". commit writes at once, so the next read sees the cleared file.
        app().getSharedPreferences("uangcash", 0).edit().clear().commit();
    }

    @Test
    public void loginStoresTheAccountAndGoesBack() {
        signUp(R.id.user_login_daffar, "0812900901", "rahasia01");
        String id = UserUtils.getUserId();
        forgetLogin();
        assertTrue(login("0812900901", "rahasia01"));
        // The id from registration has to come back from the server on login, because forgetLogin
        // removed the stored copy.
        assertEquals(id, UserUtils.getUserId());
        assertEquals("1", UserUtils.getUserType());
    }

    @Test
    public void loginButtonEyeAndLinks() {
        LoinActivity login = start(LoinActivity.class, new Intent(app(), LoinActivity.class));
        View button = login.findViewById(R.id.user_login_bt);
        EditText pass = login.findViewById(R.id.user_login_pass);
        // Button rules traced below: an 8-character password with no phone keeps it off, a phone
        // with 7 characters keeps it off, a phone with 8 characters turns it on, and an empty
        // phone turns it off again.
        type(login, R.id.user_login_pass, "12345678");
        assertFalse(button.isEnabled());
        type(login, R.id.user_login_pass, "1234567");
        type(login, R.id.user_login_phone, "0812900902");
        assertFalse(button.isEnabled());
        type(login, R.id.user_login_pass, "12345678");
        assertTrue(button.isEnabled());
        type(login, R.id.user_login_phone, "");
        assertFalse(button.isEnabled());

        // The eye toggles the field between masked and plain text, and a second tap masks it
        // again.
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.user_login_passtype).performClick();
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.user_login_passtype).performClick();
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Both links open the same first step; the "type" extra tells the cases apart, "1" for
        // register and "2" for reset.
        login.findViewById(R.id.user_login_daffar).performClick();
        assertEquals("1", next(login).getStringExtra("type"));
        login.findViewById(R.id.user_login_lupa).performClick();
        assertEquals("2", next(login).getStringExtra("type"));
    }

    @Test
    public void registerLogsInAndOpensTheUserCentre() {
        Intent centre = signUp(R.id.user_login_daffar, "0812900903", "rahasia03");
        assertEquals(UserActivty.class.getName(), centre.getComponent().getClassName());
        assertEquals("1", UserUtils.getUserType());
        assertNotEquals("-1", UserUtils.getUserId());
    }

    @Test
    public void registerButtonsAgreementWrongCodeAndCountdown() throws Exception {
        LoinActivity login = start(LoinActivity.class, new Intent(app(), LoinActivity.class));
        login.findViewById(R.id.user_login_daffar).performClick();
        ReisteredActivity first = open(login, ReisteredActivity.class);
        // Next is off while the phone is empty and on after a single digit, so only emptiness is
        // checked here.
        assertFalse(first.findViewById(R.id.user_rt_next).isEnabled());
        type(first, R.id.user_rt_phone, "0");
        assertTrue(first.findViewById(R.id.user_rt_next).isEnabled());
        first.findViewById(R.id.user_rt_agreement).performClick();
        // Runs pending transactions so the dialog the click just showed can be found by its tag.
        first.getSupportFragmentManager().executePendingTransactions();
        AgreementDialog agreement = (AgreementDialog) first.getSupportFragmentManager().findFragmentByTag("agreement");
        assertTrue(agreement.getDialog().isShowing());
        WebView page = agreement.rootView.findViewById(R.id.web_dialog_ag);
        assertEquals(AppConfig.baseUrl + "h5/agreement", shadowOf(page).getLastLoadedUrl());

        String phone = "0812900904";
        // Opens a fresh login screen and takes the register path with a new phone.
        ResiteredNextActivity step = codeStep(R.id.user_login_daffar, phone);
        TextView resend = step.findViewById(R.id.user_next_yzm);
        View go = step.findViewById(R.id.user_next_go);
        assertEquals(phone, text(step, R.id.user_next_phone));
        // The resend label counts down as "NNs"; accepting 55 to 59 allows a few seconds to pass
        // before this check sees it.
        waitFor(() -> resend.getText().toString().matches("5[5-9]s"));
        // Works out when the countdown began: a label of "57s" gives 59 - 57 = 2, so started is
        // now minus 2000 ms.
        long started = System.currentTimeMillis() - 1000 * (59 - Integer.parseInt(resend.getText().toString().substring(0, 2)));
        assertFalse(resend.isEnabled());

        String code = server.smsCode(phone);
        type(step, R.id.user_next_pass, "12345678");
        assertFalse(go.isEnabled());
        type(step, R.id.user_next_pass, "1234567");
        // The wrong code (the real one plus "1") with a 7-character password keeps Go off. An
        // 8-character password then turns it on, so the button only checks that a code is filled
        // in, not that it is right.
        type(step, R.id.user_next_sms, code + "1");
        assertFalse(go.isEnabled());
        type(step, R.id.user_next_pass, "12345678");
        assertTrue(go.isEnabled());
        clickAndSettle(step, R.id.user_next_go);
        // The server refuses the wrong code, so no screen opens and the user stays logged out.
        assertNull(next(step));
        assertEquals("0", UserUtils.getUserType());
        type(step, R.id.user_next_sms, "");
        assertFalse(go.isEnabled());

        // the countdown runs on a java.util.Timer (real time): the looper clock (idleFor) does not move it
        while (!resend.isEnabled()) {
            // Fails if the countdown has not ended within 70 s of when it started.
            assertTrue("countdown", System.currentTimeMillis() < started + 70000);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Kirim ulang", resend.getText().toString());
        // More than 58 s must have passed, so the label really ran close to a minute before
        // re-enabling.
        assertTrue(System.currentTimeMillis() - started > 58000);
        resend.performClick();
        // Resending is seen as the server's stored code changing and the countdown starting again.
        waitFor(() -> !code.equals(server.smsCode(phone)) && resend.getText().toString().matches("5[5-9]s"));
        assertFalse(resend.isEnabled());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        String phone = "0812900905";
        signUp(R.id.user_login_daffar, phone, "lama12345");
        String id = UserUtils.getUserId();
        forgetLogin();
        Intent centre = signUp(R.id.user_login_lupa, phone, "baru12345");
        assertEquals(UserActivty.class.getName(), centre.getComponent().getClassName());
        // Reset keeps the same account id. Afterwards the old password is refused and the new one
        // works.
        assertEquals(id, UserUtils.getUserId());
        forgetLogin();
        assertFalse(login(phone, "lama12345"));
        // After the refused login the type is still "0" from forgetLogin.
        assertEquals("0", UserUtils.getUserType());
        assertTrue(login(phone, "baru12345"));
    }

    @Test
    public void userCentreShowsTheAccountAndLeadsOn() {
        String phone = "0812900906";
        // signUp returns the intent the app started for the user centre, so that screen is started
        // with it as is.
        UserActivty centre = start(UserActivty.class, signUp(R.id.user_login_daffar, phone, "rahasia06"));
        ImageView avatar = centre.findViewById(R.id.app_user_img);
        waitFor(() -> phone.equals(text(centre, R.id.app_user_name)));
        // Once the user info arrives, the avatar is replaced by a drawable not created from a
        // resource (res id -1), unlike the login mipmap shown when logged out.
        waitFor(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
        centre.findViewById(R.id.app_user_name).performClick();
        centre.findViewById(R.id.app_user_img).performClick();
        // While logged in, tapping the name or the avatar opens nothing.
        assertNull(next(centre));
        opens(centre, R.id.app_download_history_line, DownloadHistoryActivity.class);
        opens(centre, R.id.app_temtamg_line, AboutActivity.class);
        opens(centre, R.id.app_pt_line, SettingActivity.class);
        centre.findViewById(R.id.app_customer_img).performClick();
        assertEquals(AppConfig.customerServiceUrl, next(centre).getStringExtra("url"));
        centre.findViewById(R.id.undangan).performClick();
        // The invite row shows a popup window, checked through the application's latest popup.
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void userCentreLoggedOutAsksForLogin() {
        UserActivty centre = start(UserActivty.class, new Intent(app(), UserActivty.class));
        // When logged out, the name shows the Login string and the avatar shows the login mipmap.
        // Name, avatar and download history all lead to the login screen.
        assertEquals(app().getString(R.string.Login), text(centre, R.id.app_user_name));
        ImageView avatar = centre.findViewById(R.id.app_user_img);
        assertEquals(R.mipmap.app_user_login_img, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        opens(centre, R.id.app_user_img, LoinActivity.class);
        opens(centre, R.id.app_user_name, LoinActivity.class);
        opens(centre, R.id.app_download_history_line, LoinActivity.class);
    }

    @Test
    public void settingsClearsTheCacheAndLogsOut() throws Exception {
        signUp(R.id.user_login_daffar, "0812900907", "rahasia07");
        String id = UserUtils.getUserId();
        // A 10240-byte file is expected to show as "10k"; after clearing, the label reads "0k" and
        // the cache directory is empty.
        Files.write(new File(app().getCacheDir(), "page.bin").toPath(), new byte[10240]);
        SettingActivity settings = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        assertEquals("10k", text(settings, R.id.setting_cach));
        settings.findViewById(R.id.app_cach_clen).performClick();
        assertEquals("0k", text(settings, R.id.setting_cach));
        assertEquals(0, app().getCacheDir().list().length);

        settings.findViewById(R.id.app_cler_login).performClick();
        // The confirm button of the dialog tagged "finsh" logs out and closes settings.
        logoutDialog(settings).rootView.findViewById(R.id.user_Tentukan).performClick();
        waitFor(settings::isFinishing);
        assertEquals("0", UserUtils.getUserType());
        assertEquals("-1", UserUtils.getUserId());
        // Putting the old id back locally is not enough: the server answers the signed request
        // with the error text, so the logout also ended the session on the server.
        UserUtils.setUserId(id);
        String[] answer = {null};
        ApiClient.postSigned(ApiPaths.userInfo, new HttpParams(), new ResultCallback() {
            public void onSuccess(String response) {
                answer[0] = "ok";
            }

            public void onError(String error) {
                answer[0] = error;
            }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("Silakan masuk terlebih dahulu", answer[0]);
    }

    private static BaseDialog logoutDialog(SettingActivity settings) {
        settings.getSupportFragmentManager().executePendingTransactions();
        return (BaseDialog) settings.getSupportFragmentManager().findFragmentByTag("finsh");
    }

    @Test
    public void logoutOnlyWhenLoggedInAndOnlyWhenConfirmed() {
        SettingActivity settings = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        // When logged out the logout row is GONE; after sign-up, a new settings screen shows it.
        assertEquals(View.GONE, settings.findViewById(R.id.app_cler_login).getVisibility());
        signUp(R.id.user_login_daffar, "0812900908", "rahasia08");
        settings = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.app_cler_login).getVisibility());
        settings.findViewById(R.id.app_cler_login).performClick();
        BaseDialog dialog = logoutDialog(settings);
        // Cancel removes the dialog but keeps the screen open and the user logged in.
        dialog.rootView.findViewById(R.id.user_Batalkan).performClick();
        settings.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
        assertFalse(settings.isFinishing());
        assertEquals("1", UserUtils.getUserType());
    }

    /**
     * Reaches the about screen the way a user does, from the main screen's left button through the
     * user centre, and checks the version label shown there.
     */
    private static AboutActivity about() {
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        main.findViewById(R.id.leftIVButton).performClick();
        UserActivty centre = open(main, UserActivty.class);
        centre.findViewById(R.id.app_temtamg_line).performClick();
        AboutActivity about = open(centre, AboutActivity.class);
        assertEquals("Uangcash 1.0.0", text(about, R.id.app_bversion));
        return about;
    }

    @Test
    public void aboutOffersTheServersNewerVersion() {
        AboutActivity about = about();
        about.findViewById(R.id.app_upload).performClick();
        // The update check answers over HTTP, so the dialog appears only after the looper handles
        // that answer.
        waitFor(() -> about.getSupportFragmentManager().findFragmentByTag("update") != null);
        UpdateDialog update = (UpdateDialog) about.getSupportFragmentManager().findFragmentByTag("update");
        // The server offers 1.1.0, and that version starts the dialog's text.
        assertTrue(((TextView) update.rootView.findViewById(R.id.app_update_content)).getText().toString().startsWith("Versi 1.1.0"));
    }

    @Test
    public void aboutOutlivesAMalformedAnswer() throws Exception {
        AboutActivity about = about();
        // Lets requests from opening the screens finish against the usual server before every
        // answer is switched.
        waitForAllAnswers();
        // From here every answer is a successful envelope whose result is a bare JSON string. The
        // update check must survive this without showing a dialog.
        answerAllWith("\"?\"");
        about.findViewById(R.id.app_upload).performClick();
        waitForAllAnswers();
        assertNull(about.getSupportFragmentManager().findFragmentByTag("update"));
    }

    @Test
    public void aboutSaysTheAppIsCurrent() {
        // With the installed versionCode raised to 2, the app counts as current against the same
        // server answer, so a toast appears instead of the dialog.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        AboutActivity about = about();
        about.findViewById(R.id.app_upload).performClick();
        waitFor(() -> "Sudah versi tertinggi".equals(lastToast()));
        assertNull(about.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
