/*
 * Robolectric tests that drive the cart, order confirmation, payment handoff and delivery-address
 * screens against the backend store returned by Jobs.backend(). Each test checks both what the
 * screens show and what the store holds afterwards. setUp clears user "1"'s cart lines and
 * addresses, seeds two addresses with the first as default, and logs in. Tests then add cart lines
 * straight into the store, build activities with Robolectric, and poll with Jobs.waitFor until
 * asynchronous loads have bound their rows. The helpers at the bottom read and write the store
 * under its monitor and scroll RecyclerViews so a row's view exists before it is inspected.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.onlinesales.ui.activity.AddAddressActivity;
import com.bridarex.onlinesales.ui.activity.CartActivity;
import com.bridarex.onlinesales.ui.activity.ChooseAreaActivity;
import com.bridarex.onlinesales.ui.activity.DeliveryAddressActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.OrderSelectDetailsActivity;
import com.bridarex.onlinesales.ui.activity.OrderSureActivity;
import com.bridarex.onlinesales.ui.activity.PaymentMethodActivity;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * The same Store whose contents the app's screens show and change, as the assertions comparing
     * UI actions with store fields rely on; setUp assigns it before each test.
     */
    private Store store;

    @Before
    public void setUp() {
        // The store is fetched again for each test and is not rebuilt here, so leftovers of user
        // "1" from earlier tests are removed next; otherwise counts such as the cart's shop groups
        // or the address list size would drift.
        store = Jobs.backend().store();
        synchronized (store) {
            store.cart.removeIf(c -> c.userId.equals("1"));
            store.addresses.removeIf(a -> a.userId.equals("1"));
            // Seeds 501 as the default (flag "1") and 502 as non-default (flag "0"); later tests
            // rely on this order and flag pair, e.g. the default listed first and row 1 being 李四.
            addAddress("501", "张晓农", "13800000001", "安徽省合肥市蜀山区", "黄山路88号绿源小区3栋201", "340104", "1");
            addAddress("502", "李四", "13911112222", "北京市朝阳区", "建国路1号", "110105", "0");
        }
        // Logs in with the seeded phone number after the data exists; every helper filters the
        // store by userId "1", so this account has to be that user.
        Jobs.login("13800000001", "123456");
    }

    /** Lets the main looper finish what a test leaves posted (ButterKnife re-enables clicks, the shared toast closes after 2 s). */
    @After
    public void tearDown() {
        // Three seconds covers the two-second toast, so one test's toast cannot be read as the
        // next test's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    // G2-J19: the cart opened from product details shows my goods grouped by shop; the supermarket tab's cart page shows an empty cart's notice
    @Test
    public void viewCart() {
        // Goods 101 and 201 belong to different shops, so rv_cart gets two items: its adapter
        // counts shop groups, not lines.
        putInCart("101", 2);
        putInCart("201", 1);
        Activity cart = openCart();
        assertEquals(2, list(cart, R.id.rv_cart).getAdapter().getItemCount());
        assertEquals("绿源生态农场", text(shopRow(cart, 0), R.id.item_tv_shop_name));
        assertEquals("皖南山珍铺", text(shopRow(cart, 1), R.id.item_tv_shop_name));
        assertTrue(text(goodsRow(cart, 0, 0), R.id.tv_cart_goods_name).contains("砀山酥梨"));
        assertEquals("2", text(goodsRow(cart, 0, 0), R.id.cart_goods_num));
        // The price field shows the unit price (29.90) even though the quantity is 2.
        assertEquals("¥29.90", text(goodsRow(cart, 0, 0), R.id.tv_cart_goods_price));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_empty_cart).getVisibility());

        synchronized (store) {
            // Empties the cart in the store so the supermarket tab's cart page, loaded next, has
            // nothing to show.
            store.cart.removeIf(c -> c.userId.equals("1"));
        }
        // the cart page of the supermarket tab
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tl_supermarket);
        // Tab index 2 is the cart page of the supermarket screen.
        tabs.getTabAt(2).select();
        // The tab's content is built and loaded after selection, so the empty view may be missing
        // or still hidden at first; polling covers both.
        Jobs.waitFor(() -> main.findViewById(R.id.ll_empty_cart) != null
                && main.findViewById(R.id.ll_empty_cart).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_cart_bottom_layout).getVisibility());
    }

    // G2-J20: plus and the number dialog change a line's quantity on the server; plus stops at the stock
    @Test
    public void changeQuantity() {
        putInCart("101", 2);
        // 30 is exactly this item's stock, so the plus press below must be refused with the stock
        // message.
        putInCart("103", 30);
        Activity cart = openCart();
        goodsRow(cart, 0, 0).findViewById(R.id.iv_cart_goods_num_add).performClick();
        // The new quantity appears only after the server update and row refresh, hence polling
        // before reading the store.
        Jobs.waitFor(() -> "3".equals(text(goodsRow(cart, 0, 0), R.id.cart_goods_num)));
        assertEquals(3, cartNum("101"));

        goodsRow(cart, 0, 1).findViewById(R.id.iv_cart_goods_num_add).performClick();
        // Asserted straight after the click with no wait, so the stock refusal is expected to show
        // at once.
        assertEquals("此商品库存仅有30件", Jobs.toast());

        goodsRow(cart, 0, 0).findViewById(R.id.cart_goods_num).performClick();
        // Tapping the number opens a dialog where the quantity can be typed; the latest dialog is
        // that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_goods_num)).setText("5");
        dialog.findViewById(R.id.acbtn_sure).performClick();
        Jobs.waitFor(() -> "5".equals(text(goodsRow(cart, 0, 0), R.id.cart_goods_num)));
        assertEquals(5, cartNum("101"));
    }

    // G2-J21: ticking a line, a shop and all keeps the boxes in step and shows the total
    @Test
    public void selectAndTotal() {
        // 101×2 and 104 are in shop 0 and 201 in shop 1. The totals below give the unit prices:
        // 101 at 29.90 (59.80 for two), 201 at 36.00 (95.80 − 59.80) and 104 at 19.80 (115.60 −
        // 95.80).
        putInCart("101", 2);
        putInCart("104", 1);
        putInCart("201", 1);
        Activity cart = openCart();
        goodsRow(cart, 0, 0).findViewById(R.id.accb_item_cart).performClick();
        assertEquals("¥59.80", text(cart, R.id.tv_cart_num));
        // Only one of shop 0's two lines is ticked, so the shop box stays clear.
        assertFalse(((CheckBox) shopRow(cart, 0).findViewById(R.id.item_accb_shop)).isChecked());

        shopRow(cart, 1).findViewById(R.id.item_accb_shop).performClick();
        assertEquals("¥95.80", text(cart, R.id.tv_cart_num));

        cart.findViewById(R.id.accb_cart).performClick();
        assertEquals("¥115.60", text(cart, R.id.tv_cart_num));
        // Select-all redraws the nested goods lists, so the second line's box is polled rather
        // than read at once.
        Jobs.waitFor(() -> ((CheckBox) goodsRow(cart, 0, 1).findViewById(R.id.accb_item_cart)).isChecked());
        assertTrue(((CheckBox) shopRow(cart, 0).findViewById(R.id.item_accb_shop)).isChecked());

        // Unticking one line must clear both its shop box and select-all; ticking it back restores
        // both and the full total.
        goodsRow(cart, 0, 0).findViewById(R.id.accb_item_cart).performClick();
        assertFalse(((CheckBox) shopRow(cart, 0).findViewById(R.id.item_accb_shop)).isChecked());
        assertFalse(((CheckBox) cart.findViewById(R.id.accb_cart)).isChecked());
        goodsRow(cart, 0, 0).findViewById(R.id.accb_item_cart).performClick();
        assertTrue(((CheckBox) shopRow(cart, 0).findViewById(R.id.item_accb_shop)).isChecked());
        assertTrue(((CheckBox) cart.findViewById(R.id.accb_cart)).isChecked());
        assertEquals("¥115.60", text(cart, R.id.tv_cart_num));
    }

    // G2-J22: deleting the ticked lines after confirming; nothing ticked gives the app's message
    @Test
    public void deleteLines() {
        putInCart("101", 2);
        putInCart("201", 1);
        Activity cart = openCart();
        // Nothing is ticked yet, so delete shows a message instead of a dialog.
        Jobs.click(cart, R.id.btn_cart_clear);
        assertEquals("请选择要删除的商品", Jobs.toast());

        goodsRow(cart, 0, 0).findViewById(R.id.accb_item_cart).performClick();
        Jobs.click(cart, R.id.btn_cart_clear);
        // The cart's confirmation is a support-library AlertDialog; the address screen's delete
        // dialog is the framework class.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting 101 empties shop 0's group, so the adapter drops to one group and 皖南山珍铺 moves
        // to position 0.
        Jobs.waitFor(() -> "删除成功".equals(Jobs.toast()) && list(cart, R.id.rv_cart).getAdapter().getItemCount() == 1);
        assertEquals("皖南山珍铺", text(shopRow(cart, 0), R.id.item_tv_shop_name));
        assertEquals(0, cartNum("101"));
        assertEquals(1, cartNum("201"));
    }

    // G2-J23: checking out opens the order confirmation; nothing ticked or presale mixed with on-sale goods is refused
    @Test
    public void checkOut() {
        putInCart("101", 2);
        // 106 is a presale item in the same shop group as 101 (row 0,1), so select-all mixes
        // presale with on-sale goods.
        putInCart("106", 1);
        Activity cart = openCart();
        Jobs.click(cart, R.id.btn_cart_sure_order);
        assertEquals("您还没有选择商品哦", Jobs.toast());

        cart.findViewById(R.id.accb_cart).performClick();
        Jobs.click(cart, R.id.btn_cart_sure_order);
        assertEquals("预售商品和正在销售商品不能一起结算", Jobs.toast());

        Jobs.waitFor(() -> goodsRow(cart, 0, 1) != null);
        // Unticking 106 leaves only 101, which checks out with flagSaleWay "onSale" and flag "1".
        goodsRow(cart, 0, 1).findViewById(R.id.accb_item_cart).performClick();
        Jobs.click(cart, R.id.btn_cart_sure_order);
        // getNextStartedActivity removes the intent from the queue, so the later check sees only
        // the second checkout.
        Intent sure = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), sure.getComponent().getClassName());
        assertEquals("1", sure.getStringExtra("flag"));
        assertEquals("onSale", sure.getStringExtra("flagSaleWay"));

        // Swaps the ticks so only presale 106 is selected, which must go through with flagSaleWay
        // "reserve".
        goodsRow(cart, 0, 0).findViewById(R.id.accb_item_cart).performClick();
        goodsRow(cart, 0, 1).findViewById(R.id.accb_item_cart).performClick();
        Jobs.click(cart, R.id.btn_cart_sure_order);
        assertEquals("reserve", shadowOf(cart).getNextStartedActivity().getStringExtra("flagSaleWay"));
    }

    // G2-J23: off-shelf and sold-out lines show without quantity controls and cannot be checked out
    @Test
    public void checkOutRefusesOffShelfAndSoldOut() {
        // 205 is off-shelf and 105 sold-out; putting 205 in first places its shop at group 0.
        putInCart("205", 1);
        putInCart("105", 1);
        Activity cart = openCart();
        // Neither unavailable line shows quantity controls.
        assertEquals(View.GONE, goodsRow(cart, 0, 0).findViewById(R.id.item_ll_num_change).getVisibility());
        assertEquals(View.GONE, goodsRow(cart, 1, 0).findViewById(R.id.item_ll_num_change).getVisibility());
        shopRow(cart, 0).findViewById(R.id.item_accb_shop).performClick();
        Jobs.click(cart, R.id.btn_cart_sure_order);
        assertEquals("您所选商品中有已下架商品", Jobs.toast());

        // Clears shop 0 again so only the sold-out line is ticked for the second attempt.
        shopRow(cart, 0).findViewById(R.id.item_accb_shop).performClick();
        goodsRow(cart, 1, 0).findViewById(R.id.accb_item_cart).performClick();
        Jobs.click(cart, R.id.btn_cart_sure_order);
        assertEquals("您所选商品中有已售罄商品", Jobs.toast());
        // Both refused attempts must start no activity, so the queue is still empty.
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
    }

    // G2-J24: "buy again" on a finished order puts its goods in the cart and opens the cart with them ticked
    @Test
    public void buyAgain() {
        // The cart already holds 104×1 and 101×1; the order below reorders 101×2 and adds 103,
        // which is not in the cart.
        putInCart("104", 1);
        putInCart("101", 1);
        String orderId;
        synchronized (store) {
            Store.Order o = new Store.Order();
            // A finished order (flagOrder "3") is written straight into the store; add(0, …) puts
            // it first, and tradeNo is derived from the id.
            o.id = orderId = store.newId();
            o.tradeNo = "T" + o.id;
            o.userId = "1";
            o.shopId = "1";
            o.flagOrder = "3";
            o.created = System.currentTimeMillis();
            o.timeOrder = Store.now();
            o.addrName = "张晓农";
            o.lines.add(line("101", 2));
            o.lines.add(line("103", 1));
            store.orders.add(0, o);
        }
        Activity details = Robolectric.buildActivity(OrderSelectDetailsActivity.class,
                new Intent().putExtra("id", orderId).putExtra("flagOrder", "3")).setup().get();
        // The consignee name appears only once the order details have loaded.
        Jobs.waitFor(() -> text(details, R.id.tv_order_select_details_consignee_name).contains("张晓农"));
        details.findViewById(R.id.tv_order_sure_buy_again).performClick();
        // peek leaves the intent queued for polling; the get on the next line then takes it.
        Jobs.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent again = shadowOf(details).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), again.getComponent().getClassName());
        // Buying again adds the ordered quantity to the existing line (1 + 2 = 3) and creates a
        // new line for 103.
        assertEquals(3, cartNum("101"));
        assertEquals(1, cartNum("103"));

        // The cart is opened with the very intent the details screen sent, so its extras decide
        // which lines start ticked.
        Activity cart = Robolectric.buildActivity(CartActivity.class, again).setup().get();
        android.support.v4.widget.SwipeRefreshLayout refresh = cart.findViewById(R.id.srl_cart);
        Jobs.waitFor(() -> !refresh.isRefreshing() && goodsRow(cart, 0, 2) != null);
        // the new line (巢湖草莓) comes first, then the lines already there: 有机西红柿 (not in the order), 砀山酥梨
        assertTrue(text(goodsRow(cart, 0, 0), R.id.tv_cart_goods_name).contains("巢湖草莓"));
        assertTrue(((CheckBox) goodsRow(cart, 0, 0).findViewById(R.id.accb_item_cart)).isChecked());
        assertFalse(((CheckBox) goodsRow(cart, 0, 1).findViewById(R.id.accb_item_cart)).isChecked());
        assertTrue(((CheckBox) goodsRow(cart, 0, 2).findViewById(R.id.accb_item_cart)).isChecked());
        // 101 at 3 × 29.90 = 89.70 plus 103, priced 45.00 by this total; unticked 104 is left out.
        assertEquals("¥134.70", text(cart, R.id.tv_cart_num));
    }

    // G2-J25: a line opens its product, a shop name its shop
    @Test
    public void openProductAndShop() {
        putInCart("201", 1);
        Activity cart = openCart();
        // A line's own row opens product details with the goods id under "ID".
        goodsRow(cart, 0, 0).performClick();
        Intent goods = shadowOf(cart).getNextStartedActivity();
        assertEquals(SpDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("201", goods.getStringExtra("ID"));

        // The click target is the shop-name area inside the group row, not the row itself.
        shopRow(cart, 0).findViewById(R.id.item_ll_shop_name).performClick();
        Intent shop = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));
        assertEquals("皖南山珍铺", shop.getStringExtra("shopName"));
    }

    // G2-J26: the confirmation shows the default address, goods, per-shop and total prices with freight
    @Test
    public void previewOrder() {
        // Goods 59.80 (101×2) plus 36.00 (201) plus 18.00 freight gives the 113.80 that the
        // freight-fee field holds as the grand total.
        Activity sure = checkOutAll("101", 2, "201", 1);
        assertEquals("张晓农", text(sure, R.id.tv_order_sure_consignee_name));
        assertEquals("安徽省合肥市蜀山区黄山路88号绿源小区3栋201", text(sure, R.id.tv_order_sure_consignee_address));
        assertEquals("¥113.80", text(sure, R.id.tv_order_freight_fee));
        assertEquals("¥18.00", text(sure, R.id.tv_order_sure_all_tran_price));
        RecyclerView rows = list(sure, R.id.rv_order_sure);
        // Each shop contributes a header row and a goods row, so two shops make four rows.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("绿源生态农场", text(row(rows, 0), R.id.tv_order_shop));
        assertEquals("×2", text(row(rows, 1), R.id.tv_order_goods_number));
        // 67.80 is shop 1's 59.80 of goods plus its 8.00 freight, which is the 18.00 total less
        // shop 2's 10.00 in row 3.
        assertEquals("¥67.80", text(row(rows, 1), R.id.tv_order_sure_goods_shop_all_price));
        assertEquals("¥10.00", text(row(rows, 3), R.id.tv_order_sure_goods_shop_all_tran_price));
    }

    // G2-J27: tapping the consignee opens my addresses; the one picked fills the consignee and the preview is redone
    @Test
    public void pickAddress() {
        Activity sure = checkOutAll("101", 1, null, 0);
        Jobs.click(sure, R.id.rl_order_consignee_info);
        Intent pick = shadowOf(sure).getNextStartedActivity();
        // The address list is built with the intent the confirmation sent, so a row tap returns
        // the address instead of editing it.
        Activity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class, pick)
                .setup().get();
        RecyclerView rows = list(addresses, R.id.rv_my_address);
        Jobs.waitFor(() -> rows.getAdapter() != null && row(rows, 1) != null);
        // Row 1 is the non-default 李四 address; picking it finishes the list with a result.
        row(rows, 1).performClick();
        assertTrue(addresses.isFinishing());
        // Robolectric does not pass results between activities by itself, so the list's result is
        // handed to the confirmation by hand.
        shadowOf(sure).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(sure, R.id.tv_order_sure_consignee_name));
        assertEquals("13911112222", text(sure, R.id.tv_order_sure_consignee_phone));
        assertEquals("北京市朝阳区建国路1号", text(sure, R.id.tv_order_sure_consignee_address));
        // After a new address the preview is fetched again; this waits for the refreshed fee while
        // the picked name still stands.
        Jobs.waitFor(() -> !"".equals(text(sure, R.id.tv_order_freight_fee)) && "李四".equals(text(sure, R.id.tv_order_sure_consignee_name)));
    }

    // G2-J28, G2-J30: a remark per shop goes with the order; submitting stores it, takes the stock and goes on to payment
    @Test
    public void submitOrder() {
        // Stock is read before checkout so the decrement can be checked against it.
        int stock = stock("101");
        Activity sure = checkOutAll("101", 2, "201", 1);
        RecyclerView rows = list(sure, R.id.rv_order_sure);
        ((EditText) row(rows, 1).findViewById(R.id.et_order_sure_goods_shop_beizhu)).setText("请周末送达");
        Jobs.click(sure, R.id.btn_order_submit);
        // Submitting finishes the confirmation and then starts payment with the trade number as
        // OrderSN.
        Jobs.waitFor(sure::isFinishing);
        Intent pay = shadowOf(sure).getNextStartedActivity();
        assertEquals(PaymentMethodActivity.class.getName(), pay.getComponent().getClassName());
        String sn = pay.getStringExtra("OrderSN");
        Activity payment = Robolectric.buildActivity(PaymentMethodActivity.class, pay).setup().get();
        // The payable amount matches the 113.80 the preview showed.
        assertEquals("需支付113.80元", text(payment, R.id.acbtn_pay));
        synchronized (store) {
            List<Store.Order> orders = new ArrayList<>();
            for (Store.Order o : store.orders) {
                if (o.tradeNo.equals(sn)) {
                    orders.add(o);
                }
            }
            // One order is stored per shop, both sharing the trade number; their order in the
            // store is not assumed, so shop "1" is picked out.
            assertEquals(2, orders.size());
            Store.Order first = orders.get(0).shopId.equals("1") ? orders.get(0) : orders.get(1);
            assertEquals("请周末送达", first.beizhu);
            assertEquals("张晓农", first.addrName);
            assertEquals("0", first.flagOrder);
        }
        assertEquals(stock - 2, stock("101"));
        // A submitted line leaves the cart, and its stock drops by the quantity ordered.
        assertEquals(0, cartNum("101"));
    }

    // G2-J29: the freight icons open the shop's freight rules and the general freight page
    @Test
    public void freightRules() {
        Activity sure = checkOutAll("201", 1, null, 0);
        RecyclerView rows = list(sure, R.id.rv_order_sure);
        // Row 1 of a one-shop checkout is shop 2's goods row (201), so its freight rule URL ends
        // in that shop id.
        row(rows, 1).findViewById(R.id.iv_order_sure_goods_shop_tran_price_desc).performClick();
        Intent shopRule = shadowOf(sure).getNextStartedActivity();
        assertEquals("http://shop.example/tranrule/2.html", shopRule.getStringExtra("URL"));
        Jobs.click(sure, R.id.iv_order_sure_all_tran_price_desc);
        assertEquals("http://trace.example/UserCenter/TranPrice.html", shadowOf(sure).getNextStartedActivity().getStringExtra("URL"));
    }

    // G2-J30: with no address the submit asks for one and nothing is ordered; presale goods go through the reserve route
    @Test
    public void submitRules() {
        synchronized (store) {
            // With no address for the user, submit must stop at a dialog.
            store.addresses.removeIf(a -> a.userId.equals("1"));
        }
        Activity sure = checkOutAll("106", 1, null, 0);
        // Counted before submit; an unchanged count shows no order was created.
        int orders = store.orders.size();
        Jobs.click(sure, R.id.btn_order_submit);
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(orders, store.orders.size());

        synchronized (store) {
            addAddress("503", "王五", "13700001111", "安徽省黄山市屯溪区", "老街2号", "341002", "1");
        }
        // The presale 106 line is still in the cart because nothing was ordered, so no new goods
        // are added.
        Activity again = checkOutAll(null, 0, null, 0);
        Jobs.click(again, R.id.btn_order_submit);
        Jobs.waitFor(again::isFinishing);
        assertEquals(PaymentMethodActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The newest order is expected at index 0 and flagged reserve "2" for presale.
        assertEquals("2", store.orders.get(0).reserve);
    }

    // G2-J31: Mine -> my addresses lists them, the default first and marked
    @Test
    public void listAddresses() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.ll_mine);
        // The Mine page is built after the tab click, so the address entry is polled until it
        // exists and is shown.
        Jobs.waitFor(() -> main.findViewById(R.id.ll_address) != null && main.findViewById(R.id.ll_address).isShown());
        Jobs.click(main, R.id.ll_address);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DeliveryAddressActivity.class.getName(), open.getComponent().getClassName());
        Activity addresses = openAddresses(open);
        RecyclerView rows = list(addresses, R.id.rv_my_address);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("张晓农", text(row(rows, 0), R.id.tv_address_name));
        assertEquals("安徽省合肥市蜀山区黄山路88号绿源小区3栋201", text(row(rows, 0), R.id.tv_address));
        // The default box's text shows the state: "默认地址" on the default, "设为默认" on the others.
        assertEquals("默认地址", text(row(rows, 0), R.id.accb_default));
        assertEquals("13911112222", text(row(rows, 1), R.id.tv_address_phone));
        assertEquals("设为默认", text(row(rows, 1), R.id.accb_default));
    }

    // G2-J32: adding an address: a wrong phone is refused, a right one is saved as the new default and listed
    @Test
    public void addAddress() {
        org.robolectric.android.controller.ActivityController<DeliveryAddressActivity> listing =
                Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        Activity addresses = listing.get();
        // The adapter is set only after the first load, and the add button is pressed once it
        // exists.
        Jobs.waitFor(() -> list(addresses, R.id.rv_my_address).getAdapter() != null);
        Jobs.click(addresses, R.id.btn_address_add);
        Intent open = shadowOf(addresses).getNextStartedActivity();
        Activity add = Robolectric.buildActivity(AddAddressActivity.class, open).setup().get();
        assertEquals("新增地址", text(add, R.id.tv_title));
        Jobs.type(add, R.id.et_add_address_name, "王五");
        // A phone beginning with 12 is refused before the missing area is checked.
        Jobs.type(add, R.id.et_add_address_phone, "12345678901");
        Jobs.type(add, R.id.et_add_address_xxdz, "老街2号");
        Jobs.click(add, R.id.btn_add_address_save);
        assertEquals("请填写正确的手机号！", Jobs.toast());

        Jobs.type(add, R.id.et_add_address_phone, "13700001111");
        Jobs.click(add, R.id.btn_add_address_save);
        assertEquals("地区信息不能为空！", Jobs.toast());

        // Stands in for the area screen's result with the same keys and result code 4 that
        // chooseArea reads back from ChooseAreaActivity.
        Intent chosen = new Intent().putExtra("INFO", "安徽省黄山市屯溪区").putExtra("ZIPCODE", "245000").putExtra("AREAID", "341002");
        Jobs.click(add, R.id.et_add_address_info);
        // The tap on the area field queued ChooseAreaActivity; its intent is consumed and answered
        // directly.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), 4, chosen);
        // Ticking default makes the new address the default, stored as flagDefault "1".
        Jobs.click(add, R.id.accb_add_address_default);
        Jobs.click(add, R.id.btn_add_address_save);
        Jobs.waitFor(add::isFinishing);
        assertEquals("添加成功", Jobs.toast());
        Store.Address saved = address("王五");
        assertEquals("341002", saved.areaId);
        assertEquals("245000", saved.zip);
        assertEquals("1", saved.flagDefault);

        // Cycling the list through restart makes it load again, now with three addresses and the
        // new default first.
        listing.pause().stop().restart().start().resume();
        RecyclerView rows = list(addresses, R.id.rv_my_address);
        Jobs.waitFor(() -> rows.getAdapter().getItemCount() == 3 && row(rows, 0) != null
                && "王五".equals(text(row(rows, 0), R.id.tv_address_name)));
    }

    // G2-J33: province, city and county are chosen level by level (back goes up one); the four municipalities leave out the city
    @Test
    public void chooseArea() {
        Activity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        Jobs.click(add, R.id.et_add_address_info);
        Intent open = shadowOf(add).getNextStartedActivity();
        Activity area = Robolectric.buildActivity(ChooseAreaActivity.class, open).setup().get();
        android.widget.ListView items = area.findViewById(R.id.list_view);
        assertEquals("选择省份", text(area, R.id.title_text));
        // Each pick waits for the next level's title: the province's cities, then a county list.
        pickItem(area, items, "安徽省", "安徽省");
        pickItem(area, items, "黄山市", "黄山市");
        // Back from the 黄山市 county list returns to 安徽省's city list, shown by its title.
        area.findViewById(R.id.back_button).performClick();
        assertEquals("安徽省", text(area, R.id.title_text));
        pickItem(area, items, "合肥市", "合肥市");
        // A county is the last level, so null makes pickItem wait for the screen to finish.
        pickItem(area, items, "蜀山区", null);
        assertTrue(area.isFinishing());
        // Result code 4 is the value AddAddressActivity is sent back here and in addAddress.
        assertEquals(4, shadowOf(area).getResultCode());
        shadowOf(add).receiveResult(open, 4, shadowOf(area).getResultIntent());
        assertEquals("安徽省合肥市蜀山区", text(add, R.id.et_add_address_info));
        // The chosen area's postcode fills the zip field.
        assertEquals("230031", text(add, R.id.et_add_address_yzbm));

        Activity capital = Robolectric.buildActivity(ChooseAreaActivity.class, open).setup().get();
        android.widget.ListView capitalItems = capital.findViewById(R.id.list_view);
        pickItem(capital, capitalItems, "北京市", "北京市");
        // Beijing's single city entry is again named 北京市, yet the result text is province plus
        // district only.
        pickItem(capital, capitalItems, "北京市", "北京市");
        pickItem(capital, capitalItems, "朝阳区", null);
        assertEquals("北京市朝阳区", shadowOf(capital).getResultIntent().getStringExtra("INFO"));
        assertEquals("110105", shadowOf(capital).getResultIntent().getStringExtra("AREAID"));
    }

    // G2-J34: editing an address opens it filled in; the change is saved
    @Test
    public void editAddress() {
        Activity addresses = openAddresses(new Intent());
        RecyclerView rows = list(addresses, R.id.rv_my_address);
        // Editing 李四, the non-default row, so the check after saving can show the flag is kept at
        // "0".
        row(rows, 1).findViewById(R.id.tv_address_edit).performClick();
        Intent open = shadowOf(addresses).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(AddAddressActivity.class, open).setup().get();
        assertEquals("修改地址", text(edit, R.id.tv_title));
        assertEquals("李四", text(edit, R.id.et_add_address_name));
        assertEquals("北京市朝阳区", text(edit, R.id.et_add_address_info));
        Jobs.type(edit, R.id.et_add_address_xxdz, "建国路2号");
        Jobs.click(edit, R.id.btn_add_address_save);
        Jobs.waitFor(edit::isFinishing);
        assertEquals("修改成功", Jobs.toast());
        Store.Address changed = address("李四");
        assertEquals("建国路2号", changed.details);
        assertEquals("0", changed.flagDefault);
    }

    // G2-J35: deleting an address asks first (both buttons shown); confirming removes it
    @Test
    public void deleteAddress() {
        Activity addresses = openAddresses(new Intent());
        RecyclerView rows = list(addresses, R.id.rv_my_address);
        row(rows, 1).findViewById(R.id.tv_address_delete).performClick();
        // This screen uses the framework AlertDialog, not the support one used by the cart.
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.VISIBLE, ask.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list reloads after deletion and drops from two rows to one.
        Jobs.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", Jobs.toast());
        assertEquals(null, address("李四"));
    }

    // G2-J36: ticking "设为默认" makes that address the default
    @Test
    public void setDefaultAddress() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<DeliveryAddressActivity> listing =
                Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        Activity addresses = listing.get();
        RecyclerView rows = list(addresses, R.id.rv_my_address);
        Jobs.waitFor(() -> rows.getAdapter() != null && row(rows, 1) != null);
        row(rows, 1).findViewById(R.id.accb_default).performClick();
        // The toast is polled because setting the default goes to the server first.
        Jobs.waitFor(() -> "设置成功".equals(Jobs.toast()));
        assertEquals("1", address("李四").flagDefault);
        assertEquals("0", address("张晓农").flagDefault);
        // The list may update in place: row 1 shows the new default mark while row 0 drops it.
        Jobs.waitFor(() -> "默认地址".equals(text(row(rows, 1), R.id.accb_default)));
        assertEquals("设为默认", text(row(rows, 0), R.id.accb_default));

        // back on the list, which reloads while another default address has been added elsewhere: a tap on a
        // row still shown sets that row's address
        synchronized (store) {
            // Changes the store behind the screen: 李四 cleared and a new default 王五 added, so the
            // reload returns different rows.
            address("李四").flagDefault = "0";
            addAddress("503", "王五", "13700001111", "安徽省黄山市屯溪区", "老街2号", "341002", "1");
        }
        listing.pause().stop().restart().start().resume();
        // Half a second of real time lets the reload begin before the tap and run on after it.
        Thread.sleep(500);
        row(rows, 0).findViewById(R.id.accb_default).performClick();
        Thread.sleep(500);
        // The test expects row 0's tap to set 张晓农, the address at that position before the reload,
        // and to clear 王五's flag.
        Jobs.waitFor(() -> "1".equals(address("张晓农").flagDefault));
        assertEquals("0", address("王五").flagDefault);
    }

    // ---- helpers ----

    private static Activity openAddresses(Intent intent) {
        Activity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
        RecyclerView rows = list(addresses, R.id.rv_my_address);
        // Returns once row 0 is bound, so callers can read rows at once; this waits forever if the
        // list loads empty.
        Jobs.waitFor(() -> rows.getAdapter() != null && row(rows, 0) != null);
        return addresses;
    }

    /** Taps the list entry with this text; waits for the next level (title) or, with null, for the screen to close. */
    private static void pickItem(Activity area, android.widget.ListView items, String entry, String title) {
        // Entries arrive from a load, so the list is polled until the entry text is present.
        Jobs.waitFor(() -> {
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (entry.equals(items.getAdapter().getItem(i))) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(items.getAdapter().getItem(i))) {
                // The view is passed as null and the position doubles as the item id; the first
                // matching entry is clicked.
                items.performItemClick(null, i, i);
                break;
            }
        }
        Jobs.waitFor(() -> title == null ? area.isFinishing() : title.equals(text(area, R.id.title_text)));
    }

    /**
     * Returns the first address of user "1" with this name, or null when none matches, as the
     * deletion test expects.
     */
    private Store.Address address(String name) {
        synchronized (store) {
            for (Store.Address a : store.addresses) {
                if (a.userId.equals("1") && a.name.equals(name)) {
                    return a;
                }
            }
            return null;
        }
    }

    /** Puts goods in the cart (up to two kinds), opens the cart, ticks all and checks out; returns the confirmation screen. */
    private Activity checkOutAll(String goods1, int num1, String goods2, int num2) {
        // A null goods id skips that line, so checkOutAll(null, 0, null, 0) checks out whatever is
        // already in the cart.
        if (goods1 != null) {
            putInCart(goods1, num1);
        }
        if (goods2 != null) {
            putInCart(goods2, num2);
        }
        Activity cart = openCart();
        // Ticks every line, so the checkout must be allowed for the mix chosen, or the started
        // intent is null.
        cart.findViewById(R.id.accb_cart).performClick();
        Jobs.click(cart, R.id.btn_cart_sure_order);
        Intent intent = shadowOf(cart).getNextStartedActivity();
        Activity sure = Robolectric.buildActivity(OrderSureActivity.class, intent).setup().get();
        // The freight-fee field stays empty until the preview has loaded, so a non-empty value
        // marks it ready.
        Jobs.waitFor(() -> !"".equals(text(sure, R.id.tv_order_freight_fee)));
        return sure;
    }

    /**
     * Copies the goods' current name, image, spec, price and returnMoney into an order line; an
     * unknown id makes store.goods's result decide what happens.
     */
    private Store.Line line(String goodsId, int num) {
        Store.Goods g = store.goods(goodsId);
        Store.Line l = new Store.Line();
        l.id = store.newId();
        l.goodsId = g.id;
        l.name = g.name;
        l.image = g.image;
        l.guige = g.spec;
        l.price = g.price;
        l.returnMoney = g.returnMoney;
        l.num = num;
        return l;
    }

    /**
     * Writes to the store without locking, so callers hold the store's monitor as setUp and the
     * tests do.
     */
    private void addAddress(String id, String name, String phone, String area, String details, String areaId, String flag) {
        Store.Address a = new Store.Address();
        a.id = id;
        a.userId = "1";
        a.name = name;
        a.phone = phone;
        a.areaName = area;
        a.details = details;
        a.areaId = areaId;
        a.flagDefault = flag;
        store.addresses.add(a);
    }

    /**
     * Always adds a new line, even if the goods is already in the cart; cartNum then sees only the
     * first matching line.
     */
    private void putInCart(String goodsId, int num) {
        synchronized (store) {
            Store.CartItem c = new Store.CartItem();
            c.id = store.newId();
            c.userId = "1";
            c.goodsId = goodsId;
            c.num = num;
            store.cart.add(c);
        }
    }

    /**
     * Returns the quantity of user "1"'s first line for the goods, or 0 when the goods is not in
     * the cart, which the delete and submit tests use.
     */
    private int cartNum(String goodsId) {
        synchronized (store) {
            for (Store.CartItem c : store.cart) {
                if (c.userId.equals("1") && c.goodsId.equals(goodsId)) {
                    return c.num;
                }
            }
            return 0;
        }
    }

    private int stock(String goodsId) {
        synchronized (store) {
            return store.goods(goodsId).stock;
        }
    }

    /** The cart as product details opens it. */
    private static Activity openCart() {
        // The "GoodsDetails" flag opens the cart as product details does, as a screen of its own
        // rather than the supermarket tab.
        Activity cart = Robolectric.buildActivity(CartActivity.class, new Intent().putExtra("flag", "GoodsDetails"))
                .setup().get();
        android.support.v4.widget.SwipeRefreshLayout refresh = cart.findViewById(R.id.srl_cart);
        // The first wait lets the swipe-refresh load finish; the second returns either for an
        // empty cart or once the first shop row is bound.
        Jobs.waitFor(() -> !refresh.isRefreshing());
        RecyclerView shops = list(cart, R.id.rv_cart);
        Jobs.waitFor(() -> shops.getAdapter().getItemCount() == 0 || row(shops, 0) != null);
        return cart;
    }

    private static View shopRow(Activity cart, int shop) {
        return row(list(cart, R.id.rv_cart), shop);
    }

    /**
     * Each shop row holds its own nested list of lines; this waits until the requested line is
     * bound.
     */
    private static View goodsRow(Activity cart, int shop, int line) {
        RecyclerView goods = shopRow(cart, shop).findViewById(R.id.item_rv_shop_goods_list);
        Jobs.waitFor(() -> row(goods, line) != null);
        return row(goods, line);
    }

    /** A row of a list, scrolled into view as a user would. */
    private static View row(RecyclerView list, int position) {
        Jobs.waitFor(() -> true);
        // Scrolls only when the row is off-screen and exists; past the adapter's count it returns
        // null, which callers' waits use to keep polling.
        if (list.getLayoutManager().findViewByPosition(position) == null && position < list.getAdapter().getItemCount()) {
            list.scrollToPosition(position);
            Jobs.waitFor(() -> true);
        }
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, which also covers the check boxes whose label text the address tests
        // read.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
