/*
 * Drives the app's money screens under Robolectric against an in-process backend store. It covers
 * the balance display; setting, changing and code-setting the pay password; recharging by Alipay,
 * WeChat or prepaid card; paying an order by balance, WeChat or Alipay; browsing bills; and saving
 * a withdrawal bank card. Each test logs a seeded user in through Jobs, opens a screen, follows
 * started intents with next, and taps views and number-pad cells. It then checks toasts, views and
 * the store. keep snapshots the store fields the tests change before each test, and restore writes
 * them back afterwards, dropping list entries the test added. WeChat's side is played by
 * weChatInstalled and weChatReturns.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.onlinesales.receiver.AppRegister;
import com.bridarex.onlinesales.ui.activity.AccountBalanceActivity;
import com.bridarex.onlinesales.ui.activity.AccountBalanceRechargeActivity;
import com.bridarex.onlinesales.ui.activity.AccountBalanceRecordActivity;
import com.bridarex.onlinesales.ui.activity.AccountBalanceRecordDetailActivity;
import com.bridarex.onlinesales.ui.activity.AccountBanlanceCardRechargeActivity;
import com.bridarex.onlinesales.ui.activity.AddBankCardActivity;
import com.bridarex.onlinesales.ui.activity.PayPasswordChangeActivity;
import com.bridarex.onlinesales.ui.activity.PayPasswordSetActivity;
import com.bridarex.onlinesales.ui.activity.PaymentMethodActivity;
import com.bridarex.onlinesales.ui.activity.PhotoPickerActivity;
import com.bridarex.onlinesales.ui.activity.RetrievePayPasswordActivity;
import com.bridarex.onlinesales.ui.activity.SafetySettingActivity;
import com.bridarex.onlinesales.utils.Md5Utils;
import com.bridarex.onlinesales.utils.UserInfoPrefs;
import com.bridarex.onlinesales.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * Two seeded users: PHONE always logs in with 123456 and PHONE2 with 654321. PHONE2 is the
     * user whose pay password is cleared for the not-yet-set cases.
     */
    private static final String PHONE = "13800000001";
    private static final String PHONE2 = "13900000002";

    /**
     * Snapshots taken by keep. For payPass and balance, index 0 is PHONE and index 1 is PHONE2.
     * bank holds PHONE's account at 0 and PHONE's bank name at 1.
     */
    private String[] payPass = new String[2];
    private BigDecimal[] balance = new BigDecimal[2];
    private String[] bank = new String[2];
    /**
     * Copies of the store's lists as they stood before the test. newPayment uses payments to tell
     * a test's own payment from older ones, and restore keeps only the entries found here.
     */
    private List<Store.Order> orders;
    private List<Store.Payment> payments;
    private List<Store.Bill> bills;

    /**
     * Every helper reaches data through this one store behind Jobs.backend().
     */
    private static Store store() {
        return Jobs.backend().store();
    }

    /**
     * Looks the user up by phone on each call rather than holding the object.
     */
    private static Store.User user(String phone) {
        return store().userByPhone(phone);
    }

    /** The tests change pay passwords, balances, the bank card, orders, payments and bills; each test puts them back. */
    @Before
    public void keep() {
        // Reads happen while holding the store object's lock, as the other store accesses in this
        // class mostly do.
        synchronized (store()) {
            payPass[0] = user(PHONE).payPass;
            payPass[1] = user(PHONE2).payPass;
            balance[0] = user(PHONE).balance;
            balance[1] = user(PHONE2).balance;
            bank[0] = user(PHONE).bankAccount;
            bank[1] = user(PHONE).bankName;
            // Fresh ArrayList copies are needed; holding the live lists would make the snapshot
            // change along with them.
            orders = new ArrayList<>(store().orders);
            payments = new ArrayList<>(store().payments);
            bills = new ArrayList<>(store().bills);
        }
    }

    @After
    public void restore() {
        synchronized (store()) {
            user(PHONE).payPass = payPass[0];
            user(PHONE2).payPass = payPass[1];
            user(PHONE).balance = balance[0];
            user(PHONE2).balance = balance[1];
            user(PHONE).bankAccount = bank[0];
            user(PHONE).bankName = bank[1];
            // retainAll removes every entry not in the snapshot, which leaves out the orders,
            // payments and bills the test added; membership is decided by equals.
            store().orders.retainAll(orders);
            store().payments.retainAll(payments);
            store().bills.retainAll(bills);
        }
    }

    /** The screen the activity just started, built with the intent it passed. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next queued started intent from the shadow, consuming it, so two calls for one
        // start do not see the same intent. If nothing was started, the null intent throws before
        // the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with that same intent hands the caller's extras to the new screen, and setup
        // runs its lifecycle up to visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View cell(RecyclerView list, int position) {
        // Items exist only once the adapter has data and the list has laid them out, so the view
        // holder is waited for before use. Positions count in adapter order.
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a six-digit frame, so the number pad types into it. */
    private static void tapFrame(Activity screen, int frameId) {
        // The frame id names a RecyclerView; the click lands on the password text view in its
        // first item.
        cell(screen.findViewById(frameId), 0).findViewById(R.id.item_tv_password).performClick();
    }

    /** Presses the digits on the number pad (keys 1-9 at positions 0-8, 0 at 10). */
    private static void keys(View root, String digits) {
        RecyclerView pad = root.findViewById(R.id.rv_password_keyboard);
        for (char c : digits.toCharArray()) {
            // Maps each digit to a pad cell: '1' to '9' become 0 to 8 through c - '1', and '0'
            // becomes 10. For example, "135790" presses cells 0, 2, 4, 6, 8 and 10.
            cell(pad, c == '0' ? 10 : c - '1').performClick();
        }
    }

    private static void keys(Activity screen, String digits) {
        // Searching from the decor view finds the pad wherever the screen places it.
        keys(screen.getWindow().getDecorView(), digits);
    }

    private static String md5(String text) {
        // Stored pay passwords are Md5Utils hashes of the digits, so expected values go through
        // the same function.
        return Md5Utils.md5(text);
    }

    /** The payment this test started for ref (an OrderSN, or a recharge amount's ID), or null. */
    private Store.Payment newPayment(String ref) {
        synchronized (store()) {
            // A payment counts only if it was absent from the snapshot and its ref matches. The
            // first such payment in list order is returned.
            for (Store.Payment p : store().payments) {
                if (!payments.contains(p) && ref.equals(p.ref)) {
                    return p;
                }
            }
            return null;
        }
    }

    // G1-J39: the balance screen shows the stored balance
    @Test
    public void balanceShown() {
        Jobs.login(PHONE, "123456");
        Activity screen = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        TextView cash = screen.findViewById(R.id.tv_account_balance_cash);
        String expected;
        synchronized (store()) {
            // Formatting the stored balance with Store.money gives the text the screen should
            // show, so the check needs no fixed amount.
            expected = Store.money(user(PHONE).balance);
        }
        // The balance reaches the view after setup, hence the wait on the text rather than a
        // direct assert.
        Jobs.waitFor(() -> expected.equals(cash.getText().toString()));
    }

    // G1-J35: safety settings -> set the pay password with the login password and six digits twice
    @Test
    public void setPayPassword() {
        synchronized (store()) {
            // An empty stored pay password puts PHONE2 in the not-yet-set state that the set
            // screen needs.
            user(PHONE2).payPass = "";
        }
        Jobs.login(PHONE2, "654321");
        Activity safety = Robolectric.buildActivity(SafetySettingActivity.class).setup().get();
        Jobs.click(safety, R.id.rl_set_pay_password);
        Activity set = next(safety, PayPasswordSetActivity.class);
        // The set screen takes the login password first, then six digits into each of two frames.
        // tapFrame chooses which frame the pad types into.
        Jobs.type(set, R.id.et_password_login, "654321");
        tapFrame(set, R.id.rv_pay_password);
        keys(set, "135790");
        tapFrame(set, R.id.rv_pay_password_second);
        keys(set, "135790");
        Jobs.click(set, R.id.btn_sure);
        // The screen finishes on success, so the toast, the pref and the store are checked only
        // after that.
        Jobs.waitFor(set::isFinishing);
        assertEquals("支付密码设置成功", Jobs.toast());
        // The app records locally that a pay password now exists. The store must hold the MD5 of
        // the digits, not the digits themselves.
        assertEquals("1", UserInfoPrefs.getPref(set, "FLAG_PAY_PASS", ""));
        synchronized (store()) {
            assertEquals(md5("135790"), user(PHONE2).payPass);
        }
    }

    // G1-J36: change the pay password: the old one, then the new one twice
    @Test
    public void changePayPassword() {
        synchronized (store()) {
            // Seeding a known hash lets the test type the old password.
            user(PHONE).payPass = md5("112233");
        }
        Jobs.login(PHONE, "123456");
        Activity safety = Robolectric.buildActivity(SafetySettingActivity.class).setup().get();
        Jobs.click(safety, R.id.rl_change_pay_password);
        Activity change = next(safety, PayPasswordChangeActivity.class);
        TextView hint = change.findViewById(R.id.tv_password_destribe);
        // One pad drives all three steps on this screen: the old password, then the new one twice,
        // each followed by the confirm button. The hint change shows the old password was accepted
        // before the new one is typed.
        keys(change, "112233");
        Jobs.click(change, R.id.btn_sure);
        Jobs.waitFor(() -> "请输入新支付密码".equals(hint.getText().toString()));
        keys(change, "246801");
        Jobs.click(change, R.id.btn_sure);
        keys(change, "246801");
        Jobs.click(change, R.id.btn_sure);
        Jobs.waitFor(change::isFinishing);
        assertEquals("支付密码修改成功", Jobs.toast());
        synchronized (store()) {
            assertEquals(md5("246801"), user(PHONE).payPass);
        }
    }

    // G1-J37, G1-J38: set the pay password with an SMS code; the safety screen then offers change and reset
    @Test
    public void setPayPasswordWithCode() {
        synchronized (store()) {
            user(PHONE2).payPass = "";
            // Dropping any earlier code for PHONE2 makes lastSmsCode return the code sent during
            // this test.
            store().smsCodes.remove(PHONE2);
        }
        Jobs.login(PHONE2, "654321");
        Activity safety = Robolectric.buildActivity(SafetySettingActivity.class).setup().get();
        Jobs.click(safety, R.id.rl_code_set_pay_password);
        Activity retrieve = next(safety, RetrievePayPasswordActivity.class);
        Jobs.click(retrieve, R.id.btn_get_verification_code);
        // The toast shows the phone with its middle four digits masked.
        Jobs.waitFor(() -> "验证码已发送至139****0002".equals(Jobs.toast()));
        Jobs.type(retrieve, R.id.et_verification_code, Jobs.backend().lastSmsCode(PHONE2));
        tapFrame(retrieve, R.id.rv_pay_password);
        keys(retrieve, "864200");
        tapFrame(retrieve, R.id.rv_pay_password_second);
        keys(retrieve, "864200");
        Jobs.click(retrieve, R.id.btn_sure);
        Jobs.waitFor(retrieve::isFinishing);
        synchronized (store()) {
            assertEquals(md5("864200"), user(PHONE2).payPass);
        }
        // A fresh safety screen reads the new state: change is offered and set is hidden.
        Activity again = Robolectric.buildActivity(SafetySettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_change_pay_password).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_set_pay_password).getVisibility());
    }

    // G1-J40, G1-J42: recharge amounts load, the custom amount asks for a sum; Alipay answers unpaid and the balance stays
    @Test
    public void rechargeByAlipayUnpaid() {
        Jobs.login(PHONE, "123456");
        Activity balanceScreen = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        Jobs.click(balanceScreen, R.id.ll_alipay_recharge);
        Activity recharge = next(balanceScreen, AccountBalanceRechargeActivity.class);
        RecyclerView amounts = recharge.findViewById(R.id.rv_account_balance_recharge_cash_list);
        TextView total = recharge.findViewById(R.id.tv_account_balance_recharge_total_cash);
        int fees;
        synchronized (store()) {
            // The list holds one item per charge fee in the store plus a last item for a custom
            // amount, so with n fees the custom cell sits at position n.
            fees = store().chargeFees.size();
        }
        Jobs.waitFor(() -> amounts.getAdapter().getItemCount() == fees + 1);
        assertEquals("50.00元", total.getText().toString());
        cell(amounts, fees).performClick();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.ll_recharge_money).getVisibility());
        Jobs.click(recharge, R.id.btn_account_balance_recharge_submit);
        assertEquals("请输入充值金额", Jobs.toast());
        // A lone decimal point counts as zero, shown as 0.00元, and is still refused like an empty
        // field.
        Jobs.type(recharge, R.id.et_recharge_money, ".");
        assertEquals("0.00元", total.getText().toString());
        Jobs.click(recharge, R.id.btn_account_balance_recharge_submit);
        assertEquals("请输入充值金额", Jobs.toast());
        Jobs.type(recharge, R.id.et_recharge_money, "30");
        assertEquals("30.00元", total.getText().toString());
        // on a device whose numbers use a decimal comma
        Locale locale = Locale.getDefault();
        // Switching the default locale to one with a decimal comma checks that submitting 30 still
        // yields a 30.00 payment. finally restores the old locale even if the wait fails, so later
        // tests keep their number formats.
        Locale.setDefault(Locale.GERMANY);
        try {
            Jobs.click(recharge, R.id.btn_account_balance_recharge_submit);
            // The custom amount's payment is looked up with ref "0".
            Jobs.waitFor(() -> newPayment("0") != null);
        } finally {
            Locale.setDefault(locale);
        }
        // Once the latest dialog is gone, the unpaid answer has been handled: the screen stays
        // open and the balance is unchanged.
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(recharge.isFinishing());
        synchronized (store()) {
            Store.Payment pay = newPayment("0");
            assertEquals("30.00", Store.money(pay.fee));
            assertFalse(pay.paid);
            assertEquals(balance[0], user(PHONE).balance);
        }
    }

    // G1-J43, G1-J44, G1-J45: recharge with a prepaid card: an unknown number, the face value, then the recharge
    @Test
    public void rechargeByCard() {
        Store.Card card;
        synchronized (store()) {
            card = store().cards.get(0);
            // The first seeded card is made unused so it can be spent; it is set back to unused at
            // the end.
            card.used = false;
        }
        Jobs.login(PHONE, "123456");
        Activity balanceScreen = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        Jobs.click(balanceScreen, R.id.ll_card_recharge);
        Activity screen = next(balanceScreen, AccountBanlanceCardRechargeActivity.class);
        TextView money = screen.findViewById(R.id.tv_card_money);
        // Eight digits that match no card put the not-found message into the face-value field.
        Jobs.type(screen, R.id.et_card_num, "99999999");
        Jobs.waitFor(() -> "卡号不存在".equals(money.getText().toString()));
        Jobs.type(screen, R.id.et_card_num, card.no);
        // For a known card, the same field shows card.fee in plain form. For example, a fee of new
        // BigDecimal("100") gives 面值：100元.
        Jobs.waitFor(() -> ("面值：" + card.fee.toPlainString() + "元").equals(money.getText().toString()));
        Jobs.type(screen, R.id.et_password, card.pass);
        Jobs.type(screen, R.id.et_mask_code, card.code);
        Jobs.click(screen, R.id.btn_recharge);
        Jobs.waitFor(screen::isFinishing);
        assertEquals("充值成功", Jobs.toast());
        synchronized (store()) {
            // The balance must rise by exactly the card's fee, and the card must be marked used.
            assertEquals(balance[0].add(card.fee), user(PHONE).balance);
            assertTrue(card.used);
            card.used = false;
        }
    }

    /** An unpaid order of the user (one line of 2 x 12.50), as checkout leaves it; returns its OrderSN. */
    private static String unpaidOrder(String phone) {
        // Builds the order directly in the store with one line: the first goods item at 12.50,
        // quantity 2, so 25.00 in all. That matches the TotalFee of 2500 fen that paymentScreen
        // passes.
        synchronized (store()) {
            Store.Goods goods = store().goods.get(0);
            Store.Line line = new Store.Line();
            line.id = store().newId();
            line.goodsId = goods.id;
            line.name = goods.name;
            line.image = goods.image;
            line.guige = goods.spec;
            line.price = new BigDecimal("12.50");
            line.returnMoney = BigDecimal.ZERO;
            line.num = 2;
            Store.Order order = new Store.Order();
            order.id = store().newId();
            // The OrderSN is TS plus the new id; orderFlag and the payment screen find the order
            // by this number.
            order.tradeNo = "TS" + order.id;
            order.userId = user(phone).id;
            order.shopId = goods.shopId;
            order.timeOrder = Store.now();
            order.created = System.currentTimeMillis();
            order.lines.add(line);
            store().orders.add(order);
            return order.tradeNo;
        }
    }

    /** The payment screen as checkout opens it for that order (TotalFee in fen). */
    private static Activity paymentScreen(String orderSn) {
        // Carries the extras checkout passes. TotalFee is in fen, so 2500 shows as 需支付25.00元.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class)
                .putExtra("OrderSN", orderSn).putExtra("Body", "有机大米等2件商品")
                .putExtra("TotalFee", "2500").putExtra("Attach", "order");
        return Robolectric.buildActivity(PaymentMethodActivity.class, intent).setup().get();
    }

    private static String orderFlag(String orderSn) {
        synchronized (store()) {
            // Returns flagOrder of the first order with that OrderSN, or null when there is none.
            // The tests read "0" as unpaid and "1" as paid.
            for (Store.Order o : store().orders) {
                if (o.tradeNo.equals(orderSn)) {
                    return o.flagOrder;
                }
            }
            return null;
        }
    }

    // G1-J48: pay an order with the balance; a wrong pay password gets the server's answer, the right one pays
    @Test
    public void payOrderWithBalance() {
        synchronized (store()) {
            user(PHONE).payPass = md5("112233");
        }
        Jobs.login(PHONE, "123456");
        String orderSn = unpaidOrder(PHONE);
        Activity pay = paymentScreen(orderSn);
        assertEquals("需支付25.00元", ((TextView) pay.findViewById(R.id.acbtn_pay)).getText().toString());
        Jobs.click(pay, R.id.rl_pay_account_balance);
        Jobs.click(pay, R.id.acbtn_pay);
        // Choosing the balance opens the password keyboard in a popup window rather than an
        // activity, so the pad is found through the popup's content view.
        Jobs.waitFor(() -> popup() != null);
        View keyboard = popup().getContentView();
        keys(keyboard, "111111");
        // Six digits submit without a button press, and a wrong password brings the server's error
        // toast.
        Jobs.waitFor(() -> "支付密码错误".equals(Jobs.toast()));
        for (int i = 0; i < 6; i++) {
            // Cell 11 is pressed six times, once per digit of the rejected entry, before the right
            // password goes in.
            cell(keyboard.findViewById(R.id.rv_password_keyboard), 11).performClick();
        }
        keys(keyboard, "112233");
        Jobs.waitFor(pay::isFinishing);
        assertEquals("支付成功", Jobs.toast());
        assertEquals("1", orderFlag(orderSn));
        synchronized (store()) {
            // The 25 taken off is the order total built by unpaidOrder.
            assertEquals(balance[0].subtract(new BigDecimal("25")), user(PHONE).balance);
        }
    }

    private static PopupWindow popup() {
        // The most recent popup window the app showed, or null if none was shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // G1-J51: paying with the balance before any pay password is set leads to the safety settings
    @Test
    public void payWithoutPayPasswordGoesToSafety() {
        synchronized (store()) {
            user(PHONE2).payPass = "";
        }
        Jobs.login(PHONE2, "654321");
        Activity pay = paymentScreen(unpaidOrder(PHONE2));
        Jobs.click(pay, R.id.rl_pay_account_balance);
        Jobs.click(pay, R.id.acbtn_pay);
        // The wait requires the tip's confirm button, not just any dialog, since the latest dialog
        // may be a different one while the request runs.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您未设置支付密码，请前往设置支付密码",
                ((TextView) tip.findViewById(R.id.dialog_tip_content)).getText().toString());
        tip.findViewById(R.id.dialog_btn_sure).performClick();
        // Confirming the tip must start the safety settings screen.
        next(pay, SafetySettingActivity.class);
    }

    /** Plays WeChat's part: hands a pay result back to the app's WXPayEntryActivity as WeChat does. */
    private static Activity weChatReturns(int errCode) {
        // Serializes a PayResp with the given error code into a bundle and sends it through the
        // SDK's MMessageActV2, aimed at this app's WXPayEntryActivity. Both callers pass 0.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent;
        // Started intents are drained until one for WXPayEntryActivity turns up, skipping others
        // queued earlier. If none is queued, the loop throws on a null intent.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!WXPayEntryActivity.class.getName().equals(intent.getComponent().getClassName()));
        // Building the screen with that intent lets it read the response as it would on a real
        // return.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private static void weChatInstalled() {
        // Registers a package under WeChat's package name with one signature in the shadow package
        // manager, so the package manager reports WeChat as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    // G1-J49, G1-J52: pay an order by WeChat; the result screen asks the server: unpaid until the payment is marked paid
    @Test
    public void payOrderByWeChat() {
        Jobs.login(PHONE, "123456");
        weChatInstalled();
        String orderSn = unpaidOrder(PHONE);
        Activity pay = paymentScreen(orderSn);
        Jobs.click(pay, R.id.rl_pay_wx);
        Jobs.click(pay, R.id.acbtn_pay);
        Jobs.waitFor(pay::isFinishing);
        // WXPayEntryActivity.orderNo holds the number of the payment the app just created. The
        // store links that payment to the order through payment.ref.
        String outOrderSn = WXPayEntryActivity.orderNo;
        synchronized (store()) {
            Store.Payment payment = store().payment(outOrderSn);
            assertEquals(orderSn, payment.ref);
            assertEquals("25.00", Store.money(payment.fee));
        }
        // While the payment is still unpaid on the server, the result screen reports it and leaves
        // the order flag at "0".
        Activity unpaid = weChatReturns(0);
        Jobs.waitFor(unpaid::isFinishing);
        assertEquals("订单未支付", Jobs.toast());
        assertEquals("0", orderFlag(orderSn));

        // markPaid must report success. A second WeChat answer with the same code then shows the
        // result layout, and the order becomes paid.
        assertTrue(Jobs.backend().markPaid(outOrderSn));
        Activity paid = weChatReturns(0);
        Jobs.waitFor(paid::isFinishing);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.linear_result).getVisibility());
        assertEquals("1", orderFlag(orderSn));
    }

    // G1-J50: pay an order by Alipay; Alipay answers unpaid, the screen stays and the order stays unpaid
    @Test
    public void payOrderByAlipayUnpaid() {
        Jobs.login(PHONE, "123456");
        String orderSn = unpaidOrder(PHONE);
        Activity pay = paymentScreen(orderSn);
        Jobs.click(pay, R.id.rl_pay_ali);
        Jobs.click(pay, R.id.acbtn_pay);
        // A new payment keyed by the OrderSN shows the app asked for an Alipay payment. After the
        // dialog closes, the screen stays and the order flag stays "0".
        Jobs.waitFor(() -> newPayment(orderSn) != null);
        Jobs.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals("0", orderFlag(orderSn));
    }

    private static Store.Bill bill(String flag, String payName, String fee, String orderId, long time) {
        // Builds one of PHONE's bills with the given type, pay name, fee, order id and
        // epoch-millisecond time. The caller here invokes it inside its locked block, where it
        // also draws a new id from the store.
        Store.Bill b = new Store.Bill();
        b.jlh = store().newId();
        b.userId = user(PHONE).id;
        b.flag = flag;
        b.payName = payName;
        b.way = "余额";
        b.fee = new BigDecimal(fee);
        b.orderId = orderId;
        b.beizhu = "";
        b.time = Store.time(time);
        return b;
    }

    // G1-J46, G1-J47: bills of this month, filtered by type, then by month in the picker; one bill's detail
    @Test
    public void billsByMonthAndType() {
        // One month before now; in January this falls in the previous year, so the year wheel is
        // turned too.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        synchronized (store()) {
            // Removing PHONE's existing bills makes the counts exact: two bills dated now and one
            // a month back, so the current month lists 2.
            store().bills.removeIf(b -> b.userId.equals(user(PHONE).id));
            store().bills.add(bill("消费", "订单支付", "30", "TS1", System.currentTimeMillis()));
            store().bills.add(bill("充值", "充值卡充值", "100", "", System.currentTimeMillis()));
            store().bills.add(bill("充值", "余额充值", "20", "", lastMonth.getTimeInMillis()));
        }
        Jobs.login(PHONE, "123456");
        Activity balanceScreen = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        Jobs.click(balanceScreen, R.id.tv_account_balance_detail);
        Activity records = next(balanceScreen, AccountBalanceRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_account_balance_record);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 2);

        Jobs.click(records, R.id.tv_balance_type);
        RecyclerView types = (RecyclerView) popup().getContentView();
        // Cell 2 of the type popup is expected to select 消费. With that filter, one of the two
        // current bills remains, shown negative as -30.00.
        cell(types, 2).performClick();
        assertEquals("消费", ((TextView) records.findViewById(R.id.tv_balance_type)).getText().toString());
        Jobs.click(records, R.id.btn_search);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("-30.00", ((TextView) cell(list, 0).findViewById(R.id.item_tv_account_price)).getText().toString());

        cell(list, 0).performClick();
        Activity detail = next(records, AccountBalanceRecordDetailActivity.class);
        TextView money = detail.findViewById(R.id.tv_account_money);
        // The detail screen loads its own data, shows the amount unsigned and hides the
        // given-money row for this bill.
        Jobs.waitFor(() -> "30.00".equals(money.getText().toString()));
        assertEquals("TS1", ((TextView) detail.findViewById(R.id.tv_account_order_id)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_account_given_money).getVisibility());

        Jobs.click(records, R.id.tv_balance_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // The wheels are found depth-first: index 0 is the year and index 1 the month. Calendar
        // months run from 0, hence the + 1.
        turn(wheels.get(0), lastMonth.get(Calendar.YEAR));
        turn(wheels.get(1), lastMonth.get(Calendar.MONTH) + 1);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The filter text is expected in yyyy-MM form; for example, Calendar month 2 appears as 03
        // after the year.
        String month = new SimpleDateFormat("yyyy-MM").format(lastMonth.getTime());
        TextView date = records.findViewById(R.id.tv_balance_date);
        Jobs.waitFor(() -> month.equals(date.getText().toString()));
        Jobs.click(records, R.id.btn_search);
        // The type filter still selects 消费, and last month's only bill is a 充值. So the search
        // should find none and show the empty message.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 0
                && "暂无相关账单".equals(((TextView) records.findViewById(R.id.tv_no_data)).getText().toString()));
    }

    private static void wheels(View view, List<NumberPicker> found) {
        // Collects every NumberPicker under the view in child order, recursing through ViewGroups.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Turns a picker wheel to a value, as a swipe does (the wheel reports the change). */
    private static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // NumberPicker.setValue does not call the change listener. So the listener captured by the
        // shadow is invoked with the old and new values, as a swipe would do.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    // G1-J53, G1-J54: add the withdrawal bank card with a card photo from the photo picker; the card and photo reach the server
    @Test
    public void addBankCardWithPhoto() throws Exception {
        Jobs.login(PHONE, "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class)
                .putExtra("flag", "add").putExtra("realName", "张晓农");
        Activity screen = Robolectric.buildActivity(AddBankCardActivity.class, open).setup().get();
        // Both permissions are granted before the tap, so the photo picker can start instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Jobs.click(screen, R.id.iv_bank_card_pic);
        // The photo picker is started for a result; its intent is checked here and answered below.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A real 8 by 8 PNG in a temp file gives the screen a readable image path. The file is
        // deleted when the JVM exits.
        File photo = File.createTempFile("card", ".png");
        photo.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The result hands the path back under select_result, as the picker would.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));

        Jobs.type(screen, R.id.et_bank_card_id_num, "6228480012345678901");
        Jobs.type(screen, R.id.et_bank_name, "中国农业银行");
        int uploads;
        synchronized (store()) {
            // Counting uploads before commit lets the test demand exactly one new upload, for the
            // photo.
            uploads = store().uploads.size();
        }
        Jobs.click(screen, R.id.btn_commit);
        // Commit opens a confirm dialog, and its sure button sends the card.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_tip_sure).performClick();
        Jobs.waitFor(screen::isFinishing);
        assertEquals("银行卡保存成功", Jobs.toast());
        // The result intent returns the card number masked: the first four and last four digits
        // with the middle starred.
        assertEquals("6228 **** **** 8901", shadowOf(screen).getResultIntent().getStringExtra("bankCashIdChanged"));
        synchronized (store()) {
            assertEquals("6228480012345678901", user(PHONE).bankAccount);
            assertEquals("中国农业银行", user(PHONE).bankName);
            assertEquals(uploads + 1, store().uploads.size());
        }
    }

    // G1-J53: change the bank card without choosing a photo
    @Test
    public void changeBankCardWithoutPhoto() {
        // The update flag with a masked existing card gives the change title. No photo is chosen,
        // and saving must still reach the store.
        Jobs.login(PHONE, "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class)
                .putExtra("flag", "update").putExtra("realName", "张晓农").putExtra("bankCardId", "6222 **** **** 1234");
        Activity screen = Robolectric.buildActivity(AddBankCardActivity.class, open).setup().get();
        assertEquals("修改银行卡", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Jobs.type(screen, R.id.et_bank_card_id_num, "6217000011112222");
        Jobs.type(screen, R.id.et_bank_name, "中国建设银行");
        Jobs.click(screen, R.id.btn_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_sure).performClick();
        Jobs.waitFor(screen::isFinishing);
        synchronized (store()) {
            assertEquals("6217000011112222", user(PHONE).bankAccount);
        }
    }

    // G1-J55: the manifest registers AppRegister for WeChat's refresh broadcast
    @Test
    public void appRegisterReceivesWeChatRefresh() {
        // Resolves broadcast receivers from the manifest for WeChat's refresh action; exactly one,
        // AppRegister, must match.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(refresh, 0);
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
    }

    // G1-J41, G1-J52: recharge 100 (+5 given) by WeChat Pay; once the payment is marked paid, WeChat's result raises the balance
    @Test
    public void rechargeByWeChat() {
        Jobs.login(PHONE, "123456");
        weChatInstalled();
        Activity balanceScreen = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        Jobs.click(balanceScreen, R.id.ll_wechat_recharge);
        Activity recharge = next(balanceScreen, AccountBalanceRechargeActivity.class);
        RecyclerView amounts = recharge.findViewById(R.id.rv_account_balance_recharge_cash_list);
        // More than two items ensures position 1 exists. That amount gives a 105.00 total: 100
        // plus 5 given.
        Jobs.waitFor(() -> amounts.getAdapter().getItemCount() > 2);
        cell(amounts, 1).performClick();
        assertEquals("105.00元", ((TextView) recharge.findViewById(R.id.tv_account_balance_recharge_total_cash)).getText().toString());
        Jobs.click(recharge, R.id.btn_account_balance_recharge_submit);
        Jobs.waitFor(recharge::isFinishing);
        // The static payType the app leaves for the result screen must be 2 for this recharge.
        assertEquals(2, WXPayEntryActivity.payType);
        assertTrue(Jobs.backend().markPaid(WXPayEntryActivity.orderNo));
        Activity result = weChatReturns(0);
        Jobs.waitFor(result::isFinishing);
        assertEquals(View.VISIBLE, result.findViewById(R.id.linear_result).getVisibility());
        synchronized (store()) {
            // The balance grows by the whole 105, the given amount included.
            assertEquals(balance[0].add(new BigDecimal("105")), user(PHONE).balance);
        }
    }
}
