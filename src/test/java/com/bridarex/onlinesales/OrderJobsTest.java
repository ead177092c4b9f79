/*
 * Robolectric tests for the order and after-sales screens: the order panel under Mine, My orders
 * with its tabs and paging, order details and their actions, the logistics timeline, after-sales
 * applications, records and negotiation history, the photo picker and the album scanner. Most
 * tests start with a fresh buyer who is logged in through Jobs, then put orders straight into the
 * backend Store in the states the backend's own steps produce: order (flagOrder "0"), then paid
 * through markPaid ("1"), shipped through ship ("2") and completed ("3"), plus after-sales
 * requests followed by the shop's answers. Screens are launched with the intent extras their
 * callers pass; the tests then wait for asynchronous loads and check views, dialogs, popups,
 * started intents and Store fields. Store objects are read and written under the store's lock,
 * since the backend changes them from its own thread.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bridarex.onlinesales.Jobs.rows;
import static com.bridarex.onlinesales.Jobs.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.onlinesales.ui.activity.ApplyActivity;
import com.bridarex.onlinesales.ui.activity.ConsultativeHistoryActivity;
import com.bridarex.onlinesales.ui.activity.EvaluationActivity;
import com.bridarex.onlinesales.ui.activity.GoodsEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.LoginActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.MyOrderActivity;
import com.bridarex.onlinesales.ui.activity.OrderSelectDetailsActivity;
import com.bridarex.onlinesales.ui.activity.PaymentMethodActivity;
import com.bridarex.onlinesales.ui.activity.PhotoPickerActivity;
import com.bridarex.onlinesales.ui.activity.RefundsDetailsActivity;
import com.bridarex.onlinesales.ui.activity.ScanActivity;
import com.bridarex.onlinesales.ui.activity.ServiceTypeActivity;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.ui.activity.WuliuCheckActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * The plain password that buyer() passes to Jobs.login; the user record keeps the fixed value
     * set in buyer().
     */
    private static final String PASSWORD = "123456";

    // ---- set-up through the backend store: a fresh buyer per test, orders as Order_Submit makes them ----

    /** A new buyer with no orders (so counts and lists are this test's own); logs in as that buyer. */
    private static Store.User buyer() {
        // A fresh user per test, so order counts and lists hold only what this test created.
        Store store = Jobs.backend().store();
        Store.User u = new Store.User();
        synchronized (store) {
            u.id = store.newId();
            // The phone is "137" followed by the id padded to eight digits: id "42" gives
            // "13700000042", so each buyer gets its own number; the id has to be numeric for
            // parseInt.
            u.phone = String.format("137%08d", Integer.parseInt(u.id));
            u.password = "e14fcd72fc01736928c70c08a0328de5";
            u.usercode = "UCJ12" + u.id;
            u.nick = "买家" + u.id;
            store.users.add(u);
        }
        // Logging in through the app makes every later screen load data as this buyer.
        Jobs.login(u.phone, PASSWORD);
        return u;
    }

    /** An unpaid order of one shop, as Order_Submit makes it (flagOrder 0, its own trade number). */
    private static Store.Order order(Store.User u, String... goodsIds) {
        Store store = Jobs.backend().store();
        synchronized (store) {
            Store.Order o = new Store.Order();
            o.id = store.newId();
            o.tradeNo = "T" + o.id;
            o.userId = u.id;
            // Both the creation time in milliseconds and the formatted order time are set, as a
            // submitted order carries both.
            o.created = System.currentTimeMillis();
            o.timeOrder = Store.now();
            o.addrName = "王五";
            o.addrPhone = "13612345678";
            o.addrDetails = "安徽省合肥市蜀山区长江西路1号";
            for (String id : goodsIds) {
                Store.Goods g = store.goods(id);
                // The order's shop is taken from its goods and overwritten for each one, so the
                // ids passed should share one shop; the last goods' shop is kept.
                o.shopId = g.shopId;
                Store.Line l = new Store.Line();
                l.id = store.newId();
                l.goodsId = g.id;
                l.name = g.name;
                l.image = g.image;
                // Goods with an empty spec show "默认" as their spec, as a submitted order line
                // does.
                l.guige = g.spec.isEmpty() ? "默认" : g.spec;
                l.price = g.price;
                l.returnMoney = g.returnMoney;
                // One unit of each goods at its store price, so a single line of goods 101 totals
                // its price: "¥29.90" in shippedOrderDetails.
                l.num = 1;
                o.lines.add(l);
            }
            // Freight is zero, so order totals are just the line prices.
            o.tranPrice = BigDecimal.ZERO;
            // Inserting at the front keeps the store's orders newest first, which puts the order
            // created last at the top of every list.
            store.orders.add(0, o);
            return o;
        }
    }

    private static Store.Order paid(Store.User u, String... goodsIds) {
        Store.Order o = order(u, goodsIds);
        // markPaid reports whether it accepted the trade number; asserting it makes a broken setup
        // fail here rather than in a later check.
        assertTrue(Jobs.backend().markPaid(o.tradeNo));
        return o;
    }

    private static Store.Order shipped(Store.User u, String... goodsIds) {
        Store.Order o = paid(u, goodsIds);
        // The tracking number is "SF100" followed by the order id, which the details and logistics
        // checks look for.
        assertTrue(Jobs.backend().ship(o.id, "顺丰速运", "SF100" + o.id));
        return o;
    }

    /** A completed order (received by the buyer). */
    private static Store.Order completed(Store.User u, String... goodsIds) {
        Store.Order o = shipped(u, goodsIds);
        synchronized (Jobs.backend().store()) {
            // Completion is set directly to "3" under the lock, on top of a shipped order.
            o.flagOrder = "3";
        }
        return o;
    }

    /**
     * An after-sales request (type 0 refund, 1 return, 2 exchange) on the order's first line, as SP_RefundV1_2
     * makes it, followed by the shop's answers (FLAGORDERREFUND codes, newest last).
     */
    private static Store.Line afterSales(Store.Order o, String type, String... answers) {
        Store store = Jobs.backend().store();
        synchronized (store) {
            // The request is always made on the order's first line.
            Store.Line l = o.lines.get(0);
            Store.Refund r = new Store.Refund();
            r.lineId = l.id;
            r.userId = o.userId;
            r.type = type;
            r.shangpinType = "0";
            r.cause = "商品质量问题";
            r.beizhu = "";
            // An exchange ("2") asks for no money, so its fee is zero; a refund or return asks for
            // the line's full price.
            r.fee = "2".equals(type) ? BigDecimal.ZERO : l.price;
            r.time = Store.now();
            // Refund and line both take the type as their starting state: "0", "1" or "2".
            r.flagState = type;
            l.flagState = type;
            store.refunds.add(r);
            // The first negotiation entry is the buyer's own application, with the same flag,
            // time, cause and amount.
            Store.Consult c = new Store.Consult();
            c.id = store.newId();
            c.flag = type;
            c.time = r.time;
            c.cause = r.cause;
            c.fee = Store.money(r.fee);
            c.goodsState = "0";
            // Each entry goes in at index 0, so consults stays newest first: afterSales(o, "2",
            // "9", "11") leaves flags ["11", "9", "2"], and consults.get(0) is always the latest.
            r.consults.add(0, c);
            for (String flag : answers) {
                Store.Consult a = new Store.Consult();
                a.id = store.newId();
                a.flag = flag;
                a.show = "1";
                a.time = Store.now();
                a.addrName = "绿源售后";
                a.addrPhone = "0551-62880001";
                a.addrDetails = "安徽省合肥市巢湖市绿源生态农场";
                r.consults.add(0, a);
            }
            return l;
        }
    }

    private static Store.Refund refundOf(Store.Line l) {
        // Looks the refund up by line id; callers read its fields under the store's lock.
        return Jobs.backend().store().refund(l.id);
    }

    /** The after-sales record screen, launched with the extras the order's goods row passes. */
    private static Activity record(Store.Order o, Store.Line l, String typeFlag) {
        // typeFlag picks the kind of record: the tests use "0" for an exchange (title 换货详情) and
        // "1" for a refund or return (title 退款详情).
        Intent intent = new Intent().putExtra("image", l.image).putExtra("name", l.name).putExtra("price", Store.money(l.price))
                .putExtra("num", String.valueOf(l.num)).putExtra("transportPrice", Store.money(o.tranPrice))
                .putExtra("guige", l.guige).putExtra("orderListID", l.id).putExtra("typeFlag", typeFlag)
                .putExtra("flagOrder", o.flagOrder);
        return Robolectric.buildActivity(RefundsDetailsActivity.class, intent).setup().get();
    }

    /** Waits until the record shows its latest negotiation entry (which sets the buttons). */
    private static void loaded(Activity record) {
        // Waits for one history row: the record lists only the latest entry, and the buttons are
        // set only once it has loaded.
        Jobs.waitFor(() -> rows(record.findViewById(R.id.rv_refunds_consultative_history)).size() == 1);
    }

    /** The negotiation history screen, launched with the extras the after-sales record passes. */
    private static Activity history(Store.Order o, Store.Line l) {
        // The history screen gets the line's current flagState instead of a typeFlag.
        Intent intent = new Intent().putExtra("image", l.image).putExtra("name", l.name).putExtra("price", Store.money(l.price))
                .putExtra("num", String.valueOf(l.num)).putExtra("transportPrice", Store.money(o.tranPrice))
                .putExtra("guige", l.guige).putExtra("orderListID", l.id).putExtra("flagState", l.flagState)
                .putExtra("flagOrder", o.flagOrder);
        return Robolectric.buildActivity(ConsultativeHistoryActivity.class, intent).setup().get();
    }

    /** Clicks the row of the latest popup window's list that shows the text. */
    private static void pick(int listId, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // A listId of 0 means the popup's content view is itself the list, as with the courier
        // list.
        RecyclerView list = listId == 0 ? (RecyclerView) content : content.findViewById(listId);
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first row whose texts contain the string is used; a row with no click listener
            // of its own is clicked through its first clickable descendant.
            if (texts(row).contains(text)) {
                View target = row.hasOnClickListeners() ? row : clickable(row);
                assertTrue(target.performClick());
                return;
            }
        }
        // When no row matches, the message lists the rows that were shown.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view with a click listener, or null when there is none.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- reading the screen ----

    /** Clicks a button of the latest (support) AlertDialog. */
    private static void answer(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog has to be the support AlertDialog, since the cast is made on it before
        // its button is clicked.
        assertTrue(((AlertDialog) dialog).getButton(which).performClick());
        // Idling the main looper runs the work the click posted, such as a request's answer or a
        // follow-up dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        // Reads the message of the latest dialog through the standard android.R.id.message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** An order's details screen, launched with the extras the order lists pass. */
    private static Activity details(Store.Order o) {
        // The same three extras a row of My orders passes: id, trade number and flagOrder.
        Intent intent = new Intent().putExtra("id", o.id).putExtra("tradeno", o.tradeNo).putExtra("flagOrder", o.flagOrder);
        return Robolectric.buildActivity(OrderSelectDetailsActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String flag(Store.Order o) {
        // Read under the lock because the backend changes flagOrder from its own thread.
        synchronized (Jobs.backend().store()) {
            return o.flagOrder;
        }
    }

    private static String next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Returns null when nothing was started, so a missing start shows up as a failed equality
        // instead of an exception.
        return next == null ? null : next.getComponent().getClassName();
    }

    // G3-J1, G3-J2, G3-J4: Mine shows the order panel with a count per status and the recent orders inline;
    // an entry opens My orders at its tab
    @Test
    public void orderPanelCountsRecentOrdersAndTabs() {
        // Starts with no buyer created, to see Mine in its logged-out state first.
        Activity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(loggedOut, R.id.ll_mine);
        Jobs.waitFor(() -> loggedOut.findViewById(R.id.ll_error_tips) != null);
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.ll_error_tips).getVisibility());
        // A logged-out tap on an order entry opens the login screen with flag "1".
        Jobs.click(loggedOut, R.id.ll_order_manage_goods_wait_pay);
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("flag"));

        // Two unpaid orders and one shipped order: the wait-pay badge reads "2", the
        // wait-receiving badge reads "1", and the wait-deliver badge is hidden because no paid
        // order is waiting to ship.
        Store.User u = buyer();
        order(u, "101");
        order(u, "101");
        shipped(u, "101");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.ll_mine);
        Jobs.waitFor(() -> main.findViewById(R.id.tv_order_manage_goods_wait_pay) != null);
        TextView waitPay = main.findViewById(R.id.tv_order_manage_goods_wait_pay);
        TextView receiving = main.findViewById(R.id.tv_order_manage_goods_wait_receiving);
        Jobs.waitFor(() -> waitPay.getVisibility() == View.VISIBLE);
        assertEquals("2", waitPay.getText().toString());
        assertEquals("1", receiving.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_order_manage_goods_wait_deliver).getVisibility());

        RecyclerView recent = main.findViewById(R.id.rv_all);
        // Four rows for three orders: the lists show one extra row beyond their orders.
        Jobs.waitFor(() -> rows(recent).size() == 4);
        // The shipped order was created last, so it is at the front of the store and at the top of
        // the list.
        assertTrue(rows(recent).get(0), rows(recent).get(0).contains("待收货"));

        Jobs.click(main, R.id.ll_order_manage_goods_wait_pay);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), open.getComponent().getClassName());
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class, open).setup().get();
        // The wait-pay entry opens My orders at page 1, the unpaid tab.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.vp_order)).getCurrentItem());
    }

    // G3-J5: My orders lists the orders of each status under its tab
    @Test
    public void myOrdersByStatusTab() {
        Store.User u = buyer();
        order(u, "101");
        // One order in each state: unpaid, paid, paid with reserve "2", and shipped.
        paid(u, "101");
        Store.Order reserved = paid(u, "101");
        synchronized (Jobs.backend().store()) {
            // reserve "2" moves this paid order under the reserved tab rather than the to-ship
            // one.
            reserved.reserve = "2";
        }
        shipped(u, "101");
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("flag", 0)).setup().get();
        ViewPager pager = orders.findViewById(R.id.vp_order);
        int[] lists = {R.id.rv_all, R.id.rv_obligations, R.id.rv_reserved_goods, R.id.rv_send_goods, R.id.rv_receive_goods};
        // The reserved tab and the to-ship tab both show paid orders, so both rows read 待发货.
        String[] status = {null, "待付款", "待发货", "待发货", "待收货"};
        // All four orders on the first tab, one on each other tab; every list adds its extra row,
        // hence count[i] + 1.
        int[] count = {4, 1, 1, 1, 1};
        for (int tab = 0; tab < 5; tab++) {
            pager.setCurrentItem(tab);
            // The lambda below needs an effectively final copy of the loop index.
            int i = tab;
            Jobs.waitFor(() -> orders.findViewById(lists[i]) != null && rows(orders.findViewById(lists[i])).size() == count[i] + 1);
            if (status[tab] != null) {
                assertTrue(rows(orders.findViewById(lists[i])).get(0).contains(status[tab]));
            }
        }
    }

    // G3-J5: the list pages on: dragging up past the last order loads the next page, until an empty page ends it
    @Test
    public void myOrdersPaging() {
        Store.User u = buyer();
        // Twelve unpaid orders fill more than one page of the wait-pay tab.
        for (int i = 0; i < 12; i++) {
            order(u, "101");
        }
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        // 11 rows is a first page of ten orders plus the extra row; the page's own fragment is
        // created once setup has run, so it is awaited.
        Jobs.waitFor(() -> orders.findViewById(R.id.rv_obligations) != null
                && ((RecyclerView) orders.findViewById(R.id.rv_obligations)).getAdapter().getItemCount() == 11);
        RecyclerView list = orders.findViewById(R.id.rv_obligations);
        drag(list);
        // The drag loads the second page: the remaining two orders give 13 rows.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 13);
        drag(list);
        // The next drag gets an empty page, and the list then shows its end-of-data row.
        Jobs.waitFor(() -> rows(list).contains("没有更多数据了...|"));
    }

    /** A finger drags the list upwards (scrolling down) and lets go. */
    private static void drag(RecyclerView list) {
        // The list is given a fixed 1080 by 300 size and laid out, since the touch handling only
        // scrolls a list that has been measured.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        long t = SystemClock.uptimeMillis();
        // The finger goes down near the bottom edge at y 290 and moves up by 100 px per event, one
        // second apart, 6000 px in all.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 290, 0));
        for (int i = 1; i <= 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, 500, 290 - i * 100, 0));
        }
        // Lifting the finger at y 290 minus 6000 ends the drag; idling the looper then runs the
        // load that scrolling past the end requested.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 61000, MotionEvent.ACTION_UP, 500, 290 - 6000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // G3-J6, G3-J7: a row opens the order's details; its shop line opens the shop
    @Test
    public void orderRowOpensDetailsAndShop() {
        Store.User u = buyer();
        Store.Order o = shipped(u, "101");
        // flag 4 opens My orders at the to-receive tab, where the shipped order sits.
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("flag", 4)).setup().get();
        // Two rows: the shipped order plus the extra row.
        Jobs.waitFor(() -> orders.findViewById(R.id.rv_receive_goods) != null && rows(orders.findViewById(R.id.rv_receive_goods)).size() == 2);
        RecyclerView list = orders.findViewById(R.id.rv_receive_goods);
        assertTrue(list.getChildAt(0).performClick());
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderSelectDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(o.id, open.getStringExtra("id"));
        assertEquals(o.tradeNo, open.getStringExtra("tradeno"));
        // The details are opened with the shipped order's flagOrder, "2".
        assertEquals("2", open.getStringExtra("flagOrder"));

        // The shop line inside the row is a separate click target that opens the order's shop.
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_item_shop).performClick());
        Intent shop = shadowOf(orders).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopId"));
        assertEquals("绿源生态农场", shop.getStringExtra("shopName"));
    }

    // G3-J8, G3-J14, G3-J15, G3-J16, G3-J17: a shipped order's details, calling the seller, copying the tracking
    // number, the latest logistics entry, opening the goods and the shop
    @Test
    public void shippedOrderDetails() {
        Store.User u = buyer();
        Store.Order o = shipped(u, "101");
        Activity details = details(o);
        // Waiting for the order id makes sure the details loaded before the other fields are
        // checked.
        Jobs.waitFor(() -> o.id.equals(text(details, R.id.tv_order_select_details_order_id)));
        assertEquals("卖家已发货", text(details, R.id.tv_order_select_details_flow));
        // One line of goods 101 at 29.90 with zero freight gives the total ¥29.90.
        assertEquals("¥29.90", text(details, R.id.tv_order_select_details_total));
        assertEquals("收货", text(details, R.id.btn_order_select_details_submit));
        RecyclerView goods = details.findViewById(R.id.rv_order_select_details_sure);
        List<String> rows = rows(goods);
        // Row 0 is the shop header and row 1 the goods, which offers after-sales while the order
        // is shipped.
        assertTrue(rows.get(0), rows.get(0).contains("绿源生态农场"));
        assertTrue(rows.get(1), rows.get(1).contains("砀山酥梨") && rows.get(1).contains("申请售后"));

        Jobs.click(details, R.id.ll_order_select_details_phone);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-62880001", dial.getDataString());
        // another order's details, opened meanwhile, leave this order's seller as it was
        Store.Order other = shipped(u, "201");
        Activity second = details(other);
        Jobs.waitFor(() -> other.id.equals(text(second, R.id.tv_order_select_details_order_id)));
        Jobs.click(details, R.id.ll_order_select_details_phone);
        // The seller's number is still the first order's after the second details screen loaded.
        assertEquals("tel:0551-62880001", shadowOf(details).getNextStartedActivity().getDataString());

        Jobs.click(details, R.id.tv_copy_express_number);
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the tracking number set by ship(); the toast confirms the copy.
        assertEquals("SF100" + o.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制成功", Jobs.toast());

        // The logistics strip appears only after the tracking entries have loaded.
        Jobs.waitFor(() -> details.findViewById(R.id.rl_wuliu).getVisibility() == View.VISIBLE);
        assertTrue(text(details, R.id.tv_wuliu_info).contains("SF100" + o.id));
        Jobs.click(details, R.id.rl_wuliu);
        assertEquals(WuliuCheckActivity.class.getName(), next(details));

        assertTrue(goods.getChildAt(1).findViewById(R.id.rl_goods_info).performClick());
        Intent goodsPage = shadowOf(details).getNextStartedActivity();
        assertEquals(SpDetailsActivity.class.getName(), goodsPage.getComponent().getClassName());
        // The goods row opens the goods page with the goods id as its "ID" extra.
        assertEquals("101", goodsPage.getStringExtra("ID"));
        assertTrue(goods.getChildAt(0).findViewById(R.id.item_ll_shop_info).performClick());
        assertEquals(ShopActivity.class.getName(), next(details));
    }

    // G3-J8, G3-J9, G3-J14: an unpaid order's details count down the payment time; the seller can be called;
    // 付款 opens the payment screen
    @Test
    public void payUnpaidOrder() {
        Store.User u = buyer();
        // Two goods of one shop: three rows, one shop header and two goods lines.
        Store.Order o = order(u, "101", "102");
        Activity details = details(o);
        // The countdown text starts with 剩余 once the details loaded and the timer ran.
        Jobs.waitFor(() -> text(details, R.id.tv_count_down).startsWith("剩余"));
        assertEquals("付款", text(details, R.id.btn_order_select_details_submit));
        assertEquals("等待买家付款", text(details, R.id.tv_order_select_details_flow));
        RecyclerView goods = details.findViewById(R.id.rv_order_select_details_sure);
        assertEquals(3, rows(goods).size());
        assertTrue(goods.getChildAt(0).findViewById(R.id.ll_order_obligations_shop_phone).performClick());
        assertEquals("tel:0551-62880001", shadowOf(details).getNextStartedActivity().getDataString());
        Jobs.click(details, R.id.btn_order_select_details_submit);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(o.tradeNo, pay.getStringExtra("OrderSN"));
        // Paying starts the payment screen with the trade number and finishes the details screen.
        assertTrue(details.isFinishing());
    }

    // G3-J10: cancelling an unpaid order; an order paid meanwhile cannot be cancelled (the backend's answer)
    @Test
    public void cancelUnpaidOrder() {
        Store.User u = buyer();
        Store.Order o = order(u, "101");
        Activity details = details(o);
        // Both the label and a click listener are waited for, because the button text is set
        // before its listener is attached.
        Jobs.waitFor(() -> "取消订单".equals(text(details, R.id.btn_order_select_details_cancel))
                && details.findViewById(R.id.btn_order_select_details_cancel).hasOnClickListeners());
        Jobs.click(details, R.id.btn_order_select_details_cancel);
        assertEquals("您确定取消此订单吗？", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        Jobs.waitFor(details::isFinishing);
        // The backend marks the cancelled order with flagOrder "5".
        assertEquals("5", flag(o));
        Activity cancelled = details(o);
        Jobs.waitFor(() -> "交易已关闭".equals(text(cancelled, R.id.btn_order_select_details_submit)));
        // The reopened details show the cancel time the backend stored on the order.
        assertEquals(o.timeCancel, text(cancelled, R.id.tv_order_select_details_time_cancel));

        Store.Order p = order(u, "101");
        Activity again = details(p);
        Jobs.waitFor(() -> "取消订单".equals(text(again, R.id.btn_order_select_details_cancel))
                && again.findViewById(R.id.btn_order_select_details_cancel).hasOnClickListeners());
        // The order is paid behind the open screen's back, so the screen still offers cancelling
        // while the backend refuses it.
        Jobs.backend().markPaid(p.tradeNo);
        Jobs.click(again, R.id.btn_order_select_details_cancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        Jobs.waitFor(() -> "订单不能取消".equals(Jobs.toast()));
        // The refused cancel leaves the order paid, flagOrder "1".
        assertEquals("1", flag(p));
    }

    // G3-J11: confirming receipt of a shipped order (details reached without My orders), then evaluating;
    // an order not shipped cannot be confirmed (the backend's answer)
    @Test
    public void confirmReceipt() {
        Store.User u = buyer();
        Store.Order o = shipped(u, "101");
        // Clearing the static reference means no My orders screen from an earlier test is in place
        // when the receipt is confirmed.
        MyOrderActivity.instance = null;
        Activity details = details(o);
        Jobs.waitFor(() -> "收货".equals(text(details, R.id.btn_order_select_details_submit)));
        Jobs.click(details, R.id.btn_order_select_details_submit);
        assertEquals("您确定收到此商品了吗？", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // After the backend accepts the receipt, a second dialog offers to evaluate the goods; the
        // order is already completed, "3".
        Jobs.waitFor(() -> "已收货，是否现在对商品进行评价？".equals(dialogMessage()));
        assertEquals("3", flag(o));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GoodsEvaluateActivity.class.getName(), next(details));
        // Choosing to evaluate opens the evaluation screen and finishes the details screen.
        assertTrue(details.isFinishing());

        Store.Order p = shipped(u, "101");
        Activity again = details(p);
        Jobs.waitFor(() -> "收货".equals(text(again, R.id.btn_order_select_details_submit)));
        synchronized (Jobs.backend().store()) {
            // The order is set back to paid after the screen showed 收货, so the backend answers
            // that the receipt cannot be confirmed.
            p.flagOrder = "1";
        }
        Jobs.click(again, R.id.btn_order_select_details_submit);
        answer(DialogInterface.BUTTON_POSITIVE);
        Jobs.waitFor(() -> "订单当前不能确认收货".equals(Jobs.toast()));
    }

    // G3-J13: one ordered goods goes to the cart from the order's details
    @Test
    public void addOrderedGoodsToCart() {
        Store.User u = buyer();
        Store.Order o = order(u, "101");
        Activity details = details(o);
        RecyclerView goods = details.findViewById(R.id.rv_order_select_details_sure);
        // At least the shop header and one goods row must be bound before the goods row's child is
        // clicked.
        Jobs.waitFor(() -> rows(goods).size() >= 2);
        assertTrue(goods.getChildAt(1).findViewById(R.id.tv_order_sure_add_cart).performClick());
        // The cart call runs asynchronously, so the test waits until the store holds one cart line
        // for this buyer.
        Jobs.waitFor(() -> cartLines(u) == 1);
    }

    private static int cartLines(Store.User u) {
        // Counts this user's cart lines under the lock; a fresh buyer starts with none.
        synchronized (Jobs.backend().store()) {
            int n = 0;
            for (Store.CartItem c : Jobs.backend().store().cart) {
                if (c.userId.equals(u.id)) {
                    n++;
                }
            }
            return n;
        }
    }

    // G3-J18, G3-J19, G3-J20: a received order's goods rows start after-sales, open a running after-sales record,
    // or open the evaluation screen
    @Test
    public void afterSalesAndEvaluationFromOrder() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101", "103");
        // An exchange on the first line makes row 1 show 换货中; the second line has no request.
        Store.Line exchanging = afterSales(o, "2");
        Store.Line other = o.lines.get(1);
        Activity details = details(o);
        RecyclerView goods = details.findViewById(R.id.rv_order_select_details_sure);
        Jobs.waitFor(() -> rows(goods).size() == 3);
        assertTrue(rows(goods).get(1).contains("换货中"));
        // A completed line without a request offers both after-sales and an evaluation.
        assertTrue(rows(goods).get(2).contains("申请售后"));
        assertTrue(rows(goods).get(2).contains("去评价"));

        assertTrue(goods.getChildAt(2).findViewById(R.id.tv_order_select_details_refunds).performClick());
        Intent type = shadowOf(details).getNextStartedActivity();
        assertEquals(ServiceTypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(other.id, type.getStringExtra("orderListID"));
        // The line with no request starts a new application and passes the line id and the
        // completed state "3".
        assertEquals("3", type.getStringExtra("flagOrder"));

        assertTrue(goods.getChildAt(1).findViewById(R.id.tv_order_select_details_refunds).performClick());
        Intent record = shadowOf(details).getNextStartedActivity();
        assertEquals(RefundsDetailsActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(exchanging.id, record.getStringExtra("orderListID"));
        // A line with a running exchange opens its record instead, with typeFlag "0", the exchange
        // kind.
        assertEquals("0", record.getStringExtra("typeFlag"));

        assertTrue(goods.getChildAt(2).findViewById(R.id.tv_order_sure_evaluate).performClick());
        Intent evaluate = shadowOf(details).getNextStartedActivity();
        assertEquals(EvaluationActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(other.id, evaluate.getStringExtra("evaluationID"));
        // Evaluation gets the line id as evaluationID and the goods id, "103" for the second line.
        assertEquals("103", evaluate.getStringExtra("goodsID"));
    }

    // G3-J21: the logistics timeline; a number in it can be dialled or copied
    @Test
    public void logisticsTimeline() {
        Store.User u = buyer();
        Store.Order o = shipped(u, "101");
        synchronized (Jobs.backend().store()) {
            // a number at the very start of a line is found too
            o.tracks.add(0, new String[]{"13512345678（派件员张三）【合肥蜀山】派件中", Store.now()});
        }
        Activity details = details(o);
        Jobs.waitFor(() -> details.findViewById(R.id.rl_wuliu).getVisibility() == View.VISIBLE);
        Jobs.click(details, R.id.rl_wuliu);
        Intent open = shadowOf(details).getNextStartedActivity();
        Activity track = Robolectric.buildActivity(WuliuCheckActivity.class, open).setup().get();
        RecyclerView list = track.findViewById(R.id.rv_wuliu_check_list);
        List<String> rows = rows(list);
        // Two entries: the added one and the shipping entry that holds the tracking number.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("13512345678"));
        assertTrue(rows.get(1), rows.get(1).contains("SF100" + o.id));

        TextView info = list.getChildAt(0).findViewById(R.id.tv_item_process_info);
        // The phone number inside the entry is a ClickableSpan; clicking it opens a dialog with
        // copy and call choices.
        ClickableSpan[] spans = ((Spanned) info.getText()).getSpans(0, info.getText().length(), ClickableSpan.class);
        spans[0].onClick(info);
        Dialog numbers = ShadowDialog.getLatestDialog();
        assertEquals("13512345678", ((TextView) numbers.findViewById(R.id.tv_numbers)).getText().toString());
        assertTrue(numbers.findViewById(R.id.tv_copy).performClick());
        ClipboardManager clipboard = (ClipboardManager) track.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13512345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制成功", Jobs.toast());

        // The span is clicked again, because the first choice closed the dialog.
        spans[0].onClick(info);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick());
        Intent dial = shadowOf(track).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Calling opens the dialer with the number from the entry, without dialling it.
        assertEquals("tel:13512345678", dial.getDataString());
    }

    // G3-J22, G4-J24: after-sales of a paid order not yet shipped offers a refund only; the refund application
    // needs the goods state, a cause and an amount
    @Test
    public void applyForRefundOnly() {
        Store.User u = buyer();
        Store.Order o = paid(u, "101");
        Store.Line l = o.lines.get(0);
        // The extras a goods row passes: one unit at 29.90 with zero freight on a paid order,
        // flagOrder "1".
        Intent intent = new Intent().putExtra("image", l.image).putExtra("name", l.name).putExtra("price", "29.90")
                .putExtra("num", "1").putExtra("transportPrice", "0.00").putExtra("guige", l.guige)
                .putExtra("orderListID", l.id).putExtra("flagOrder", "1");
        Activity type = Robolectric.buildActivity(ServiceTypeActivity.class, intent).setup().get();
        // Before shipping only a refund is offered; return and exchange are hidden.
        assertEquals(View.GONE, type.findViewById(R.id.ll_refund_of_refunds).getVisibility());
        assertEquals(View.GONE, type.findViewById(R.id.ll_exchange_goods).getVisibility());
        Jobs.click(type, R.id.ll_only_refunds);
        Intent open = shadowOf(type).getNextStartedActivity();
        // The refund-only choice opens the application with flag "0" and closes the type screen.
        assertEquals("0", open.getStringExtra("flag"));
        assertTrue(type.isFinishing());

        Activity apply = Robolectric.buildActivity(ApplyActivity.class, open).setup().get();
        // The amount field is filled with the line's price once the application has loaded.
        Jobs.waitFor(() -> "29.90".equals(((EditText) apply.findViewById(R.id.et_apply_sum)).getText().toString()));
        assertEquals("砀山酥梨", text(apply, R.id.tv_apply_name));
        // The first submit fails on the goods state, which is checked before the cause.
        Jobs.click(apply, R.id.btn_apply_submit);
        assertEquals("请选择货物状态！", Jobs.toast());
        Jobs.click(apply, R.id.rl_apply_status);
        pick(R.id.rv_popu, "未收到货");
        Jobs.click(apply, R.id.btn_apply_submit);
        assertEquals("请选择退款原因！", Jobs.toast());
        Jobs.click(apply, R.id.rl_apply_cause);
        // The cause list is waited for before picking, unlike the goods-state list above, which is
        // picked at once.
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        pick(R.id.rv_popu, "商品质量问题");
        // A partial amount is typed: 20 is stored as the fee and reads back as "20.00".
        Jobs.type(apply, R.id.et_apply_sum, "20");
        Jobs.type(apply, R.id.et_apply_caption, "一直没有发货");
        Jobs.click(apply, R.id.btn_apply_submit);
        Jobs.waitFor(apply::isFinishing);
        assertEquals("申请成功", Jobs.toast());
        synchronized (Jobs.backend().store()) {
            Store.Refund r = refundOf(l);
            assertEquals("0", r.type);
            // Picking 未收到货 is stored as shangpinType "1".
            assertEquals("1", r.shangpinType);
            assertEquals("商品质量问题", r.cause);
            assertEquals("20.00", Store.money(r.fee));
            // A new refund puts the line in state "0", the refund type.
            assertEquals("0", l.flagState);
        }
    }

    // G3-J22, G4-J26: a received order offers all three types; an exchange needs a cause and no amount
    @Test
    public void applyForExchange() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        Store.Line l = o.lines.get(0);
        Intent intent = new Intent().putExtra("image", l.image).putExtra("name", l.name).putExtra("price", "29.90")
                .putExtra("num", "1").putExtra("transportPrice", "0.00").putExtra("guige", l.guige)
                .putExtra("orderListID", l.id).putExtra("flagOrder", "3");
        Activity type = Robolectric.buildActivity(ServiceTypeActivity.class, intent).setup().get();
        // A completed order offers the refund-and-return choice as well.
        assertEquals(View.VISIBLE, type.findViewById(R.id.ll_refund_of_refunds).getVisibility());
        Jobs.click(type, R.id.ll_exchange_goods);
        Activity apply = Robolectric.buildActivity(ApplyActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        assertEquals("申请换货", text(apply, R.id.tv_apply_tittle));
        // An exchange asks no amount, so the amount row is hidden and only the cause is checked.
        assertEquals(View.GONE, apply.findViewById(R.id.ll_apply_sum).getVisibility());
        Jobs.waitFor(() -> "砀山酥梨".equals(text(apply, R.id.tv_apply_name)));
        Jobs.click(apply, R.id.btn_apply_submit);
        assertEquals("请选择换货原因！", Jobs.toast());
        Jobs.click(apply, R.id.rl_apply_cause);
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pick(R.id.rv_popu, "商品质量问题");
        Jobs.click(apply, R.id.btn_apply_submit);
        Jobs.waitFor(apply::isFinishing);
        synchronized (Jobs.backend().store()) {
            // The stored request has type "2", and the line moves to state "2".
            assertEquals("2", refundOf(l).type);
            assertEquals("2", l.flagState);
        }
    }

    // G3-J23, G3-J28: an after-sales record shows its state, amount, countdown and the latest negotiation entry;
    // the full history opens from it
    @Test
    public void afterSalesRecord() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        // A refund request with no shop answer yet; the record is opened with typeFlag "1".
        Store.Line l = afterSales(o, "0");
        Activity record = record(o, l, "1");
        Jobs.waitFor(() -> "退款中".equals(text(record, R.id.tv_refunds_status)));
        assertEquals("退款详情", text(record, R.id.tv_refunds_tittle));
        // The amount is the fee afterSales set, the line's full price.
        assertEquals("¥29.90", text(record, R.id.tv_refunds_sum));
        assertEquals("商品质量问题", text(record, R.id.tv_refunds_cause));
        Jobs.waitFor(() -> text(record, R.id.tv_refunds_time).startsWith("剩余6天"));
        RecyclerView history = record.findViewById(R.id.rv_refunds_consultative_history);
        Jobs.waitFor(() -> rows(history).size() == 1);
        // With no shop answer, the buyer can cancel the request but has nothing to confirm.
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_refunds_details_handle_cancel).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.btn_refunds_details_handle_confrim).getVisibility());

        Jobs.click(record, R.id.tv_refunds_consultative_history);
        Intent open = shadowOf(record).getNextStartedActivity();
        assertEquals(ConsultativeHistoryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(l.id, open.getStringExtra("orderListID"));
        // The history is opened with the line's state, "0" for a refund.
        assertEquals("0", open.getStringExtra("flagState"));

        // offline, the record says the service cannot be reached
        shadowOf((ConnectivityManager) record.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The proxy port is swapped only for this load and restored in finally, so later requests
        // in this JVM go through the usual route again.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            record(o, l, "1");
            Jobs.waitFor(() -> "网络比较繁忙，请稍后再试！".equals(Jobs.toast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    // G3-J24, G4-J38: after the shop agreed to a return, the buyer submits the shipment: courier picked from the
    // list, tracking number from the scanner
    @Test
    public void submitReturnShipment() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        // A return whose shop answer is "5": the record then asks for the return shipment.
        Store.Line l = afterSales(o, "1", "5");
        Activity record = record(o, l, "1");
        loaded(record);
        assertEquals("填写快递", text(record, R.id.btn_refunds_details_handle_confrim));
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_refunds_details_handle_confrim).getVisibility());
        Jobs.click(record, R.id.btn_refunds_details_handle_confrim);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.acb_tran_submit).performClick());
        // An empty submit fails on the courier name first, then on the tracking number.
        assertEquals("请填写快递公司名称", Jobs.toast());
        assertTrue(dialog.findViewById(R.id.iv_tran_info_name_select).performClick());
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The courier popup's content view is the list itself, hence listId 0.
        pick(0, "中通快递");
        assertEquals("中通快递", ((EditText) dialog.findViewById(R.id.et_tran_name)).getText().toString());
        assertTrue(dialog.findViewById(R.id.acb_tran_submit).performClick());
        assertEquals("请填写快递单号", Jobs.toast());

        assertTrue(dialog.findViewById(R.id.iv_tran_info_num_scan).performClick());
        Intent scan = shadowOf(record).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result is handed back as if it had returned; its SCAN_RESULT fills the
        // tracking number field.
        shadowOf(record).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ZT7788990011"));
        assertEquals("ZT7788990011", ((EditText) dialog.findViewById(R.id.et_tran_num)).getText().toString());
        assertTrue(dialog.findViewById(R.id.acb_tran_submit).performClick());
        Jobs.waitFor(() -> "提交成功".equals(Jobs.toast()));
        synchronized (Jobs.backend().store()) {
            Store.Consult sent = refundOf(l).consults.get(0);
            // The shipment is stored as a new newest entry with flag "7", carrying the courier and
            // the number.
            assertEquals("7", sent.flag);
            assertEquals("中通快递", sent.tranName);
            assertEquals("ZT7788990011", sent.tranNum);
        }
        // Once the shipment is in, the record hides its shipment button.
        Jobs.waitFor(() -> record.findViewById(R.id.btn_refunds_details_handle_confrim).getVisibility() == View.GONE);
    }

    // G3-J25: the buyer confirms receipt of the exchanged goods
    @Test
    public void confirmExchangedGoods() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        // An exchange with shop answers "9" then "11"; the latest, "11", makes the record offer
        // 确认收货.
        Store.Line l = afterSales(o, "2", "9", "11");
        Activity record = record(o, l, "0");
        Jobs.waitFor(() -> "确认收货".equals(text(record, R.id.btn_refunds_details_handle_confrim)));
        assertEquals("换货详情", text(record, R.id.tv_refunds_tittle));
        Jobs.click(record, R.id.btn_refunds_details_handle_confrim);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming puts the line in state "8", and the record then offers to apply again.
        Jobs.waitFor(() -> "8".equals(l.flagState));
        Jobs.waitFor(() -> record.findViewById(R.id.btn_refunds_details_handle_again).getVisibility() == View.VISIBLE);
    }

    // G3-J26: cancelling an after-sales application needs a reason, which the backend records
    @Test
    public void cancelAfterSales() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        Store.Line l = afterSales(o, "0");
        Activity record = record(o, l, "1");
        loaded(record);
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_refunds_details_handle_cancel).getVisibility());
        Jobs.click(record, R.id.btn_refunds_details_handle_cancel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.acb_apply_cancel_submit).performClick());
        // An empty reason is refused with a toast before any request is sent.
        assertEquals("请填取消申请的原因", Jobs.toast());
        ((EditText) dialog.findViewById(R.id.et_apply_cancel_cause)).setText("不想退了");
        assertTrue(dialog.findViewById(R.id.acb_apply_cancel_submit).performClick());
        Jobs.waitFor(() -> "已取消申请".equals(Jobs.toast()));
        synchronized (Jobs.backend().store()) {
            // The cancel is stored as a newest entry with flag "3" carrying the reason, and the
            // line moves to state "12".
            assertEquals("3", refundOf(l).consults.get(0).flag);
            assertEquals("不想退了", refundOf(l).consults.get(0).beizhu);
            assertEquals("12", l.flagState);
        }
        Jobs.waitFor(() -> record.findViewById(R.id.btn_refunds_details_handle_again).getVisibility() == View.VISIBLE);
    }

    // G3-J27: a closed after-sales request can be applied for again
    @Test
    public void applyAgain() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        Store.Line l = afterSales(o, "0", "4");
        synchronized (Jobs.backend().store()) {
            // The line is set to state "9" under the lock, which makes the record offer a new
            // application.
            l.flagState = "9";
        }
        Activity record = record(o, l, "1");
        loaded(record);
        assertEquals(View.VISIBLE, record.findViewById(R.id.btn_refunds_details_handle_again).getVisibility());
        Jobs.click(record, R.id.btn_refunds_details_handle_again);
        Intent again = shadowOf(record).getNextStartedActivity();
        assertEquals(ServiceTypeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(l.id, again.getStringExtra("orderListID"));
        // Applying again starts the type screen for the same line, sets RESULT_OK and finishes the
        // record.
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        assertTrue(record.isFinishing());
    }

    // G3-J29, G3-J30: the full negotiation history, newest first; the return shipment submitted from it
    @Test
    public void historyAndShipmentFromIt() {
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        Store.Line l = afterSales(o, "1", "5");
        Activity history = history(o, l);
        RecyclerView list = history.findViewById(R.id.rv_history);
        // Two rows, newest first: the shop's answer, then the buyer's application.
        Jobs.waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("绿源售后"));
        assertTrue(rows(list).get(1), rows(list).get(1).contains("退货退款"));
        assertEquals("填写快递", text(history, R.id.acbtn_confrim));
        // While the return is running, cancelling is offered and applying again is not.
        assertEquals(View.VISIBLE, history.findViewById(R.id.acbtn_apply_cancel).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.acbtn_apply_again).getVisibility());

        Jobs.click(history, R.id.acbtn_confrim);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.iv_tran_info_name_select).performClick());
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pick(0, "顺丰速运");
        assertTrue(dialog.findViewById(R.id.iv_tran_info_num_scan).performClick());
        Intent scan = shadowOf(history).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(history).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SF5566"));
        assertTrue(dialog.findViewById(R.id.acb_tran_submit).performClick());
        // The submitted shipment adds a third row to the open history without reopening it.
        Jobs.waitFor(() -> rows(list).size() == 3);
        synchronized (Jobs.backend().store()) {
            assertEquals("SF5566", refundOf(l).consults.get(0).tranNum);
            assertEquals("顺丰速运", refundOf(l).consults.get(0).tranName);
        }
        // After the shipment is in, the history hides its shipment button.
        assertEquals(View.GONE, history.findViewById(R.id.acbtn_confrim).getVisibility());
    }

    // G3-J31, G3-J32, G3-J33: confirming exchanged goods, cancelling and re-applying from the history
    @Test
    public void actionsFromHistory() {
        Store.User u = buyer();
        Store.Order exchanged = completed(u, "101");
        Store.Line e = afterSales(exchanged, "2", "9", "11");
        Activity first = history(exchanged, e);
        Jobs.waitFor(() -> "确认收货".equals(text(first, R.id.acbtn_confrim)));
        Jobs.click(first, R.id.acbtn_confrim);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming from the history also moves the line to state "8".
        Jobs.waitFor(() -> "8".equals(e.flagState));
        Jobs.waitFor(() -> first.findViewById(R.id.acbtn_apply_again).getVisibility() == View.VISIBLE);

        Store.Order refunding = completed(u, "101");
        Store.Line r = afterSales(refunding, "0");
        Activity second = history(refunding, r);
        Jobs.waitFor(() -> rows(second.findViewById(R.id.rv_history)).size() == 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.acbtn_apply_cancel).getVisibility());
        Jobs.click(second, R.id.acbtn_apply_cancel);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.acb_apply_cancel_submit).performClick());
        assertEquals("请填取消申请的原因", Jobs.toast());
        ((EditText) dialog.findViewById(R.id.et_apply_cancel_cause)).setText("买错了");
        assertTrue(dialog.findViewById(R.id.acb_apply_cancel_submit).performClick());
        // The history's cancel moves the line to state "12" and records the typed reason.
        Jobs.waitFor(() -> "12".equals(r.flagState));
        assertEquals("买错了", refundOf(r).consults.get(0).beizhu);
        Jobs.waitFor(() -> second.findViewById(R.id.acbtn_apply_again).getVisibility() == View.VISIBLE);
        Jobs.click(second, R.id.acbtn_apply_again);
        Intent again = shadowOf(second).getNextStartedActivity();
        assertEquals(ServiceTypeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(r.id, again.getStringExtra("orderListID"));
        // Applying again from the history sets RESULT_OK and finishes it, like the record does.
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        assertTrue(second.isFinishing());
    }

    /** A PNG file showing the text as a QR code. */
    private static File qrPicture(String text) throws Exception {
        // A set module in the BitMatrix becomes a black pixel and a clear one a white pixel, at
        // 300 by 300.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The picture goes to a temporary file, whose path the provider or the scanner reads.
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    // G3-J22, G4-J25: return and refund of a received order, with a photo picked from the gallery in the picker
    @Test
    public void applyForReturnWithPhoto() throws Exception {
        // The provider's path list is static, so it is emptied first and then holds only this
        // test's picture.
        Jobs.MediaStoreProvider.paths.clear();
        Jobs.MediaStoreProvider.paths.add(qrPicture("broken").getAbsolutePath());
        // The test provider is registered under the MediaStore authority, so the picker's media
        // queries reach it.
        Robolectric.setupContentProvider(Jobs.MediaStoreProvider.class, MediaStore.AUTHORITY);
        Store.User u = buyer();
        Store.Order o = completed(u, "101");
        Store.Line l = o.lines.get(0);
        Intent intent = new Intent().putExtra("orderListID", l.id).putExtra("flagOrder", "3").putExtra("name", l.name);
        Activity type = Robolectric.buildActivity(ServiceTypeActivity.class, intent).setup().get();
        Jobs.click(type, R.id.ll_refund_of_refunds);
        Activity apply = Robolectric.buildActivity(ApplyActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        Jobs.waitFor(() -> "29.90".equals(((EditText) apply.findViewById(R.id.et_apply_sum)).getText().toString()));
        assertEquals("退货退款", text(apply, R.id.tv_apply_type));

        RecyclerView photos = apply.findViewById(R.id.rv_apply);
        assertTrue(clickable(photos.getChildAt(0)).performClick());
        Intent pickIntent = shadowOf(apply).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickIntent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photo_picker);
        // With one picture in the provider, the grid reports two cells; position 1 is clicked.
        Jobs.waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        Jobs.click(picker, R.id.btn_photo_picker_commit);
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the application screen as if it had returned on
        // its own.
        shadowOf(apply).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Jobs.click(apply, R.id.rl_apply_cause);
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pick(R.id.rv_popu, "商品质量问题");
        Jobs.click(apply, R.id.btn_apply_submit);
        Jobs.waitFor(apply::isFinishing);
        synchronized (Jobs.backend().store()) {
            assertEquals("1", refundOf(l).type);
            // The stored return has type "1", one image from the picker, and puts the line in
            // state "1".
            assertEquals(1, refundOf(l).images.size());
            assertEquals("1", l.flagState);
        }
    }

    // G4-J38: the scanner reads a QR code from a picture picked in the album and hands its text back
    @Test
    public void scanCodeFromAlbum() throws Exception {
        File picture = qrPicture("YT1234567890");
        Activity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        Jobs.click(scan, R.id.actscan_bt_xiangce);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        // The album button starts an ACTION_PICK, and the file's Uri is handed back as the picked
        // picture.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The scanner decodes the QR code in the picture, returns its text as SCAN_RESULT with
        // RESULT_OK and finishes.
        assertEquals("YT1234567890", shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT"));
    }
}
