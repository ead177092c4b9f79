/*
 * Drives the account screens end to end under Robolectric. Each test creates its own user in the
 * backend store and signs in through Jobs. It then opens screens by clicking and building the
 * activity from the intent that was started, types into fields, and checks toasts, saved
 * preferences and the store's user records. The click helper idles the main looper before each
 * click, and the @After method idles it once more. WeChat replies are faked by building
 * WXEntryActivity with an intent carrying a serialized SendAuth response.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.onlinesales.ui.activity.ChangePasswordActivity;
import com.bridarex.onlinesales.ui.activity.ForgetActivity;
import com.bridarex.onlinesales.ui.activity.LoginActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.SafetySettingActivity;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Lets the last click's debounce end here: ButterKnife ignores every click while it is pending, in the next test too. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // G1-J19, J20, J21: forgotten password from the login screen: code by SMS, new password, then logging in with it
    @Test
    public void forgottenPassword() {
        Backend backend = Jobs.backend();
        Store.User user = user("13700000101", "oldpass");
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        Activity forget = next(login, R.id.forget_login);
        assertEquals(ForgetActivity.class, forget.getClass());

        click(forget, R.id.btn_sjfind_code);
        // Toasts asserted right after a click are already showing when the click returns; the ones
        // the test must wait for go through toastShows.
        assertEquals("请填写手机号！", Jobs.toast());
        // A 10-digit number passes the empty check but is rejected as malformed before any code is
        // sent.
        Jobs.type(forget, R.id.cet_sjfind_phone, "1370000010");
        click(forget, R.id.btn_sjfind_code);
        assertEquals("请填写正确的手机号！", Jobs.toast());
        Jobs.type(forget, R.id.cet_sjfind_phone, "13700000101");
        click(forget, R.id.btn_sjfind_code);
        toastShows("短信验证已发送");
        // The sent code is read back from the backend, so the test types exactly what was issued.
        String code = backend.lastSmsCode("13700000101");

        Jobs.type(forget, R.id.cet_sjfind_code, code);
        Jobs.type(forget, R.id.cet_sjfind_password, "newpass");
        Jobs.type(forget, R.id.cet_sjfind_mima, "newpass2");
        click(forget, R.id.sjzh_tijiao);
        // The mismatch is caught even though the code typed here is the right one, so this check
        // comes before the code is verified.
        assertEquals("两次密码填写的不一致！", Jobs.toast());

        Jobs.type(forget, R.id.cet_sjfind_code, wrong(code));
        Jobs.type(forget, R.id.cet_sjfind_mima, "newpass");
        click(forget, R.id.sjzh_tijiao);
        toastShows("验证码错误");
        // A wrong code leaves the screen open so the user can retry.
        assertFalse(forget.isFinishing());

        Jobs.type(forget, R.id.cet_sjfind_code, code);
        click(forget, R.id.sjzh_tijiao);
        Jobs.waitFor(forget::isFinishing);
        assertEquals("密码重置成功，请重新登录", Jobs.toast());
        // The store holds the MD5 of the password, so the new password is compared in that form.
        assertEquals(Md5Utils.md5("newpass"), user.password);

        Jobs.login("13700000101", "newpass");
        // Logging in with the new password saves this user's id in preferences, read here through
        // the login activity's context.
        assertEquals(user.id, UserInfoPrefs.getPref(login, "ID", ""));
    }

    // G1-J26: change the login password with the old one (Mine -> safety settings)
    @Test
    public void changePasswordWithOldOne() {
        Store.User user = user("13700000102", "oldpass");
        Jobs.login("13700000102", "oldpass");
        Activity change = next(safety(), R.id.rl_change_login_password);
        assertEquals(ChangePasswordActivity.class, change.getClass());

        Jobs.type(change, R.id.et_old_password, "oldpass");
        Jobs.type(change, R.id.et_new_password, "newpass");
        Jobs.type(change, R.id.et_new_password_again, "other");
        click(change, R.id.btn_submit);
        assertEquals("新密码两次输入不一致", Jobs.toast());
        // Besides the toast, the mismatch leaves the submit button disabled.
        assertFalse(change.findViewById(R.id.btn_submit).isEnabled());

        Jobs.type(change, R.id.et_old_password, "newpass");
        Jobs.type(change, R.id.et_new_password, "newpass");
        Jobs.type(change, R.id.et_new_password_again, "newpass");
        click(change, R.id.btn_submit);
        // The old field holds a wrong password here, yet the new-equals-old message wins, so this
        // check precedes verifying the old password.
        assertEquals("新密码不能与原密码一致", Jobs.toast());

        Jobs.type(change, R.id.et_old_password, "wrongpass");
        click(change, R.id.btn_submit);
        // A wrong old password is reported only after a wait, unlike the checks above.
        toastShows("原密码错误");

        Jobs.type(change, R.id.et_old_password, "oldpass");
        click(change, R.id.btn_submit);
        Jobs.waitFor(change::isFinishing);
        assertEquals("密码修改成功", Jobs.toast());
        assertEquals(Md5Utils.md5("newpass"), user.password);
        // The user code kept in preferences is still this user's after the change.
        assertEquals(user.usercode, UserInfoPrefs.getPref(change, "USERCODE", ""));
    }

    // G1-J27: change the login password with an SMS code sent to the bound phone
    @Test
    public void changePasswordWithCode() {
        Backend backend = Jobs.backend();
        Store.User user = user("13700000103", "oldpass");
        Jobs.login("13700000103", "oldpass");
        Activity change = next(safety(), R.id.rl_code_change_login_password);

        click(change, R.id.btn_get_verification_code);
        // The code goes to the bound phone, shown with only its first three and last four digits.
        toastShows("验证码已发送至137****0103");
        Jobs.type(change, R.id.et_verification_code, backend.lastSmsCode("13700000103"));
        Jobs.type(change, R.id.et_new_password, "newpass");
        Jobs.type(change, R.id.et_new_password_again, "other");
        click(change, R.id.btn_sure);
        assertEquals("两次密码填写的不一致！", Jobs.toast());

        Jobs.type(change, R.id.et_new_password_again, "newpass");
        click(change, R.id.btn_sure);
        Jobs.waitFor(change::isFinishing);
        assertEquals("登录密码修改成功", Jobs.toast());
        assertEquals(Md5Utils.md5("newpass"), user.password);
    }

    // G1-J28, J29: a WeChat-only account binds a phone (WeChat sign-in, then safety settings -> bind)
    @Test
    public void bindPhone() {
        Backend backend = Jobs.backend();
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        // WeChat sign-in first shows a confirmation dialog; sure() accepts it, and wxReply then
        // delivers the authorisation code as WeChat would.
        click(login, R.id.ll_login_weixin_login);
        sure();
        wxReply("wx-j28");
        Jobs.waitFor(login::isFinishing);
        // IS_PHONE "0" marks this WeChat-only session as having no bound phone.
        assertEquals("0", UserInfoPrefs.getPref(login, "IS_PHONE", ""));

        Activity safety = safety();
        Activity bind = next(safety, R.id.tv_binding_phone_go);
        // A 7-digit number is rejected before any code is requested.
        Jobs.type(bind, R.id.et_binding_phone_number, "1370000");
        click(bind, R.id.tv_binding_get_auth_code);
        assertEquals("请输入完整的手机号", Jobs.toast());
        Jobs.type(bind, R.id.et_binding_phone_number, "13700000104");
        click(bind, R.id.tv_binding_get_auth_code);
        toastShows("验证码已发送");
        String code = backend.lastSmsCode("13700000104");

        Jobs.type(bind, R.id.et_binding_auth_code, wrong(code));
        click(bind, R.id.btn_binding_submit);
        toastShows("验证码错误");
        Jobs.type(bind, R.id.et_binding_auth_code, code);
        click(bind, R.id.btn_binding_submit);
        Jobs.waitFor(bind::isFinishing);
        assertEquals("绑定成功", Jobs.toast());
        assertEquals("1", UserInfoPrefs.getPref(bind, "IS_PHONE", ""));
        // The phone lands on the account made by the WeChat sign-in: the store finds it by the new
        // phone, and its WeChat id is the one replied above.
        assertEquals("wx-j28", backend.store().userByPhone("13700000104").wx);

        // Restarting the safety screen lets it redraw from the updated state and show the newly
        // bound number masked.
        backToSafety();
        assertEquals("137****0104", ((TextView) safety.findViewById(R.id.tv_binding_phone_number)).getText().toString());
    }

    // G1-J30, J31, J32: change the bound phone with a code on the current and one on the new phone
    @Test
    public void changePhone() {
        Backend backend = Jobs.backend();
        Store.User user = user("13700000105", "pass105");
        Jobs.login("13700000105", "pass105");
        Activity change = next(safety(), R.id.rl_binding_phone);
        assertEquals("137****0105", ((TextView) change.findViewById(R.id.tv_current_phone_number)).getText().toString());

        click(change, R.id.tv_current_phone_get_auth_code);
        toastShows("验证码已发送至137****0105");
        Jobs.type(change, R.id.et_current_phone_auth_code, backend.lastSmsCode("13700000105"));
        Jobs.type(change, R.id.et_new_phone_number, "13700000106");
        click(change, R.id.tv_new_phone_get_auth_code);
        toastShows("验证码已发送");
        String code = backend.lastSmsCode("13700000106");
        // Advances the main looper clock 61 seconds, past the countdowns both code buttons
        // started, so both must be enabled again with their resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        for (int id : new int[]{R.id.tv_current_phone_get_auth_code, R.id.tv_new_phone_get_auth_code}) {
            assertTrue(change.findViewById(id).isEnabled());
            assertEquals("重新验证", ((TextView) change.findViewById(id)).getText().toString());
        }

        // Only the new phone's code is wrong here; the current phone's code typed above stays in
        // its field.
        Jobs.type(change, R.id.et_new_phone_auth_code, wrong(code));
        click(change, R.id.btn_binding_change_submit);
        toastShows("新手机号验证码错误");
        Jobs.type(change, R.id.et_new_phone_auth_code, code);
        click(change, R.id.btn_binding_change_submit);
        Jobs.waitFor(change::isFinishing);
        assertEquals("改绑成功", Jobs.toast());
        assertEquals("13700000106", UserInfoPrefs.getPref(change, "PHONE", ""));
        // Both the saved preference and the store's user record now carry the new number.
        assertEquals("13700000106", user.phone);
    }

    // G1-J33: bind WeChat (mode 2), then rebind it (mode 3); WeChat hands the code back to WXEntryActivity
    @Test
    public void bindAndRebindWeChat() {
        Store.User user = user("13700000107", "pass107");
        // A nickname is set on the store record so the check below can see it copied into
        // preferences after binding.
        user.nick = "小七";
        Jobs.login("13700000107", "pass107");
        Activity safety = safety();
        // Before binding, the safety screen offers the bind action.
        assertEquals(View.VISIBLE, safety.findViewById(R.id.tv_binding_wx_go).getVisibility());

        click(safety, R.id.tv_binding_wx_go);
        // WeChat's answer arrives as a fresh WXEntryActivity, which finishes once it has handled
        // the code.
        Activity entry = wxReply("wx-j33");
        Jobs.waitFor(entry::isFinishing);
        assertEquals("wx-j33", user.wx);
        assertEquals("1", UserInfoPrefs.getPref(entry, "IS_WXBIND", ""));
        assertEquals("小七", UserInfoPrefs.getPref(entry, "NICK", ""));
        backToSafety();
        assertEquals(View.VISIBLE, safety.findViewById(R.id.tv_binding_wx_already).getVisibility());

        // A second user already holds this WeChat id, so rebinding to it must be refused.
        user("13700000108", "pass108").wx = "wx-j33-taken";
        click(safety, R.id.rl_binding_wx);
        Activity taken = wxReply("wx-j33-taken");
        Jobs.waitFor(taken::isFinishing);
        assertEquals("该微信已绑定其他账号", Jobs.toast());

        click(safety, R.id.rl_binding_wx);
        Activity rebind = wxReply("wx-j33-new");
        Jobs.waitFor(rebind::isFinishing);
        // Rebinding to an unused id replaces the user's WeChat id.
        assertEquals("wx-j33-new", user.wx);
    }

    // G1-J34: cancel the account: the saved user is cleared and the backend no longer knows the account
    @Test
    public void cancelAccount() {
        Store.User user = user("13700000109", "pass109");
        Jobs.login("13700000109", "pass109");
        Activity zhuxiao = next(safety(), R.id.rl_zhuxiao);
        click(zhuxiao, R.id.btn_zhuxiao);
        sure();
        toastShows("账号已注销");
        // Cancelling sends the app to MainActivity and clears the saved user id.
        Intent main = shadowOf(zhuxiao).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("", UserInfoPrefs.getPref(zhuxiao, "ID", ""));
        assertTrue(user.cancelled);

        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1")).setup().get();
        Jobs.type(login, R.id.userName_login, "13700000109");
        Jobs.type(login, R.id.passWord_login, "pass109");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.submit_login);
        // Logging in again with the old credentials is refused as if the phone had never been
        // registered.
        toastShows("该手机号未注册");
    }

    // G1-J10: contact customer service from Mine: dial the phone, copy the WeChat id, chat in QQ (once QQ is installed)
    @Test
    public void contactService() {
        // Only the call's side effect is needed; no user logs in for this test.
        Jobs.backend();
        Activity main = mine();
        click(main, R.id.ll_connect_phone);
        // The dialer may not start at once, so the test waits until a started intent is recorded.
        Jobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-880-0001", dial.getDataString());

        click(main, R.id.ll_connect_weixin);
        toastShows("客服微信号已复制：lvyuan_kefu");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lvyuan_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(main, R.id.ll_connect_qq);
        // With nothing able to handle the QQ chat link, the app only shows a toast.
        toastShows("您尚未安装QQ");
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=800012345"));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        // Registering an activity for the exact chat URI makes the chat intent resolve, so the
        // next click starts it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(chat, qq);
        click(main, R.id.ll_connect_qq);
        Jobs.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(chat.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    // G1-J11: share the app from Mine: the share popup offers WeChat and QQ and closes after a choice
    @Test
    public void shareApp() {
        user("13700000110", "pass110");
        Jobs.login("13700000110", "pass110");
        Activity main = mine();
        click(main, R.id.iv_share);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the popup dims the window to 70% alpha.
        assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0.001f);
        assertTrue(popup.getContentView().findViewById(R.id.iv_ppw_share_wechat).performClick());
        // Picking a target closes the popup.
        assertFalse(popup.isShowing());

        click(main, R.id.iv_share);
        assertTrue(popup.getContentView().findViewById(R.id.iv_ppw_share_qq).performClick());
        assertFalse(popup.isShowing());
        // After a choice the window is back at full opacity.
        assertEquals(1.0f, main.getWindow().getAttributes().alpha, 0.001f);
    }

    // ---- helpers ----

    /** A user of its own in the stand-in backend, so that tests changing passwords or phones touch no one else. */
    private static Store.User user(String phone, String password) {
        Store store = Jobs.backend().store();
        // Adds the user while holding the store's monitor, so the add cannot interleave with other
        // code synchronized on the same store.
        synchronized (store) {
            Store.User u = new Store.User();
            u.id = store.newId();
            u.phone = phone;
            // The password is stored as its MD5, the form the tests compare against after a
            // change.
            u.password = Md5Utils.md5(password);
            u.usercode = "UC" + phone;
            u.shareNumber = "S" + phone;
            u.time = Store.now();
            store.users.add(u);
            return u;
        }
    }

    /** Clicks as a user does, once the app has settled (ButterKnife ignores a click until the last one's debounce ran). */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Jobs.click(activity, id);
    }

    /** Waits for the app's toast; on a time-out it tells which toast the user saw instead. */
    private static void toastShows(String text) {
        try {
            Jobs.waitFor(() -> text.equals(Jobs.toast()));
        } catch (AssertionError e) {
            assertEquals(text, Jobs.toast());
        }
    }

    private static String wrong(String code) {
        // Returns a six-digit code that differs from the real one, e.g. "123456" gives "000000"
        // and "000000" gives "111111".
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Clicks the view and builds the screen it opens, with the intent it started. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from, int id) {
        click(from, id);
        // Robolectric records started intents instead of launching them, so the screen is built
        // here from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class is resolved by name from the intent's component; an unknown class fails
            // the test as an AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The Mine tab of a fresh MainActivity. */
    private static Activity mine() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        // The Mine tab's contents are waited for before use, since they may not exist right after
        // the tab click.
        Jobs.waitFor(() -> main.findViewById(R.id.ll_connect_phone) != null);
        return main;
    }

    /**
     * Holds the controller of the last safety screen so backToSafety can drive its lifecycle;
     * safety() must run first.
     */
    private ActivityController<SafetySettingActivity> safetyScreen;

    /** Mine -> safety settings, as a logged-in user reaches it. */
    private Activity safety() {
        Activity main = mine();
        click(main, R.id.ll_anquan_set);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SafetySettingActivity.class.getName(), intent.getComponent().getClassName());
        safetyScreen = Robolectric.buildActivity(SafetySettingActivity.class, intent).setup();
        return safetyScreen.get();
    }

    /** The user comes back to the safety settings from the screen it opened. */
    private void backToSafety() {
        // Runs pause, stop, restart, start and resume in the order Android uses when the user
        // returns, so the screen refreshes what it shows.
        safetyScreen.pause().stop().restart().start().resume();
    }

    /** Confirms the app's ExitTipDialog. */
    private static void sure() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only when a click listener ran, so the assertion fails if the
        // button has none.
        assertTrue(dialog.findViewById(R.id.btn_tip_sure).performClick());
    }

    /** Plays WeChat handing an authorisation code back: the intent WeChat sends to the app's WXEntryActivity. */
    private static Activity wxReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks the response as a success, and toBundle writes its fields into the
        // extras the SDK reads back.
        resp.errCode = 0;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        // Besides the response fields, the intent carries the token key, message content, SDK
        // version and sending package under the extra names WeChat uses.
        Intent intent = new Intent()
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                // the served SDK's own checksum of the message, which its handleIntent verifies
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // The built activity is returned so a test can wait for it to finish.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
