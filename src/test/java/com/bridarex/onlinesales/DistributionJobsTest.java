/*
 * End-to-end Robolectric tests of the distribution screens, run against the in-process backend
 * store reached through Jobs.backend(). Before each test, keep() snapshots the two seed users and
 * the store's record lists, then sets a known start: the sharer approved with 88.00 of commission
 * and a bank card, and the invited user ordinary. After each test, restore() writes the snapshot
 * back. Each test logs in, drives the screens through the helpers below (Mine tab, account screen,
 * started intents fed back with receiveResult), and checks both the text on screen and the store
 * fields. The tests read and change store data only inside blocks synchronized on the store.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bridarex.onlinesales.ui.activity.AddBankCardActivity;
import com.bridarex.onlinesales.ui.activity.DistributionLowerCheckActivity;
import com.bridarex.onlinesales.ui.activity.DistributionQueryActivity;
import com.bridarex.onlinesales.ui.activity.DistributionWithdrawActivity;
import com.bridarex.onlinesales.ui.activity.DistributionWithdrawRecordActivity;
import com.bridarex.onlinesales.ui.activity.InfoPerfectForDistributorActivity;
import com.bridarex.onlinesales.ui.activity.LowerCommissionDetailActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.OrderCommissionDetailActivity;
import com.bridarex.onlinesales.ui.activity.PhotoPickerActivity;
import com.bridarex.onlinesales.ui.activity.PhotoPreviewActivity;
import com.bridarex.onlinesales.ui.fragment.ShareCommonCustomerFragment;
import com.bridarex.onlinesales.ui.fragment.ShareDistributorFragment;
import com.yalantis.ucrop.UCrop;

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
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import backend.Store;

/**
 * Each test opens its screens itself from a fresh MainActivity, so the only state carried between
 * tests is the store, which keep() and restore() put back.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionJobsTest {

    /**
     * Phone of the seed distributor; pendingApplication() makes it the inviter of LOWER, and
     * inviterAndTotals() shows it as LOWER's inviter.
     */
    private static final String SHARER = "13800000001";
    /**
     * Phone of the user the distributor invited; the tests make it apply, get approved or
     * rejected, or become a distributor.
     */
    private static final String LOWER = "13900000002";

    /**
     * Per user, index 0 for SHARER and 1 for LOWER, the eight string fields in the fixed order
     * isShare, failReason, name, idNo, idImageOn, idImageOff, bankAccount, bankName; restore()
     * reads them back by the same indexes.
     */
    private final String[][] kept = new String[2][];
    /**
     * Per user, the same indexes as kept, holding {balance, shareMoney}.
     */
    private final BigDecimal[][] money = new BigDecimal[2][];
    /**
     * Copies of the store lists taken before the test runs; restore() keeps only these entries, so
     * whatever a test adds is dropped.
     */
    private List<Store.CashRecord> cashRecords;
    private List<Store.ShareApply> applies;
    private List<Store.Bill> bills;
    private List<Store.Order> orders;

    /**
     * Looked up on each call; every use in this class is inside, or is itself, the monitor of a
     * synchronized block.
     */
    private static Store store() {
        return Jobs.backend().store();
    }

    /**
     * Looks a seed user up by phone each time, so changes made on the returned object land on the
     * store's own user.
     */
    private static Store.User user(String phone) {
        return store().userByPhone(phone);
    }

    /** The tests change the two seed users' distribution state, their money, cash records and applications; each test puts them back. */
    @Before
    public void keep() {
        // Held for the whole snapshot and setup, so the store isn't seen half-reset.
        synchronized (store()) {
            for (int i = 0; i < 2; i++) {
                Store.User u = user(i == 0 ? SHARER : LOWER);
                // The order of this array is the contract with restore(); adding a field means
                // adding it in both places at the same index.
                kept[i] = new String[]{u.isShare, u.failReason, u.name, u.idNo, u.idImageOn, u.idImageOff, u.bankAccount, u.bankName};
                money[i] = new BigDecimal[]{u.balance, u.shareMoney};
            }
            // Copied before the start state is set, so the snapshot holds the store as the
            // previous test left it after its own restore.
            cashRecords = new ArrayList<>(store().cashRecords);
            applies = new ArrayList<>(store().shareApplies);
            bills = new ArrayList<>(store().bills);
            orders = new ArrayList<>(store().orders);
            // the state the tests start from: an approved distributor with 88.00 to withdraw and a card, and an ordinary user it invited
            user(SHARER).isShare = "5";
            user(SHARER).shareMoney = new BigDecimal("88.00");
            // A 19-digit card number; the withdrawal screen masks it to its first and last four
            // digits, giving "6222 **** **** 1234".
            user(SHARER).bankAccount = "6222021234567891234";
            // "0" is the ordinary-user state in which applyToBecomeDistributor() shows the apply
            // entry and hides the account entry.
            user(LOWER).isShare = "0";
        }
    }

    @After
    public void restore() {
        // Puts every kept field back even if the test never touched it, so a failing assertion
        // part way through a test still leaves the seed users intact.
        synchronized (store()) {
            for (int i = 0; i < 2; i++) {
                Store.User u = user(i == 0 ? SHARER : LOWER);
                String[] k = kept[i];
                u.isShare = k[0];
                u.failReason = k[1];
                u.name = k[2];
                u.idNo = k[3];
                u.idImageOn = k[4];
                u.idImageOff = k[5];
                u.bankAccount = k[6];
                u.bankName = k[7];
                u.balance = money[i][0];
                u.shareMoney = money[i][1];
            }
            // retainAll drops the records a test added, such as withdrawals, applications, bills
            // and orders; entries the test only changed in place keep their changes.
            store().cashRecords.retainAll(cashRecords);
            store().shareApplies.retainAll(applies);
            store().bills.retainAll(bills);
            store().orders.retainAll(orders);
        }
    }

    /** Forgets the screens started so far (Robolectric keeps one queue for the whole test). */
    private static void drain(Activity any) {
        // Started-for-result and plain starts are read through two accessors, so both are emptied;
        // otherwise a later started() or getNextStartedActivityForResult() could return an intent
        // left over from loading a screen.
        while (shadowOf(any).getNextStartedActivityForResult() != null) {
            // skip
        }
        while (shadowOf(any).getNextStartedActivity() != null) {
            // skip
        }
    }

    /** The intent of the next screen started, which must be of this type. */
    private static Intent started(Class<? extends Activity> type) {
        // Read from the application's shadow, so a screen started by any activity is found; the
        // call also takes the intent off the queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Compares class names, since the intent holds only the component, not the class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Builds the screen with the very intent that was started, so its extras reach onCreate;
        // setup() runs it through create, start and resume.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The Mine tab of a fresh MainActivity. */
    private static Activity mine() {
        // A fresh MainActivity each time, so the Mine page loads the store state as it is now,
        // after any change the test made.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.ll_mine);
        // Waits until the Mine page holds the distribution entry, which means its content has been
        // inflated.
        Jobs.waitFor(() -> main.findViewById(R.id.ll_distribution_query) != null);
        // Drops whatever MainActivity started while loading, so the next started() sees only the
        // entry the test taps.
        drain(main);
        return main;
    }

    /** Taps a radio button (it has no click listener of its own, only the group's). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the group's listener posted to the main looper, so panels and fragments
        // change before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A row once the list holds it (the lists end with a footer row). */
    private static View row(RecyclerView list, int position) {
        // Waits until the count exceeds position + 1, because the last adapter row is the footer;
        // for position 0 there must be at least two rows. It also waits for the holder to be laid
        // out, or findViewHolderForAdapterPosition returns null.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > position + 1 && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Mine -> 分销管理, once the account has loaded. */
    private static DistributionQueryActivity account() {
        // Each call starts a new MainActivity, so the account screen shows the store as it is at
        // that moment.
        Activity main = mine();
        Jobs.click(main, R.id.ll_distribution_query);
        DistributionQueryActivity query = open(DistributionQueryActivity.class);
        RecyclerView records = query.findViewById(R.id.rv_commission_statistics_detail_list);
        // A non-empty record list is the sign that the account request has come back and the
        // screen has been filled.
        Jobs.waitFor(() -> records.getAdapter().getItemCount() > 0);
        return query;
    }

    /** 提现 on the account screen: the status check passes and the withdrawal screen opens with the account. */
    private static DistributionWithdrawActivity withdrawScreen(DistributionQueryActivity query) {
        // Empties both queues first, so the wait below fires only on the start caused by this tap.
        drain(query);
        Jobs.click(query, R.id.btn_withdraw);
        // peek leaves the intent queued, so the next line can take it with its request code.
        Jobs.waitFor(() -> shadowOf(query).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(query).getNextStartedActivityForResult();
        // The account screen asks for this request code; withdrawToBankCard() later feeds the
        // result back to this same screen.
        assertEquals(101, next.requestCode);
        assertEquals(DistributionWithdrawActivity.class.getName(), next.intent.getComponent().getClassName());
        drain(query);
        // Built from the started intent, so the withdrawal screen gets the account the account
        // screen passed on.
        return Robolectric.buildActivity(DistributionWithdrawActivity.class, next.intent).setup().get();
    }

    // G4-J9, G4-J10: Mine -> 分销管理 shows the level, the amount one may withdraw, the share number and the
    // records; 提现 checks the status (approved) and opens the withdrawal screen with the account
    @Test
    public void accountAndStartWithdrawal() {
        Jobs.login(SHARER, "123456");
        DistributionQueryActivity query = account();
        // 88.00 is the shareMoney that keep() set.
        assertEquals("88.00", text(query, R.id.tv_cash_withdrawal_amount));
        assertEquals("初级健康大使", text(query, R.id.tv_distribution_level));
        assertEquals("100001", text(query, R.id.tv_share_id));
        RecyclerView records = query.findViewById(R.id.rv_commission_statistics_detail_list);
        // Three statistic rows; position 2 is the withdrawn total.
        assertEquals(3, records.getAdapter().getItemCount());
        Jobs.waitFor(() -> records.findViewHolderForAdapterPosition(2) != null);
        assertEquals("已提现(元)", text(records.findViewHolderForAdapterPosition(2).itemView, R.id.tv_item_detail_type_name));

        DistributionWithdrawActivity withdraw = withdrawScreen(query);
        // The hint repeats the whole withdrawable amount, 88.00.
        assertEquals("最多可提现88.00元", ((TextView) withdraw.findViewById(R.id.et_bank_card_withdraw_money)).getHint().toString());
        // Masking of 6222021234567891234: the first four digits "6222" and the last four "1234"
        // with three starred groups between.
        assertEquals("6222 **** **** 1234", text(withdraw, R.id.tv_bank_card_id));
    }

    // G4-J10: a distributor whose real name is still under review gets the app's tip instead of the withdrawal screen
    @Test
    public void withdrawalWaitsForRealNameReview() {
        Jobs.login(SHARER, "123456");
        DistributionQueryActivity query = account();
        synchronized (store()) {
            // Changed after the account has loaded, so the screen's cached state says approved and
            // only a check made at the moment of the tap can see "4".
            user(SHARER).isShare = "4";
        }
        drain(query);
        Jobs.click(query, R.id.btn_withdraw);
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_tip) != null);
        assertEquals("完善的信息正在审核中，审核通过后才可提现", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_tip)).getText().toString());
        // The tip replaces the navigation: nothing was started after drain().
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // G4-J11: withdraw 20 to the bank card: the request is recorded, the commission falls and the account reloads
    @Test
    public void withdrawToBankCard() {
        Jobs.login(SHARER, "123456");
        DistributionQueryActivity query = account();
        DistributionWithdrawActivity withdraw = withdrawScreen(query);
        // 20 is under the 88.00 limit, so the app sends the request.
        Jobs.type(withdraw, R.id.et_bank_card_withdraw_money, "20");
        Jobs.click(withdraw, R.id.btn_bank_card_withdraw);
        Jobs.waitFor(withdraw::isFinishing);
        assertEquals("提现申请已提交，请等待审核", Jobs.toast());
        synchronized (store()) {
            // 88.00 − 20 = 68.00, taken off at once even though the bank-card request waits for
            // review.
            assertEquals(new BigDecimal("68.00"), user(SHARER).shareMoney);
            // Index 0 is the newest record, because new records go to the front of the list.
            assertEquals("银行卡", store().cashRecords.get(0).way);
            // "0" is the waiting state of a bank-card request; the balance way in
            // withdrawAllToBalance() ends in "3".
            assertEquals("0", store().cashRecords.get(0).status);
        }
        // Hands the withdrawal screen's result code to the account screen as onActivityResult
        // would, which makes it reload and show 68.00.
        shadowOf(query).receiveResult(new Intent(query, DistributionWithdrawActivity.class), shadowOf(withdraw).getResultCode(), null);
        Jobs.waitFor(() -> "68.00".equals(text(query, R.id.tv_cash_withdrawal_amount)));
    }

    // G4-J12: withdraw everything (全部) to the balance: the balance rises at once and a bill is written
    @Test
    public void withdrawAllToBalance() {
        Jobs.login(SHARER, "123456");
        BigDecimal balance;
        synchronized (store()) {
            // Read before withdrawing, so the rise can be checked as balance + 88.00.
            balance = user(SHARER).balance;
        }
        DistributionWithdrawActivity withdraw = withdrawScreen(account());
        // The radio group switches the panel, so the balance inputs become the visible ones.
        tap(withdraw, R.id.rb_withdraw_balance);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.in_withdraw_balance).getVisibility());
        // 全部 copies the whole withdrawable amount, 88.00, into the input.
        Jobs.click(withdraw, R.id.tv_balance_all_money);
        assertEquals("88.00", text(withdraw, R.id.et_balance_withdraw_money));
        Jobs.click(withdraw, R.id.btn_balance_withdraw);
        Jobs.waitFor(withdraw::isFinishing);
        assertEquals("提现成功", Jobs.toast());
        // 1 is the result code the withdrawal screen sets on success.
        assertEquals(1, shadowOf(withdraw).getResultCode());
        synchronized (store()) {
            // signum() is 0 for 0 at any scale, so 0 and 0.00 both pass.
            assertEquals(0, user(SHARER).shareMoney.signum());
            assertEquals(balance.add(new BigDecimal("88.00")), user(SHARER).balance);
            // "3" is the paid state; the balance way pays at once.
            assertEquals("3", store().cashRecords.get(0).status);
            assertEquals("佣金提现", store().bills.get(0).payName);
            assertEquals(new BigDecimal("88.00"), store().bills.get(0).fee);
        }
    }

    // G4-J11, G4-J12: more than the account holds gives the app's message (and the tip while typing); without a
    // card the bank-card way gives the app's message; a stale limit gets the backend's own refusal
    @Test
    public void withdrawalRefusals() {
        Jobs.login(SHARER, "123456");
        DistributionWithdrawActivity withdraw = withdrawScreen(account());
        // A lone "." parses to no amount, and the app asks for one before sending anything.
        Jobs.type(withdraw, R.id.et_bank_card_withdraw_money, ".");
        Jobs.click(withdraw, R.id.btn_bank_card_withdraw);
        assertEquals("请输入提现金额", Jobs.toast());
        // 88.01 is one cent over the 88.00 limit, so the over-limit tip shows while typing and the
        // tap is refused by the app.
        Jobs.type(withdraw, R.id.et_bank_card_withdraw_money, "88.01");
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.tv_bank_card_money_over_tip).getVisibility());
        Jobs.click(withdraw, R.id.btn_bank_card_withdraw);
        assertEquals("申请金额超过可提现金额", Jobs.toast());

        synchronized (store()) {
            // Lowered behind the open screen's back: the screen still allows up to 88.00, so 50
            // passes the app's check and reaches the backend, which holds only 10.00.
            user(SHARER).shareMoney = new BigDecimal("10.00");
        }
        tap(withdraw, R.id.rb_withdraw_balance);
        Jobs.type(withdraw, R.id.et_balance_withdraw_money, "50");
        Jobs.click(withdraw, R.id.btn_balance_withdraw);
        // The backend answers with the same wording as the app, and the screen stays open.
        Jobs.waitFor(() -> "申请金额超过可提现金额".equals(Jobs.toast()) && !withdraw.isFinishing());
        synchronized (store()) {
            // The refused request took nothing.
            assertEquals(new BigDecimal("10.00"), user(SHARER).shareMoney);
            // Cleared while locked, so the next account load sees a user without a card.
            user(SHARER).bankAccount = "";
        }

        DistributionWithdrawActivity noCard = withdrawScreen(account());
        // With no card the add-card row shows in place of the card number.
        assertEquals(View.VISIBLE, noCard.findViewById(R.id.rl_add_bank_card).getVisibility());
        Jobs.type(noCard, R.id.et_bank_card_withdraw_money, "5");
        Jobs.click(noCard, R.id.btn_bank_card_withdraw);
        // 5 is within the limit, so the only refusal left is the missing card.
        assertEquals("请先添加银行卡", Jobs.toast());
    }

    // G4-J13: without a card, 添加银行卡 opens the card screen; the saved card shows on the withdrawal screen,
    // and the bank-card withdrawal then goes through
    @Test
    public void addBankCardThenWithdraw() {
        Jobs.login(SHARER, "123456");
        synchronized (store()) {
            // No card from the start, so the withdrawal screen opens on its add-card row.
            user(SHARER).bankAccount = "";
        }
        DistributionWithdrawActivity withdraw = withdrawScreen(account());
        Jobs.click(withdraw, R.id.rl_add_bank_card);
        ShadowActivity.IntentForResult add = shadowOf(withdraw).getNextStartedActivityForResult();
        assertEquals(AddBankCardActivity.class.getName(), add.intent.getComponent().getClassName());
        // The card screen is opened in its "add" mode.
        assertEquals("add", add.intent.getStringExtra("flag"));
        Activity card = Robolectric.buildActivity(AddBankCardActivity.class, add.intent).setup().get();
        Jobs.type(card, R.id.et_bank_card_id_num, "6228480012345678901");
        Jobs.type(card, R.id.et_bank_name, "中国农业银行");
        Jobs.click(card, R.id.btn_commit);
        // Saving asks for confirmation in a dialog first; the card screen finishes only after
        // that.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_sure).performClick();
        Jobs.waitFor(card::isFinishing);
        // Feeds back the card screen's own result intent, which carries the saved card to the
        // withdrawal screen.
        shadowOf(withdraw).receiveResult(add.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // Masking of 6228480012345678901: first four "6228", last four "8901".
        assertEquals("6228 **** **** 8901", text(withdraw, R.id.tv_bank_card_id));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.rl_bank_card_id).getVisibility());

        Jobs.type(withdraw, R.id.et_bank_card_withdraw_money, "8");
        Jobs.click(withdraw, R.id.btn_bank_card_withdraw);
        Jobs.waitFor(withdraw::isFinishing);
        synchronized (store()) {
            assertEquals("6228480012345678901", user(SHARER).bankAccount);
            // 88.00 − 8 = 80.00, and the card typed is the one stored.
            assertEquals(new BigDecimal("80.00"), user(SHARER).shareMoney);
        }
    }

    // G1-J9: an ordinary user applies from Mine; the application waits for the inviter, the Mine page says
    // 审核中, and a second tap says so again
    @Test
    public void applyToBecomeDistributor() {
        Jobs.login(LOWER, "654321");
        Activity main = mine();
        // For the ordinary state "0" only the apply entry shows; the account entry is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_distributor_apply).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_distribution_query).getVisibility());
        Jobs.click(main, R.id.ll_distributor_apply);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要申请成为健康大使吗？", ((TextView) confirm.findViewById(R.id.tv_tip_content)).getText().toString());
        confirm.findViewById(R.id.btn_tip_sure).performClick();
        // Waits for the toast, since the request is answered asynchronously.
        Jobs.waitFor(() -> "申请已提交，请等待审核".equals(Jobs.toast()));
        synchronized (store()) {
            // "2" is the waiting state an application leaves.
            assertEquals("2", user(LOWER).isShare);
            assertEquals("1", store().shareApplies.get(0).upperId);
        }
        // The Mine page refreshes to show the waiting state.
        Jobs.waitFor(() -> "审核中".equals(text(main, R.id.tv_apply_check_status)));
        Jobs.click(main, R.id.ll_distributor_apply);
        // A second tap is answered by the app without a confirmation dialog.
        assertEquals("申请正在审核中，请耐心等待", Jobs.toast());
    }

    /** An application of the ordinary user to the seed distributor, as applying leaves it. */
    private static void pendingApplication() {
        synchronized (store()) {
            Store.ShareApply a = new Store.ShareApply();
            // A new id each time, so repeated applications stay distinct for the list and for
            // retainAll.
            a.id = store().newId();
            a.userId = user(LOWER).id;
            a.upperId = user(SHARER).id;
            a.time = Store.now();
            store().shareApplies.add(0, a);
            user(LOWER).isShare = "2";
        }
    }

    /** Mine (with its count of waiting applications) -> 分销审核, once the list shows. */
    private static DistributionLowerCheckActivity checkScreen() {
        // The Mine page counts waiting applications; "1" needs exactly one pendingApplication()
        // call before it.
        Activity main = mine();
        Jobs.waitFor(() -> "1".equals(text(main, R.id.tv_distribution_check_num)));
        Jobs.click(main, R.id.ll_distribution_check);
        DistributionLowerCheckActivity check = open(DistributionLowerCheckActivity.class);
        RecyclerView list = check.findViewById(R.id.rv_waiting_check_list);
        // More than one row means at least one application row besides the footer.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 1);
        return check;
    }

    // G4-J19, G4-J20: the inviter sees the waiting application (also by a search for the phone) and approves it
    @Test
    public void approveLowerApplication() {
        pendingApplication();
        Jobs.login(SHARER, "123456");
        DistributionLowerCheckActivity check = checkScreen();
        RecyclerView list = check.findViewById(R.id.rv_waiting_check_list);
        // "0000" is part of LOWER's phone, 13900000002, so the search keeps that row.
        Jobs.type(check, R.id.et_lower_search_content, "0000");
        Jobs.click(check, R.id.btn_lower_search);
        View first = row(list, 0);
        assertEquals(LOWER, text(first, R.id.item_tv_user_phone));
        first.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户 " + LOWER + " 申请成为健康大使，确定审核通过吗？", ((TextView) dialog.findViewById(R.id.tv_tip_content)).getText().toString());
        dialog.findViewById(R.id.btn_tip_sure).performClick();
        Jobs.waitFor(() -> "审核通过".equals(Jobs.toast()));
        // The approved application leaves the list, and the empty view shows.
        Jobs.waitFor(() -> check.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        synchronized (store()) {
            // "1" is the state an approved invited user gets.
            assertEquals("1", user(LOWER).isShare);
        }

        // twelve more wait, ten a page: once the list has run out, a review still lets the rest page in again
        for (int i = 0; i < 12; i++) {
            pendingApplication();
        }
        Jobs.type(check, R.id.et_lower_search_content, "");
        Jobs.click(check, R.id.btn_lower_search);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        // The next page adds the last 2: 12 rows plus the footer, which is 13, and the footer then
        // reads no more data.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(12) != null
                && "没有更多数据了".equals(text(list.findViewHolderForAdapterPosition(12).itemView, R.id.tv_item_foot)));
        // Approving one leaves 11; the list reloads its first page, 10 rows plus the footer, which
        // is 11.
        list.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_sure).performClick();
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        // Scrolling after the list had run out must still load the last 1: 11 rows plus the
        // footer, which is 12.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /** Scrolls the list down to its end as a user does, and lets it come to rest. */
    private static void scrollToEnd(RecyclerView list) {
        // Starts from the top and lets the jump settle, so the smooth scroll below travels the
        // whole list as a user's swipe does.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Aims at the footer, the last adapter position, so the list reaches its end and asks for
        // the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Jobs.waitFor(() -> {
            // Moves the main looper on 200 ms per poll, so the scroll's animation frames run until
            // the list stops.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        });
    }

    // G4-J21, G1-J9: rejecting needs a reason; with one the application is refused and the reason kept, and the
    // applicant's Mine page says 审核未通过
    @Test
    public void rejectLowerApplication() {
        pendingApplication();
        Jobs.login(SHARER, "123456");
        DistributionLowerCheckActivity check = checkScreen();
        row(check.findViewById(R.id.rv_waiting_check_list), 0).performClick();
        // Cancel on the confirmation dialog opens the rejection dialog in its place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_cancel).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        reject.findViewById(R.id.btn_sure).performClick();
        // An empty reason is refused by the app before anything is sent.
        assertEquals("请填写审核不通过原因", Jobs.toast());
        ((TextView) reject.findViewById(R.id.et_check_fail_reason)).setText("资料不全");
        reject.findViewById(R.id.btn_sure).performClick();
        Jobs.waitFor(() -> "已拒绝该申请".equals(Jobs.toast()));
        synchronized (store()) {
            // "3" is the refused state, and the typed reason is stored on the user.
            assertEquals("3", user(LOWER).isShare);
            assertEquals("资料不全", user(LOWER).failReason);
        }
        // Logs in as the applicant; mine() starts a fresh MainActivity that loads the refused
        // state.
        Jobs.login(LOWER, "654321");
        Activity main = mine();
        Jobs.waitFor(() -> "审核未通过".equals(text(main, R.id.tv_apply_check_status)));
    }

    /** 分销管理 -> one of its entries, as the user taps it. */
    private static <T extends Activity> T fromAccount(int entry, Class<T> type) {
        // Loads the account first, then drains its queue, so open() sees only the entry tapped.
        DistributionQueryActivity query = account();
        drain(query);
        Jobs.click(query, entry);
        return open(type);
    }

    // G4-J14: 提现记录 lists the withdrawals, newest first, with the refusal reason where there is one
    @Test
    public void withdrawalRecords() {
        synchronized (store()) {
            // Two records put at the front; the paid one goes in last, so it is first in the store
            // as well as by time.
            Store.CashRecord refused = new Store.CashRecord();
            refused.userId = user(SHARER).id;
            refused.fee = new BigDecimal("30");
            refused.time = "2026-01-05 10:00:00";
            refused.way = "银行卡";
            refused.status = "2";
            refused.reason = "银行卡信息有误";
            store().cashRecords.add(0, refused);
            Store.CashRecord paid = new Store.CashRecord();
            paid.userId = user(SHARER).id;
            paid.fee = new BigDecimal("12.5");
            paid.time = "2026-02-01 09:30:00";
            paid.way = "账户余额";
            paid.status = "3";
            store().cashRecords.add(0, paid);
        }
        Jobs.login(SHARER, "123456");
        Activity records = fromAccount(R.id.ll_withdrawal_record, DistributionWithdrawRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_withdraw_record);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 2);
        View first = row(list, 0);
        // The stored fee 12.5 shows with two decimals, 12.50.
        assertEquals("12.50", text(first, R.id.item_tv_record_money));
        assertEquals("已到账", text(first, R.id.item_tv_record_status));
        assertEquals("账户余额", text(first, R.id.item_tv_record_withdraw_way));
        // A record without a reason hides the reason line; the refused one below shows it.
        assertEquals(View.GONE, first.findViewById(R.id.item_tv_record_fail_reason).getVisibility());
        View second = row(list, 1);
        assertEquals("审核未通过", text(second, R.id.item_tv_record_status));
        assertEquals("银行卡信息有误", text(second, R.id.item_tv_record_fail_reason));
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_tv_record_fail_reason).getVisibility());
        assertEquals(View.GONE, records.findViewById(R.id.ll_no_data).getVisibility());
    }

    /** A paid order of the invited user, with one line (price x2, commission 10% each). */
    private static Store.Order lowerOrder(String id, String paid, String flag, String price) {
        // Must be called while holding the store lock, since it adds to store().orders. With two
        // units, goods money is price × 2 and commission is price / 10 × 2; for "50.00" that is
        // 100.00 and 10.00.
        Store.Order o = new Store.Order();
        o.id = id;
        o.tradeNo = id;
        o.userId = user(LOWER).id;
        o.shopId = "1";
        o.flagOrder = flag;
        o.timeOrder = paid;
        o.timePayment = paid;
        Store.Line line = new Store.Line();
        line.id = id + "1";
        line.goodsId = "1";
        line.name = "商品";
        line.price = new BigDecimal(price);
        // One tenth of the price, per unit.
        line.returnMoney = new BigDecimal(price).divide(BigDecimal.TEN);
        line.num = 2;
        o.lines.add(line);
        store().orders.add(o);
        return o;
    }

    // G4-J15: 订单佣金 shows this year's finished orders of the invited users; a start date picked a year earlier
    // adds last year's, and 未完成 shows the unfinished ones without the commission total
    @Test
    public void orderCommissionsByDate() {
        // Taken from the clock, so the orders fall in this year and the last whatever year the
        // test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        synchronized (store()) {
            // DJ1 is this year and finished ("3"); DJ2 is last year and finished; DJ3 is this year
            // and unfinished ("2").
            lowerOrder("DJ1", year + "-01-01 08:00:00", "3", "50.00");
            lowerOrder("DJ2", (year - 1) + "-06-15 12:00:00", "3", "20.00");
            lowerOrder("DJ3", year + "-01-01 09:00:00", "2", "30.00");
        }
        Jobs.login(SHARER, "123456");
        Activity screen = fromAccount(R.id.ll_order_commission_record, OrderCommissionDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_order_commission_list);
        Jobs.waitFor(() -> "1".equals(text(screen, R.id.tv_order_count)) && list.getAdapter().getItemCount() > 1);
        // The default range holds only DJ1: goods 50.00 × 2 = 100.00 and commission 5.00 × 2 =
        // 10.00.
        assertEquals("100.00", text(screen, R.id.tv_goods_money));
        assertEquals("10.00", text(screen, R.id.tv_commission_money));
        View first = row(list, 0);
        assertEquals("订单号：DJ1", text(first, R.id.item_tv_order_id));
        assertEquals("用户：李小满", text(first, R.id.item_tv_user));
        assertEquals("10.00", text(first, R.id.item_tv_commission_money));

        Jobs.click(screen, R.id.tv_start_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Collects the dialog's wheels in layout order; the first one is taken as the year.
        wheels(picker.getWindow().getDecorView(), wheels);
        NumberPicker years = wheels.get(0);
        int old = years.getValue();
        years.setValue(year - 1);
        // setValue does not notify the listener, so the change a finger would make is sent to it
        // by hand.
        shadowOf(years).getOnValueChangeListener().onValueChange(years, old, year - 1);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picked start is 1 January of last year.
        assertEquals((year - 1) + "-01-01", text(screen, R.id.tv_start_time));
        Jobs.click(screen, R.id.btn_search);
        Jobs.waitFor(() -> "2".equals(text(screen, R.id.tv_order_count)));
        // DJ1 plus DJ2: 100.00 + 40.00 = 140.00 goods, and 10.00 + 4.00 = 14.00 commission.
        assertEquals("140.00", text(screen, R.id.tv_goods_money));
        assertEquals("14.00", text(screen, R.id.tv_commission_money));

        tap(screen, R.id.rb_unfinished_order);
        Jobs.click(screen, R.id.btn_search);
        // Only DJ3, with 30.00 × 2 = 60.00 goods; the unfinished view hides the commission total.
        Jobs.waitFor(() -> "1".equals(text(screen, R.id.tv_order_count)) && "60.00".equals(text(screen, R.id.tv_goods_money)));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_commission_money).getVisibility());
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && "订单号：DJ3".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_tv_order_id)));
    }

    /**
     * Depth-first walk that adds each NumberPicker it meets and does not look inside one.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    // G4-J16: an invited user who became a distributor sees the inviter and the totals of its own lower users
    @Test
    public void inviterAndTotals() {
        synchronized (store()) {
            // As a distributor LOWER can open the account screen and its lower-user entry.
            user(LOWER).isShare = "1";
        }
        Jobs.login(LOWER, "654321");
        Activity screen = fromAccount(R.id.ll_lower_commission_record, LowerCommissionDetailActivity.class);
        // Zero lower users of its own; its inviter's name is shown.
        Jobs.waitFor(() -> "共计0人".equals(text(screen, R.id.tv_lower_total_num))
                && "张晓农".equals(text(screen, R.id.tv_inviter_user_name)));
        assertEquals(SHARER, text(screen, R.id.tv_inviter_user_phone));
        assertEquals("普通消费者(0)", text(screen, R.id.rb_common_customer));
        RecyclerView totals = screen.findViewById(R.id.rv_total_list);
        // Three rows of totals, even with no lower users.
        assertEquals(3, totals.getAdapter().getItemCount());
    }

    /**
     * Returns the view of the first fragment of the given type, or fails the test if there is
     * none.
     */
    private static View fragmentView(Activity screen, Class<?> type) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // G4-J17, G4-J18: the inviter lists its ordinary lower customers and searches them; once the invited user
    // is a distributor it is listed under 健康大使 with its own counts
    @Test
    public void lowerCustomersAndDistributors() {
        Jobs.login(SHARER, "123456");
        Activity screen = fromAccount(R.id.ll_lower_commission_record, LowerCommissionDetailActivity.class);
        Jobs.waitFor(() -> "共计1人".equals(text(screen, R.id.tv_lower_total_num)));
        // SHARER has no inviter, so the inviter line is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_inviter_user_name).getVisibility());
        // One ordinary customer, LOWER.
        assertEquals("普通消费者(1)", text(screen, R.id.rb_common_customer));
        View customers = fragmentView(screen, ShareCommonCustomerFragment.class);
        RecyclerView list = customers.findViewById(R.id.rv_share_list);
        View first = row(list, 0);
        assertEquals(LOWER, text(first, R.id.item_tv_user_phone));
        assertEquals("李小满", text(first, R.id.item_tv_real_name));
        ((TextView) customers.findViewById(R.id.et_lower_search_content)).setText("13700");
        customers.findViewById(R.id.btn_lower_search).performClick();
        Jobs.waitFor(() -> customers.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        synchronized (store()) {
            // Changed before the tab switch, so the distributor fragment loads LOWER as a
            // distributor.
            user(LOWER).isShare = "1";
        }
        tap(screen, R.id.rb_distributor);
        View sharers = fragmentView(screen, ShareDistributorFragment.class);
        View sharer = row(sharers.findViewById(R.id.rv_share_list), 0);
        assertEquals(LOWER, text(sharer, R.id.item_tv_user_phone));
        // LOWER has no ordinary customers of its own.
        assertEquals("0", text(sharer, R.id.item_tv_xfz_num));
        assertEquals(View.VISIBLE, sharer.findViewById(R.id.item_tv_jkds_num).getVisibility());
    }

    // G4-J22, G4-J23: 完善信息 shows the saved name, ID number, status and both ID photos (loaded back);
    // the front photo is removed in the preview, a new one picked and cropped, and the info submitted for review
    @Test
    public void realNameInfo() throws Exception {
        Jobs.login(SHARER, "123456");
        // FileProvider keeps its path roots in a static map that outlives one test's application;
        // clearing it through reflection makes it build them again for this test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity main = mine();
        // "5", the state keep() set, shows as approved on the Mine page.
        assertEquals("审核通过", text(main, R.id.tv_info_perfect_status));
        Jobs.click(main, R.id.ll_distribution_info_perfect);
        Activity info = open(InfoPerfectForDistributorActivity.class);
        // Submit is enabled once the saved info and both photos have loaded.
        Jobs.waitFor(() -> info.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("张晓农", text(info, R.id.et_real_name));
        assertEquals("340104199001011234", text(info, R.id.et_id_card));
        assertEquals("审核通过", text(info, R.id.tv_apply_for_distributor_status));

        drain(info);
        Jobs.click(info, R.id.iv_ic_card_front);
        ShadowActivity.IntentForResult preview = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview returns an empty list, meaning the front photo was removed, so submit is
        // disabled until a new one is chosen.
        shadowOf(info).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("preview_result", new ArrayList<>()));
        assertTrue(!info.findViewById(R.id.btn_submit).isEnabled());

        // With both permissions granted the tap goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Jobs.click(info, R.id.iv_ic_card_front);
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File photo = new File(info.getExternalCacheDir(), "front.png");
        // A real 8 × 8 PNG, so the app's image loading and upload have a file to read.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // 69 is the request code UCrop starts its crop screen with.
        assertEquals(69, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen never runs here, so the picked file is copied to the output path it
        // would have written.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        // Returns the output URI as the crop screen would; with a front photo again, submit is
        // enabled.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        assertTrue(info.findViewById(R.id.btn_submit).isEnabled());

        Jobs.type(info, R.id.et_real_name, "张小农");
        String oldOff;
        synchronized (store()) {
            // The back photo before submitting, to show that the submit gives it a new path too.
            oldOff = user(SHARER).idImageOff;
        }
        Jobs.click(info, R.id.btn_submit);
        Jobs.waitFor(info::isFinishing);
        assertEquals("提交成功", Jobs.toast());
        synchronized (store()) {
            Store.User u = user(SHARER);
            // "4" is the under-review state that withdrawalWaitsForRealNameReview() shows blocking
            // withdrawals.
            assertEquals("4", u.isShare);
            assertEquals("张小农", u.name);
            // Both photos now point at uploaded files; the back one has a new path even though it
            // was not picked again.
            assertTrue(u.idImageOn, u.idImageOn.contains("/upload/"));
            assertTrue(u.idImageOff.contains("/upload/") && !u.idImageOff.equals(oldOff));
        }
    }
}
