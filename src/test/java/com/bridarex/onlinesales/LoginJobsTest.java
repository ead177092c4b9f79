/*
 * Drives the app's login, registration, session, settings and update screens end to end under
 * Robolectric, against the backend that Jobs starts once per JVM. Each test builds activities,
 * types and clicks through Jobs, then runs the main looper while background tasks reach the
 * backend, and checks toasts, dialogs, started intents and saved preferences. The backend's Store
 * is shared by every test in the JVM, so tests edit it only under its lock and restore the values
 * they changed, mostly in finally blocks. The queue of started activities is read through
 * started() and waitForInstall(), and both empty it.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.branelor.update.DownloadService;
import com.bridarex.onlinesales.db.CollectDbHelper;
import com.bridarex.onlinesales.ui.activity.LoginActivity;
import com.bridarex.onlinesales.ui.activity.LoginCodeActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.RegisterActivity;
import com.bridarex.onlinesales.ui.activity.SettingActivity;
import com.bridarex.onlinesales.ui.activity.SuYuanInfosActivity;
import com.bridarex.onlinesales.ui.activity.WelcomeActivity;
import com.bridarex.onlinesales.utils.DebugConfig;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Calendar;

import backend.Store;

/**
 * The tests expect each run to begin with no saved login: passwordLogin reads an empty ID before
 * logging in, and the settings test finds the logout button hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The application that every helper reads preferences, started intents and permissions from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // G1-J2, G1-J6: a saved login is refreshed at start; once the password changed elsewhere the check
    // answers -8, MainActivity asks to log in again, clears the saved user and opens the login screen
    @Test
    public void sessionCheckAtStartAndForcedRelogin() {
        // Logging in first gives WelcomeActivity a saved login to refresh when it starts.
        Jobs.login("13900000002", "654321");
        Store store = Jobs.backend().store();
        String nick;
        // The nickname is changed on the server side under the Store's lock, the same lock Jobs
        // holds to make the backend wait. The old value is kept so it can be put back at the end
        // for later tests.
        synchronized (store) {
            nick = store.userByPhone("13900000002").nick;
            store.userByPhone("13900000002").nick = "新昵称";
        }
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Jobs.waitFor(welcome::isFinishing);
        // The refresh succeeded, so MainActivity gets success 0, and the saved NICK now matches
        // the server's new nickname.
        Intent main = started(MainActivity.class);
        assertEquals(0, main.getIntExtra("success", 0));
        assertEquals("新昵称", pref("NICK"));

        // A different usercode on the server makes the saved login stale, so the next start's
        // check answers -8.
        synchronized (store) {
            store.userByPhone("13900000002").usercode = "CHANGED-ELSEWHERE";
        }
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Jobs.waitFor(welcome::isFinishing);
        main = started(MainActivity.class);
        assertEquals(-8, main.getIntExtra("success", 0));
        // Building MainActivity from that intent is what shows the re-login dialog. Pressing OK
        // clears ID and USERCODE and starts LoginActivity with flag 1.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("密码已修改请重新登录，若非本人操作请尽快找回密码",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", pref("ID"));
        assertEquals("", pref("USERCODE"));
        assertEquals("1", started(LoginActivity.class).getStringExtra("flag"));
        // Restores the nickname for later tests that log in as this user.
        synchronized (store) {
            store.userByPhone("13900000002").nick = nick;
        }
    }

    // G1-J13: the app's messages for an empty field, a missing tick, an unknown phone and a wrong password;
    // the right password saves the login and closes the screen (flag "1")
    @Test
    public void passwordLogin() {
        // The backend is started before any click, because the app reaches it through the proxy
        // settings that backend() sets.
        Jobs.backend();
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        // The first three clicks fail local checks in this order: empty phone, empty password,
        // unticked agreement. Their toasts appear at once, so a plain click is enough.
        click(login, R.id.submit_login);
        assertEquals("手机号不能为空", Jobs.toast());
        Jobs.type(login, R.id.userName_login, "13800000001");
        click(login, R.id.submit_login);
        assertEquals("密码不能为空", Jobs.toast());
        Jobs.type(login, R.id.passWord_login, "123456");
        click(login, R.id.submit_login);
        assertEquals("请同意并勾选青禾商城隐私政策及服务协议", Jobs.toast());
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);

        // From here on the checks need the server, whose answer arrives from a background task.
        // The helper therefore waits for the toast instead of reading it at once.
        Jobs.type(login, R.id.userName_login, "13700000009");
        submitAndWaitForToast(login, R.id.submit_login, "该手机号未注册");
        Jobs.type(login, R.id.userName_login, "13800000001");
        Jobs.type(login, R.id.passWord_login, "12345");
        submitAndWaitForToast(login, R.id.submit_login, "密码错误");
        // A refused login saves nothing, so ID still reads as the empty default.
        assertEquals("", pref("ID"));

        Jobs.type(login, R.id.passWord_login, "123456");
        click(login, R.id.submit_login);
        Jobs.waitFor(login::isFinishing);
        // ID, phone and usercode come from the server's answer. The phone is also added to the
        // CollectDbHelper list of remembered phones.
        assertEquals("1", pref("ID"));
        assertEquals("13800000001", pref("PHONE"));
        assertEquals(Jobs.backend().store().userByPhone("13800000001").usercode, pref("USERCODE"));
        assertFalse(pref("PUBLICKEY").isEmpty());
        assertEquals("1", pref("agreementId"));
        assertTrue(new CollectDbHelper(app).getCollectedPhones().contains("13800000001"));
    }

    // G1-J14: the remembered phones drop down; a row fills the phone, its delete icon forgets it
    @Test
    public void chooseOrDeleteRememberedPhone() {
        // Two logins leave two remembered phones. They are listed in login order, so the second
        // row holds the second phone.
        Jobs.login("13800000001", "123456");
        Jobs.login("13900000002", "654321");
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        RecyclerView rows = login.findViewById(R.id.rv_login);
        assertEquals(View.GONE, rows.getVisibility());
        click(login, R.id.choose_login);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // The list shows no rows as children until it has been measured and laid out, which the
        // test does by hand.
        layout(rows);
        assertEquals(2, rows.getChildCount());
        // Picking a row fills the phone field and hides the list again.
        rows.getChildAt(1).findViewById(R.id.item_landing_zhanghao).performClick();
        assertEquals("13900000002", ((EditText) login.findViewById(R.id.userName_login)).getText().toString());
        assertEquals(View.GONE, rows.getVisibility());

        // After a row has been picked, two clicks on the toggle are needed before the list shows
        // again, as the assertion below checks.
        click(login, R.id.choose_login);
        click(login, R.id.choose_login);
        assertEquals(View.VISIBLE, rows.getVisibility());
        layout(rows);
        // Deleting the first row removes that phone from the adapter and from CollectDbHelper,
        // leaving one row.
        rows.getChildAt(0).findViewById(R.id.item_landing_shanchu).performClick();
        layout(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("13900000002", ((TextView) rows.getChildAt(0).findViewById(R.id.item_landing_zhanghao)).getText().toString());
        assertFalse(new CollectDbHelper(app).getCollectedPhones().contains("13800000001"));
    }

    // G1-J15: the eye shows and hides the password; the agreement link opens the agreement page
    @Test
    public void showPasswordAndOpenAgreement() {
        // The input type before any click equals the one after two clicks. So the eye switches
        // between two types, and the field starts in the hidden one.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        EditText password = login.findViewById(R.id.passWord_login);
        int hidden = password.getInputType();
        click(login, R.id.iv_login_pwd_hide_or_show);
        assertEquals(144, password.getInputType());
        click(login, R.id.iv_login_pwd_hide_or_show);
        assertEquals(129, password.getInputType());
        assertEquals(129, hidden);

        CheckBox agreement = login.findViewById(R.id.cb_agreement);
        // The checkbox text is a Spanned with a clickable span over the agreement title. Calling
        // the span's onClick directly does what a tap on that part of the text would do.
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《青禾商城隐私政策及服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(agreement);
        // The agreement opens as a SuYuanInfosActivity, with the page address passed in the URL
        // extra.
        assertEquals("http://shop.example/UserCenter/DSAgreement.html", started(SuYuanInfosActivity.class).getStringExtra("URL"));
    }

    // G1-J17: from the login screen to the SMS-code login: the code the server texted logs in
    @Test
    public void loginBySmsCode() {
        Jobs.backend();
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        // Switching to code login finishes the login screen and passes its flag on, so the code
        // screen closes the same way after a success.
        click(login, R.id.ll_login_code_login);
        assertTrue(login.isFinishing());
        Intent opened = started(LoginCodeActivity.class);
        assertEquals("1", opened.getStringExtra("flag"));
        Activity code = Robolectric.buildActivity(LoginCodeActivity.class, opened).setup().get();

        Jobs.type(code, R.id.et_login_code_phone, "13700000009");
        submitAndWaitForToast(code, R.id.btn_login_code_send, "该手机号未注册");
        Jobs.type(code, R.id.et_login_code_phone, "13900000002");
        submitAndWaitForToast(code, R.id.btn_login_code_send, "短信验证已发送");
        // The backend records the code it texted, and the test reads it as a user would read the
        // SMS.
        String sms = Jobs.backend().lastSmsCode("13900000002");
        assertNotNull(sms);
        Jobs.type(code, R.id.et_login_code_code, sms);
        ((CheckBox) code.findViewById(R.id.cb_agreement)).setChecked(true);
        click(code, R.id.btn_login_code_submit);
        Jobs.waitFor(code::isFinishing);
        assertEquals("13900000002", pref("PHONE"));
        // The code is used up by the login, so afterwards the backend holds none for this phone.
        assertNull(Jobs.backend().lastSmsCode("13900000002"));
    }

    // G1-J18: from the login screen to registering: code, password twice, inviter (a wrong one is refused and the code
    // still serves); the new user is logged in
    @Test
    public void register() {
        // A fresh phone for each run: 1000 plus a value from 0 to 8999 gives four digits from 1000
        // to 9999. For example, nanoTime mod 9000 = 4321 yields 13500005321.
        String phone = "1350000" + (1000 + Math.floorMod(System.nanoTime(), 9000));
        Jobs.backend();
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        click(login, R.id.register_login);
        Activity register = Robolectric.buildActivity(RegisterActivity.class, started(RegisterActivity.class)).setup().get();

        Jobs.type(register, R.id.et_register_phone, phone);
        // A code is requested before the rest of the form is filled, so the backend has one for
        // this new phone.
        submitAndWaitForToast(register, R.id.btn_register_code, "短信验证已发送");
        Jobs.type(register, R.id.et_register_code, Jobs.backend().lastSmsCode(phone));
        Jobs.type(register, R.id.et_register_password, "abc123");
        Jobs.type(register, R.id.et_register_password_again, "abc124");
        // Mismatched passwords are caught locally, so the toast is there right after the click.
        click(register, R.id.btn_register_submit);
        assertEquals("两次密码填写的不一致！", Jobs.toast());
        Jobs.type(register, R.id.et_register_password_again, "abc123");
        Jobs.type(register, R.id.et_register_share_number, "999999");
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        // The server refuses an unknown inviter number. The same code, still in the field, then
        // succeeds below, so the refusal did not use it up.
        submitAndWaitForToast(register, R.id.btn_register_submit, "推荐人编号不存在");
        Jobs.type(register, R.id.et_register_share_number, "100001");
        click(register, R.id.btn_register_submit);
        Jobs.waitFor(register::isFinishing);

        assertEquals(phone, pref("PHONE"));
        Store.User user = Jobs.backend().store().userByPhone(phone);
        assertEquals(user.id, pref("ID"));
        // The new user's upper field records the inviter number that was entered.
        assertEquals("100001", user.upper);
    }

    // G1-J16: WeChat login: after the warning the auth request goes to WeChat (a host); WeChat's answer
    // reaches WXEntryActivity, which logs in with User_Login_Wxapp and closes the login screen
    @Test
    public void loginWithWeChat() {
        Jobs.backend();
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        click(login, R.id.ll_login_weixin_login);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Confirming the warning sets WXEntryActivity's static authMode and fromPage. These carry
        // the login mode and the originating flag over to WXEntryActivity, a separate activity
        // started later.
        warning.findViewById(R.id.btn_tip_sure).performClick();
        assertEquals(1, WXEntryActivity.authMode);
        assertEquals("1", WXEntryActivity.fromPage);

        // WeChat, the host, answers the app's .wxapi.WXEntryActivity with the auth code, through the SDK
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The auth code is unique per run. The loop below finds the user the backend created by
        // matching this value against each user's wx field.
        resp.code = "wx-" + System.nanoTime();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // send starts the app's entry activity with this bundle. The test then builds that
        // activity from the intent it started.
        assertTrue(MMessageActV2.send(app, args));
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup().get();
        // While the login request is in flight, the entry screen shows its loading text.
        assertEquals("登录中...", ((TextView) entry.findViewById(R.id.tv_loading_status)).getText().toString());

        Jobs.waitFor(entry::isFinishing);
        // Finishing the entry activity also closed the login screen that started the WeChat flow.
        assertTrue(login.isFinishing());
        Store.User user = null;
        // If no user matched, user stays null and the next line fails with a NullPointerException
        // instead of an assertion message.
        for (Store.User u : Jobs.backend().store().users) if (u.wx.equals(resp.code)) user = u;
        assertEquals(user.id, pref("ID"));
        assertEquals("1", pref("IS_WXBIND"));
        assertEquals(1, UserInfoPrefs.getPref(app, "WX_AUTH_ALREADY", 0));
    }

    // G1-J8: the Mine page shows the login entry; its head opens the login (flag "0"), which restarts
    // MainActivity, whose Mine page then shows the saved nickname and avatar; after logout the entry again
    @Test
    public void minePageFollowsLoginAndLogout() {
        Jobs.backend();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.ll_mine);
        // The username view is not there right after the tab click, so the test waits for it
        // before reading.
        Jobs.waitFor(() -> main.findViewById(R.id.tv_username) != null);
        assertEquals("登录/注册", text(main, R.id.tv_username));

        // Flag 0 marks a login opened from inside MainActivity. After success the app finishes
        // that MainActivity and starts a new one, which the test opens below.
        click(main, R.id.sdv_head);
        Intent opened = started(LoginActivity.class);
        assertEquals("0", opened.getStringExtra("flag"));
        Activity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
        Jobs.type(login, R.id.userName_login, "13800000001");
        Jobs.type(login, R.id.passWord_login, "123456");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.submit_login);
        Jobs.waitFor(login::isFinishing);
        assertTrue(main.isFinishing());

        Intent reopened = started(MainActivity.class);
        // Opened with visible windows because the avatar is a Fresco picture, and Fresco loads a
        // picture only into a visible window.
        ActivityController<MainActivity> again = Jobs.visible(() -> Robolectric.buildActivity(MainActivity.class, reopened).setup());
        MainActivity main2 = again.get();
        click(main2, R.id.ll_mine);
        Jobs.waitFor(() -> main2.findViewById(R.id.tv_username) != null);
        assertEquals("张晓农", text(main2, R.id.tv_username));
        com.facebook.drawee.view.SimpleDraweeView head = main2.findViewById(R.id.sdv_head);
        // The avatar's controller carries the head address saved at login. The wait below lasts
        // until Fresco has placed the loaded image in the hierarchy.
        assertTrue(head.getController().toString().contains("http://shop.example/img/head/1.png"));
        Jobs.waitFor(() -> head.getHierarchy().hasImage());

        click(main2, R.id.ll_setting);
        Activity setting = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        click(setting, R.id.btn_setting_quit);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());
        // Pausing and resuming the reopened MainActivity makes the Mine page read the now cleared
        // login again and show the entry text.
        again.pause().resume();
        assertEquals("登录/注册", text(main2, R.id.tv_username));
    }

    // G1-J22: settings show the version and the copyright; the logout button only with a saved login
    @Test
    public void settingsShowVersionAndCopyright() {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V 1.0", text(setting, R.id.tv_setting_version));
        assertEquals("Copyright©2017-" + Calendar.getInstance().get(Calendar.YEAR) + "\n示例集团",
                text(setting, R.id.tv_setting_copyright));
        assertEquals(View.GONE, setting.findViewById(R.id.btn_setting_quit).getVisibility());
    }

    // G1-J24: logging out asks first; cancel keeps the user, OK removes the saved user and closes settings
    @Test
    public void logoutClearsSavedUser() {
        Jobs.login("13800000001", "123456");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_setting_quit).getVisibility());
        click(setting, R.id.btn_setting_quit);
        // Cancel keeps both the saved user and the open screen.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", pref("ID"));
        assertFalse(setting.isFinishing());

        click(setting, R.id.btn_setting_quit);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(setting.isFinishing());
        // Every key of the saved user is cleared to empty. agreementId, set when the agreement was
        // ticked, survives logout.
        for (String key : new String[]{"ID", "PHONE", "HEAD", "NICK", "PUBLICKEY", "IS_SHARE", "SHARE_NUMBER",
                "IS_PHONE", "IS_WXBIND", "USERCODE", "DOWNURL", "FLAG_PAY_PASS"}) {
            assertEquals(key, "", pref(key));
        }
        assertEquals("1", pref("agreementId"));
    }

    // G1-J5 / G4-J1: at start a newer version.xml brings the update dialog; "更新" downloads the APK in
    // DownloadService and ApkInstaller hands it to the package installer (a host: the path ends there)
    @Test
    public void updateAtStartDownloadsAndInstalls() throws Exception {
        // FileProvider's cached roots are cleared first. A cache left by an earlier test in the
        // same process would point at that test's storage folders.
        freshFileProviderRoots();
        Store store = Jobs.backend().store();
        String description;
        synchronized (store) {
            // A server version above the app's makes the start-up check offer an update. The old
            // description is kept for the finally block.
            store.version.version = 2;
            description = store.version.description;
            store.version.description = "1.修复已知问题";
        }
        try {
            DebugConfig.enabled = true;
            // the system's part: binding DownloadService hands the app the service's binder
            DownloadService service = Robolectric.setupService(DownloadService.class);
            // Robolectric binds no service by itself. The service built here is registered as the
            // answer to binding DownloadService, so the app receives the binder from onBind.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));

            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog dialog = updateDialog(main);
            assertEquals("1.修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            // the system asks for storage; the user allows it
            String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Pressing update asks for storage. Granting both permissions in the shadow and
            // calling onRequestPermissionsResult with two PERMISSION_GRANTED results (0) plays the
            // user's allowing.
            assertEquals(19200, shadowOf(main).getLastRequestedPermission().requestCode);
            shadowOf(app).grantPermissions(storage);
            main.onRequestPermissionsResult(19200, storage, new int[]{0, 0});
            Intent install = waitForInstall();
            // The installer gets a content URI from the app's FileProvider under the external
            // download folder, and the file behind it has content.
            assertEquals("com.bridarex.onlinesales.fileprovider", install.getData().getAuthority());
            assertEquals("/external/download/OnlineSales.apk", install.getData().getPath());
            assertTrue(new File(Environment.getExternalStorageDirectory(), "download/OnlineSales.apk").length() > 0);
        } finally {
            synchronized (store) {
                store.version.version = 1;
                store.version.description = description;
            }
        }
    }

    // G1-J23: the manual check in settings: "已是最新版本" at the same version; a newer one that must be
    // installed downloads in the progress dialog, hands the APK to the installer and closes the screen
    @Test
    public void manualUpdateInSettings() throws Exception {
        freshFileProviderRoots();
        Jobs.backend();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        Activity setting = controller.get();
        click(setting, R.id.rl_setting_update);
        // At the server's current version the check only toasts. That toast is read through
        // ShadowToast's text, not through Jobs.toast.
        Jobs.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        Store store = Jobs.backend().store();
        synchronized (store) {
            store.version.version = 2;
            // must marks the update as required, which is why the screen closes after handing the
            // APK to the installer.
            store.version.must = 1;
        }
        try {
            // With permissions granted up front, pressing update starts the download without
            // asking for them.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(setting, R.id.rl_setting_update);
            AlertDialog dialog = updateDialog((SettingActivity) setting);
            // the screen is turned while the APK downloads
            synchronized (store) {
                press(dialog, DialogInterface.BUTTON_POSITIVE);
                controller.recreate();
            }
            Intent install = waitForInstall();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(controller.get().isFinishing());
        } finally {
            synchronized (store) {
                store.version.version = 1;
                store.version.must = 0;
            }
        }
    }

    // G1-J5 / G1-J23: a version the server marks unusable brings the app's closing dialog (its button ends
    // in System.exit: not pressed here)
    @Test
    public void unusableVersionShowsClosingDialog() {
        // usable 0 together with tips makes the check show a closing dialog with those tips. The
        // finally block restores the defaults for later tests.
        Store store = Jobs.backend().store();
        synchronized (store) {
            store.version.usable = 0;
            store.version.usableTips = "当前版本已停用";
        }
        try {
            Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            click(setting, R.id.rl_setting_update);
            // The version check answers from a background task, so the dialog appears only after
            // some waiting.
            Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("当前版本已停用", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        } finally {
            synchronized (store) {
                store.version.usable = 1;
                store.version.usableTips = "";
            }
        }
    }

    // G1-J7: the first Back only warns (the second, within 2 s, ends in System.exit: not taken here)
    @Test
    public void firstBackWarns() {
        Jobs.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onKeyDown is called directly with a Back down event. Returning true shows the app
        // consumed it, and the activity only toasts instead of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    // ---- helpers ----

    /** Clicks as a user does and lets the main looper run (ButterKnife's click debouncing re-arms there). */
    private static void click(Activity activity, int id) {
        // Jobs.click already idles once. This second pass runs tasks posted during the first, so
        // they finish before the test looks at the screen.
        Jobs.click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a dialog button (the dialog hands the click on through the main looper). */
    private static void press(AlertDialog dialog, int which) {
        // performClick only queues the dialog's handler, so the idle is what runs it before the
        // caller checks the result.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void idle() {
        // Runs what a test left on the main looper while it still can, because Robolectric drops
        // pending main-looper tasks when a test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String pref(String key) {
        // The empty-string default makes a missing key read as "", and String.valueOf turns any
        // stored value into text for comparison.
        return String.valueOf(UserInfoPrefs.getPref(app, key, ""));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks and waits until the app toasts this text (the answer comes from a background task). */
    private static void submitAndWaitForToast(Activity activity, int id, String expected) {
        // Resetting first stops an identical toast from an earlier step from satisfying the wait
        // before the new answer arrives.
        ShadowToast.reset();
        Jobs.click(activity, id);
        Jobs.waitFor(() -> expected.equals(Jobs.toast()));
    }

    /** The last activity of this class the app asked to start (drains the queue of started activities). */
    private Intent started(Class<? extends Activity> type) {
        Intent found = null;
        // Each call empties the whole queue and keeps the last intent for this class. A later call
        // therefore sees only activities started after this one, as the second MainActivity check
        // in the session test relies on. Intents without a component are skipped.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        assertNotNull("not started: " + type.getSimpleName(), found);
        return found;
    }

    private static AlertDialog updateDialog(android.support.v4.app.FragmentActivity activity) {
        // The fragment is added before its dialog exists. So the first wait is for the fragment,
        // and only then does the second one cast it and wait for its dialog.
        Jobs.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Jobs.waitFor(() -> ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog() != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    /** Waits for the installer intent the app starts for the downloaded APK. */
    private Intent waitForInstall() {
        // A one-slot array lets the lambda store the intent it finds, since a lambda can't assign
        // a local variable.
        Intent[] install = new Intent[1];
        Jobs.waitFor(() -> {
            // Each poll drains the queue and discards the other started activities. Only an
            // ACTION_VIEW intent counts as the installer.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        return install[0];
    }

    /**
     * FileProvider keeps its roots per process; each Robolectric test has its own storage folders, so a
     * test that installs starts from a fresh cache, as a fresh process would.
     */
    private static void freshFileProviderRoots() throws ReflectiveOperationException {
        // sCache is a static map, so get(null) reads it, and clearing it affects every
        // FileProvider in the process.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A fixed 1080 by 1920 size gives the list room for both remembered-phone rows, so
     * getChildCount matches the rows the adapter holds.
     */
    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }
}
