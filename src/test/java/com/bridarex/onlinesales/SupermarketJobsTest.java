/*
 * Robolectric tests of the supermarket screens (home, categories, search, product page, shop page)
 * driven against the backend that Jobs.backend() returns. Tests that need extra data change the
 * backend's Store under its monitor and undo the change in a finally block, so every test sees the
 * same starting goods, cart and evaluations. Because Robolectric only records started intents,
 * each flow checks the next intent's target and extras, then builds that activity from the intent
 * when it goes further. The helpers find the page in front of a ViewPager, read the last popup
 * window, and read list rows by binding every adapter position instead of trusting on-screen
 * children.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.onlinesales.bean.OrderSureBean;
import com.bridarex.onlinesales.bean.SpDetailsGuiGeBean;
import com.bridarex.onlinesales.ui.activity.CartActivity;
import com.bridarex.onlinesales.ui.activity.DeliveryAddressActivity;
import com.bridarex.onlinesales.ui.activity.DetailsEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.GoodsSearchActivity;
import com.bridarex.onlinesales.ui.activity.HikDeviceListActivity;
import com.bridarex.onlinesales.ui.activity.LoginActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.OrderSureActivity;
import com.bridarex.onlinesales.ui.activity.PhotoPreviewActivity;
import com.bridarex.onlinesales.ui.activity.ShopActivity;
import com.bridarex.onlinesales.ui.activity.ShopSearchActivity;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;
import com.bridarex.onlinesales.ui.activity.SuYuanInfosActivity;
import com.bridarex.onlinesales.ui.fragment.SupermarketFragment;
import com.bridarex.onlinesales.view.FlyBanner;
import com.bridarex.onlinesales.view.PageIndicatorView;
import com.bridarex.onlinesales.view.PageRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.netsdk.HCNetSDK;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SupermarketJobsTest {

    @Before
    public void setUp() {
        // Each test starts with the backend running; tests that edit data call Jobs.backend()
        // again to get at its Store.
        Jobs.backend();
    }

    // G2-J1: the home page shows the banner and the showcase (its top row three to a page); a showcase cell and a banner picture open the product
    @Test
    public void browseHomeAndOpenProduct() {
        Store store = Jobs.backend().store();
        Store.Goods greens = store.goods("105");
        // Goods 105's location is changed for this test only and set back to "8" in the finally
        // block; the lock matches every other Store edit in this file.
        synchronized (store) {
            greens.location = "4";
        }
        try {
            FragmentActivity main = Jobs.visible(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
            View home = page(main, 0);
            RecyclerView grid = home.findViewById(R.id.rv_home1);
            // More than one child is needed because row 0 of this grid is the header, not a
            // product.
            Jobs.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 1);
            assertEquals("—— 推荐 ——", text(grid.getChildAt(0), R.id.item_table_header));
            PageRecyclerView top = home.findViewById(R.id.rv_home);
            // Only the first four showcase entries are fixed by this test; anything after them is
            // not checked.
            assertEquals(Arrays.asList("砀山酥梨", "巢湖草莓", "小青菜", "野生香菇"), titles(top).subList(0, 4));
            assertEquals("¥29.90", text(top.getChildAt(0), R.id.tv_item_table_price));
            SimpleDraweeView picture = top.getChildAt(0).findViewById(R.id.sdv_item_table_icon);
            Jobs.waitFor(() -> picture.getHierarchy().hasImage());
            // Three cells to a page: a list 900 pixels wide, for example, must give each cell 300
            // pixels.
            assertEquals(top.getWidth() / 3, top.getChildAt(0).getWidth());
            PageIndicatorView indicator = home.findViewById(R.id.indicator);
            // Two indicator dots mean two pages: at three to a page, the showcase holds four to
            // six entries.
            assertEquals(2, indicator.getChildCount());

            top.getChildAt(0).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(SpDetailsActivity.class.getName(), opened.getComponent().getClassName());
            // The product page is identified only by the "ID" extra, which every product link in
            // these tests carries.
            assertEquals("101", opened.getStringExtra("ID"));

            // A hard horizontal fling; each poll below advances the main looper's clock by 200 ms
            // so the scroll animation can finish before the scroll state is read.
            top.fling(5000, 0);
            Jobs.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return top.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
            });
            // After the fling the second dot's fill color is checked, which is how the test
            // confirms the indicator has moved to the second page.
            assertEquals(0xFFFF8000, ((GradientDrawable) indicator.getChildAt(1).getBackground()).getColor().getDefaultColor());
            // Once paged, child positions no longer match showcase positions, so the cell is found
            // by its title among the attached children.
            cell(top, R.id.tv_item_table_title, "野生香菇").performClick();
            assertEquals("202", shadowOf(main).getNextStartedActivity().getStringExtra("ID"));

            FlyBanner banner = home.findViewById(R.id.first_banner_1);
            // FlyBanner's first child is taken as its picture pager; its adapter can arrive after
            // the page, hence the wait.
            ViewPager pictures = (ViewPager) banner.getChildAt(0);
            Jobs.waitFor(() -> pictures.getAdapter() != null && pictures.getChildCount() > 0);
            assertEquals(2, pictures.getAdapter().getCount());
            pictures.getChildAt(0).performClick();
            // The first banner picture links to the same product 101 as the first showcase cell.
            assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("ID"));
        } finally {
            synchronized (store) {
                // Restores goods 105's location even if an assertion above failed, so later tests
                // see the showcase they expect.
                greens.location = "8";
            }
        }
    }

    // G2-J2: the categories page shows the first category's goods; another category shows its own (a cell opens the product, its shop row the shop); the end of the list loads the next page
    @Test
    public void browseGoodsByCategoryPaged() {
        // Eleven extra teas make the tea category and the searches long enough for a second page;
        // they are removed in the finally block.
        List<Store.Goods> added = addGreenTeas();
        try {
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View page = page(main, 1);
            RecyclerView types = page.findViewById(R.id.rv_classification_left);
            RecyclerView goods = page.findViewById(R.id.rv_classification_right);
            // The right list fills asynchronously; three titles mean the first category's goods
            // have arrived.
            Jobs.waitFor(() -> titles(goods).size() == 3);
            assertEquals(Arrays.asList("砀山酥梨", "巢湖草莓", "水蜜桃（预售）"), titles(goods));
            assertEquals("绿源生态农场", text(goods.getChildAt(0), R.id.tv_item_table_shop_name));

            assertEquals("时令蔬菜", text(types.getChildAt(1), R.id.tv_type));
            types.getChildAt(1).performClick();
            // Picking the second category replaces the list with that category's goods, not adding
            // to them.
            Jobs.waitFor(() -> titles(goods).equals(Arrays.asList("有机西红柿", "小青菜")));
            goods.getChildAt(0).performClick();
            assertEquals("104", shadowOf(main).getNextStartedActivity().getStringExtra("ID"));
            // The shop row inside a product cell has its own click, which opens ShopActivity with
            // both the shop id and its name.
            goods.getChildAt(0).findViewById(R.id.rl_item_shop_name).performClick();
            Intent shop = shadowOf(main).getNextStartedActivity();
            assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("1", shop.getStringExtra("shopId"));
            assertEquals("绿源生态农场", shop.getStringExtra("shopName"));

            // The fourth category is the one the added teas join: its first page shows ten goods,
            // and reaching the end loads the rest, 13 in all, so the 13th (index 12) is the last
            // added tea.
            types.getChildAt(3).performClick();
            Jobs.waitFor(() -> titles(goods).size() == 10);
            // Position 10 lies past the last loaded index, 9, so the scroll reaches the end of the
            // list and triggers the next page.
            goods.smoothScrollToPosition(10);
            Jobs.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return titles(goods).size() == 13;
            });
            assertEquals("绿茶11", titles(goods).get(12));
        } finally {
            remove(added);
        }
    }

    // G2-J3: a keyword filters the chosen category
    @Test
    public void filterCategoryByKeyword() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(main, 1);
        RecyclerView goods = page.findViewById(R.id.rv_classification_right);
        Jobs.waitFor(() -> titles(goods).size() == 3);
        ((EditText) page.findViewById(R.id.et_goods_search)).setText("草莓");
        // The keyword applies inside the chosen category, here still the first one, so only one
        // match comes back.
        page.findViewById(R.id.acbtn_goods_search).performClick();
        Jobs.waitFor(() -> titles(goods).equals(Arrays.asList("巢湖草莓")));

        ((EditText) page.findViewById(R.id.et_goods_search)).setText("香菇");
        page.findViewById(R.id.acbtn_goods_search).performClick();
        // A keyword with no match in this category shows the no-result view and hides the list
        // entirely instead of showing it empty.
        Jobs.waitFor(() -> page.findViewById(R.id.ll_classification_no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, goods.getVisibility());
    }

    // G2-J4: the search box of the categories page opens the search; a name finds goods of every category, paged; no hit says so
    @Test
    public void searchGoodsByName() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = page(main, 1);
        // The search card on the categories page opens the search screen instead of filtering in
        // place.
        page.findViewById(R.id.cv_classification_search).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsSearchActivity.class.getName(), opened.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(GoodsSearchActivity.class, opened).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_goods_search_list);
        Jobs.focus(search);
        // The first search runs with an empty box and is expected to list some goods.
        Jobs.click(search, R.id.btn_goods_search);
        Jobs.waitFor(() -> titles(list).size() > 0);
        Jobs.type(search, R.id.et_goods_search_content, "山");
        Jobs.click(search, R.id.btn_goods_search);
        Jobs.waitFor(() -> titles(list).size() == 2);
        // One character matches names in different categories, giving exactly these two in this
        // order.
        assertEquals(Arrays.asList("砀山酥梨", "黄山毛峰"), titles(list));
        list.getChildAt(1).performClick();
        assertEquals("203", shadowOf(search).getNextStartedActivity().getStringExtra("ID"));

        // The teas are added while the search screen is already open; the next search reads the
        // current store, not a cached list.
        List<Store.Goods> added = addGreenTeas();
        try {
            Jobs.type(search, R.id.et_goods_search_content, "绿茶");
            Jobs.click(search, R.id.btn_goods_search);
            // Eleven tea hits come back as a page of ten, then one more after the scroll, the 11th
            // at index 10.
            Jobs.waitFor(() -> titles(list).size() == 10);
            list.smoothScrollToPosition(10);
            Jobs.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return titles(list).size() == 11;
            });
            assertEquals("绿茶11", titles(list).get(10));
        } finally {
            remove(added);
        }

        Jobs.type(search, R.id.et_goods_search_content, "榴莲");
        Jobs.click(search, R.id.btn_goods_search);
        // A search with no hit shows this toast and must also clear the rows of the previous
        // search.
        Jobs.waitFor(() -> "没有相关结果".equals(Jobs.toast()));
        assertEquals(0, titles(list).size());
    }

    // G2-J5: the product page shows the chosen spec (price, original price, stock, weight), the shop, pictures, details and evaluations
    @Test
    public void viewProductDetails() {
        // openDetails waits until the spec text is filled, so every field below reads loaded data.
        Activity details = openDetails("101");
        assertEquals("砀山酥梨", text(details, R.id.tv_details_name));
        assertEquals("¥29.90", text(details, R.id.tv_details_price));
        assertEquals("¥39.90", text(details, R.id.tv_details_original_price));
        assertEquals("5斤装", text(details, R.id.tv_details_specifications));
        assertEquals("120件", text(details, R.id.tv_details_ku_cun));
        assertEquals("2.5kg", text(details, R.id.tv_details_weigh));
        assertEquals("绿源生态农场", text(details, R.id.tv_details_shop));
        assertEquals("¥8.00", text(details, R.id.tv_details_freight));
        assertEquals("立即购买", text(details, R.id.tv_details_submit));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_details_add_cart).getVisibility());
        assertEquals("1/2", text(details, R.id.tv_banner_indicator));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_details_goods_default)).getAdapter().getItemCount());
        // The evaluation area fills by its own request, later than the details, so it is polled
        // instead of read at once.
        Jobs.waitFor(() -> "暂无评价".equals(text(details, R.id.tv_no_evaluate)));
        // the farm camera cannot be reached: the page shows without its snapshot
        assertEquals(View.GONE, details.findViewById(R.id.rl_details_hik_device).getVisibility());
    }

    // G2-J5: a spec without stock is sold out, an off-shelf one cannot be bought; neither offers the cart
    @Test
    public void soldOutAndOffShelfSpecs() {
        // Goods 105 has a spec without stock; the submit button turns into the sold-out label and
        // the cart button is hidden.
        Activity soldOut = openDetails("105");
        assertEquals("已售罄", text(soldOut, R.id.tv_details_submit));
        assertEquals(View.GONE, soldOut.findViewById(R.id.tv_details_add_cart).getVisibility());
        Activity offShelf = openDetails("205");
        assertEquals("已下架", text(offShelf, R.id.tv_details_submit));
        assertEquals(View.GONE, offShelf.findViewById(R.id.tv_details_add_cart).getVisibility());
        // On an off-shelf spec the submit label is still clickable, so the test clicks it and
        // expects no popup to open.
        offShelf.findViewById(R.id.tv_details_submit).performClick();
        Jobs.waitFor(() -> true);
        // Either no popup window was ever created, or the last one is not showing; both mean the
        // click opened nothing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null
                || !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // G2-J6: choosing another spec in the popup shows that spec on the page
    @Test
    public void chooseSpec() {
        Activity details = openDetails("101");
        // The spec row opens the spec popup; its price has no currency sign, unlike the page's.
        Jobs.click(details, R.id.ll_sp_details_guige);
        View popup = popup();
        assertEquals("29.90", text(popup, R.id.tv_guige_price));
        RecyclerView specs = popup.findViewById(R.id.rv_guige_list);
        Jobs.waitFor(() -> specs.getChildCount() == 2);
        assertEquals("10斤装", text(specs.getChildAt(1), R.id.tv_item_goods_guige_select_name));
        // Choosing the second spec must update the popup's price and stock and the page's price,
        // spec name and stock together.
        specs.getChildAt(1).performClick();
        Jobs.waitFor(() -> true);
        assertEquals("52.00", text(popup, R.id.tv_guige_price));
        assertEquals("60件", text(popup, R.id.tv_guige_kucun));
        assertEquals("¥52.00", text(details, R.id.tv_details_price));
        assertEquals("10斤装", text(details, R.id.tv_details_specifications));
        assertEquals("60件", text(details, R.id.tv_details_ku_cun));
    }

    // G2-J7: adding to the cart asks to log in first; logged in, the chosen quantity goes into the user's cart
    @Test
    public void addToCart() {
        // The controller is kept so that the activity's lifecycle can be driven after the login
        // below.
        ActivityController<SpDetailsActivity> controller = Robolectric.buildActivity(SpDetailsActivity.class,
                new Intent().putExtra("ID", "103")).setup();
        Activity details = controller.get();
        Jobs.waitFor(() -> text(details, R.id.tv_details_specifications).length() > 0);
        Jobs.click(details, R.id.tv_details_add_cart);
        Intent login = shadowOf(details).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Flag "1" on the login intent marks that login was asked for from the product page.
        assertEquals("1", login.getStringExtra("flag"));

        // the login screen closes and the product page comes back
        Jobs.login("13800000001", "123456");
        // The same lifecycle calls Android makes when a screen returns to the front after the one
        // above it finishes, so the page runs its restart and resume steps with the user now
        // logged in.
        controller.pause().stop().restart().start().resume();
        Jobs.waitFor(() -> true);
        Jobs.click(details, R.id.tv_details_add_cart);
        View popup = popup();
        // One tap on plus raises the quantity from 1 to 2, the amount expected in the cart.
        popup.findViewById(R.id.iv_guige_buy_number_plus).performClick();
        assertEquals("2", text(popup, R.id.tv_guige_buy_number));
        Button sure = popup.findViewById(R.id.btn_guige_shopping_cart);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        // The cart is read from the store only once an AlertDialog is showing.
        Jobs.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Store store = Jobs.backend().store();
        // The cart is searched for user 1's line of goods 103, checked for a quantity of 2, then
        // removed under the lock so later tests start with the cart as before.
        synchronized (store) {
            Store.CartItem line = null;
            for (Store.CartItem c : store.cart) {
                if (c.userId.equals("1") && c.goodsId.equals("103")) {
                    line = c;
                }
            }
            assertEquals(2, line.num);
            store.cart.remove(line);
        }
    }

    // G2-J8: buy now takes the chosen spec and quantity to the order confirmation
    @Test
    public void buyNow() {
        // Logged in first, so buy now goes straight to the order confirmation without the login
        // screen.
        Jobs.login("13800000001", "123456");
        Activity details = openDetails("101");
        Jobs.click(details, R.id.tv_details_submit);
        View popup = popup();
        popup.findViewById(R.id.iv_guige_buy_number_plus).performClick();
        Button sure = popup.findViewById(R.id.btn_guige_buy_now);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("flag"));
        // The chosen line travels in the static OrderSureBean.beanList, not in the intent; it must
        // hold just one entry with goods 101, shop 1 and quantity "2".
        assertEquals(1, OrderSureBean.beanList.size());
        OrderSureBean bean = OrderSureBean.beanList.get(0);
        assertEquals("101", bean.getSHANGPIN_ID());
        assertEquals("1", bean.getSHOP_ID());
        assertEquals("2", bean.getSHANGPINNUM());
    }

    // G2-J8: logged out, buy now from the spec row goes to the confirmation; its submit asks to log in, and
    // logged in, the next submit goes on (to the address)
    @Test
    public void buyNowLoggedOut() {
        Activity details = openDetails("101");
        Jobs.click(details, R.id.ll_sp_details_guige);
        // Without a tap on plus, the quantity stays at its default.
        popup().findViewById(R.id.btn_guige_buy_now).performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), order.getComponent().getClassName());
        Activity sure = Robolectric.buildActivity(OrderSureActivity.class, order).setup().get();
        Jobs.waitFor(() -> true);
        // While logged out, submitting the order starts the login screen instead of placing the
        // order.
        Jobs.click(sure, R.id.btn_order_submit);
        assertEquals(LoginActivity.class.getName(), shadowOf(sure).getNextStartedActivity().getComponent().getClassName());
        Jobs.login("13800000001", "123456");
        Jobs.click(sure, R.id.btn_order_submit);
        // After logging in, the same submit shows a confirmation dialog; its positive button leads
        // on to the address picker once the main looper has run.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(sure).getNextStartedActivity();
        // The address screen is built from the captured intent so that its row click sets a real
        // result.
        Activity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class, pick).setup().get();
        RecyclerView rows = addresses.findViewById(R.id.rv_my_address);
        Jobs.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // receiveResult hands the address screen's result code and intent back to the order
        // screen, as Android would on return.
        shadowOf(sure).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // The freight fee stays empty until an address has come back, so a filled fee shows the
        // result was used.
        Jobs.waitFor(() -> !"".equals(text(sure, R.id.tv_order_freight_fee)));
    }

    // G2-J9: inside its presale window a presale spec is reserved, which opens the order confirmation as a reservation
    @Test
    public void reservePresale() {
        Jobs.login("13800000001", "123456");
        Activity details = openDetails("106");
        // Goods 106 is a presale product: the deadline shows and the normal submit button is
        // hidden in favour of reserve.
        assertEquals("预售截止时间：2099-12-31 23:59:59", text(details, R.id.tv_details_reverse_time));
        assertEquals(View.GONE, details.findViewById(R.id.tv_details_submit).getVisibility());
        Jobs.click(details, R.id.tv_details_reserve);
        Button sure = popup().findViewById(R.id.btn_guige_reserve);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderSureActivity.class.getName(), order.getComponent().getClassName());
        // Flag "3" marks a reservation, against "2" for buy now.
        assertEquals("3", order.getStringExtra("flag"));
        assertEquals("106", OrderSureBean.beanList.get(0).getSHANGPIN_ID());
    }

    // G2-J10: the product's shop opens from the details
    @Test
    public void openProductShop() {
        Activity details = openDetails("203");
        Jobs.click(details, R.id.tv_details_goto_shop);
        Intent shop = shadowOf(details).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shopId"));
        assertEquals("皖南山珍铺", shop.getStringExtra("shopName"));

        // the page of a product that is gone opens nothing
        Activity gone = Robolectric.buildActivity(SpDetailsActivity.class, new Intent().putExtra("ID", "999")).setup().get();
        // An unknown id shows this toast; the three clicks after it must start nothing, since the
        // page has no product data.
        Jobs.waitFor(() -> "商品不存在".equals(Jobs.toast()));
        Jobs.click(gone, R.id.tv_details_goto_shop);
        Jobs.click(gone, R.id.tv_details_more_evaluate);
        Jobs.click(gone, R.id.ll_details_sy);
        assertEquals(null, shadowOf(gone).getNextStartedActivity());
    }

    // G2-J11: the product's evaluations show on its page; "more" opens all of them
    @Test
    public void openAllEvaluations() {
        Store store = Jobs.backend().store();
        // A single evaluation of goods 103 is added under the lock and removed in the finally
        // block, so the empty-evaluation case of other tests still holds.
        Store.Evaluation e = new Store.Evaluation();
        e.id = "E1";
        e.userId = "2";
        e.goodsId = "103";
        e.txt = "草莓很甜";
        e.starSp = "5";
        e.time = "2024-07-10 12:00:00";
        synchronized (store) {
            store.evaluations.add(e);
        }
        try {
            Activity details = openDetails("103");
            RecyclerView evaluations = details.findViewById(R.id.rv_details_evaluate);
            Jobs.waitFor(() -> rowTexts(evaluations, R.id.tv_txt).equals(Arrays.asList("草莓很甜")));
            assertEquals(View.GONE, details.findViewById(R.id.ll_no_evaluate).getVisibility());
            Jobs.click(details, R.id.tv_details_more_evaluate);
            Intent all = shadowOf(details).getNextStartedActivity();
            assertEquals(DetailsEvaluateActivity.class.getName(), all.getComponent().getClassName());
            assertEquals("103", all.getStringExtra("shangpinId"));
            // The evaluations screen gets the goods id and its relation id, "R103" for goods 103.
            assertEquals("R103", all.getStringExtra("guigeRelationId"));

            Activity list = Robolectric.buildActivity(DetailsEvaluateActivity.class, all).setup().get();
            RecyclerView rows = list.findViewById(R.id.rv_evaluate);
            // The full evaluations screen loads them on its own and must show the same single
            // text.
            Jobs.waitFor(() -> rowTexts(rows, R.id.tv_txt).equals(Arrays.asList("草莓很甜")));
        } finally {
            synchronized (store) {
                store.evaluations.remove(e);
            }
        }
    }

    // G2-J12: a product with a trace record opens its traceability page, which shows the record
    @Test
    public void openTraceability() throws Exception {
        Activity details = openDetails("101");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_details_sy).getVisibility());
        Jobs.click(details, R.id.ll_details_sy);
        Intent trace = shadowOf(details).getNextStartedActivity();
        assertEquals(SuYuanInfosActivity.class.getName(), trace.getComponent().getClassName());
        // The trace page address is built from the goods' relation id, R101 for goods 101.
        assertEquals("http://trace.example/trace/R101.html", trace.getStringExtra("URL"));

        Activity page = Robolectric.buildActivity(SuYuanInfosActivity.class, trace).setup().get();
        Jobs.waitFor(() -> true);
        WebView web = page.findViewById(R.id.scan_webView);
        assertEquals("http://trace.example/trace/R101.html", shadowOf(web).getLastLoadedUrl());
        // what the web view is given to show
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("安徽砀山"));
        }
    }

    // G2-J13: with the farm camera reachable, its snapshot shows on the page and opens the list of the farm's cameras
    @Test
    public void farmCameraSnapshot() {
        // A reachable device with a small snapshot is registered for this test only and cleared in
        // the finally block, so other tests keep the unreachable case.
        HCNetSDK.addDevice("192.168.1.64", 8000, "admin", "hik12345", 1, new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        try {
            Activity details = openDetails("101");
            // The camera block is hidden until the snapshot arrives, so its visibility is polled.
            Jobs.waitFor(() -> details.findViewById(R.id.rl_details_hik_device).getVisibility() == View.VISIBLE);
            Jobs.click(details, R.id.iv_details_hik_device_capture);
            Intent cameras = shadowOf(details).getNextStartedActivity();
            assertEquals(HikDeviceListActivity.class.getName(), cameras.getComponent().getClassName());
            // The default 0 is returned when the extra is missing, so this checks that pageFlag 1
            // was really set.
            assertEquals(1, cameras.getIntExtra("pageFlag", 0));
            // The camera list travels as a parcelable array list; its first entry's name is what
            // the device list must show.
            ArrayList<SpDetailsGuiGeBean.DataBean.CAMERADATABean> list = cameras.getParcelableArrayListExtra("cameradata");
            assertEquals("果园1号摄像头", list.get(0).getCAMERANAME());

            Activity devices = Robolectric.buildActivity(HikDeviceListActivity.class, cameras).setup().get();
            RecyclerView shown = devices.findViewById(R.id.rv_hik_device_list);
            Jobs.waitFor(() -> rowTexts(shown, R.id.tv_item_hik_device_list_name).equals(Arrays.asList("果园1号摄像头")));
        } finally {
            HCNetSDK.clearDevices();
        }
    }

    // G2-J14: the cart opens from the details
    @Test
    public void openCartFromDetails() {
        Activity details = openDetails("101");
        Jobs.click(details, R.id.ll_cart);
        Intent cart = shadowOf(details).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("GoodsDetails", cart.getStringExtra("flag"));
    }

    // G2-J15: the banner starts with the product's video; its pictures open enlarged
    @Test
    public void bannerVideoAndPictures() {
        Store store = Jobs.backend().store();
        Store.Goods strawberry = store.goods("103");
        // A video and its cover are set on goods 103 for this test and emptied again in the
        // finally block.
        synchronized (store) {
            strawberry.video = "http://shop.example/video/103.mp4";
            strawberry.videoCut = "http://shop.example/img/goods/103-v.png";
        }
        try {
            Activity details = openDetails("103");
            ViewPager banner = details.findViewById(R.id.vp_banner);
            // With a video the banner holds two items, the video player first and the one picture
            // second.
            Jobs.waitFor(() -> banner.getAdapter().getCount() == 2 && banner.getChildCount() == 2);
            assertTrue(banner.getChildAt(0) instanceof StandardGSYVideoPlayer);
            // The page counter is hidden on the video page and shows "2/2" on the picture page.
            assertEquals(View.GONE, details.findViewById(R.id.tv_banner_indicator).getVisibility());
            banner.setCurrentItem(1);
            Jobs.waitFor(() -> true);
            assertEquals("2/2", text(details, R.id.tv_banner_indicator));
            banner.getChildAt(1).performClick();
            Intent preview = shadowOf(details).getNextStartedActivity();
            // The preview gets only the pictures, not the video, so it opens on "1/1".
            assertEquals(Arrays.asList("http://shop.example/img/goods/103-a.png"), preview.getStringArrayListExtra("extra_photos"));
            Activity photos = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
            assertEquals("1/1", ((Toolbar) photos.findViewById(R.id.tb_photo_preview)).getTitle().toString());
        } finally {
            synchronized (store) {
                strawberry.video = "";
                strawberry.videoCut = "";
            }
        }
    }

    // G2-J16: a shop's page shows its name, rating, intro and its newest, best-selling and discounted goods; the phone opens the dialer, a product its details
    @Test
    public void viewShopPage() {
        FragmentActivity shop = openShop("1", "绿源生态农场");
        assertEquals("绿源生态农场", text(shop, R.id.tv_shop_name));
        Jobs.waitFor(() -> "4.8".equals(text(shop, R.id.tv_shop_star)));
        RecyclerView home = shopPage(shop, 0).findViewById(R.id.rv_shop_home);
        // Sixteen rows: each of the three section headers uses the title view too, so the list is
        // a header plus five, a header plus five, and a header plus three.
        Jobs.waitFor(() -> rowTexts(home, R.id.tv_item_shop_goods_title).size() == 16);
        assertEquals(Arrays.asList("最新上架", "水蜜桃（预售）", "有机西红柿", "巢湖草莓", "砀山酥梨", "小青菜",
                "热销商品", "小青菜", "巢湖草莓", "砀山酥梨", "有机西红柿", "水蜜桃（预售）",
                "优惠促销", "砀山酥梨", "有机西红柿", "水蜜桃（预售）"), rowTexts(home, R.id.tv_item_shop_goods_title));
        // Only the shop info row has the opening-time view, so exactly one time comes back.
        assertEquals(Arrays.asList("08:00-20:00"), rowTexts(home, R.id.tv_item_shop_base_info_open_shop_time));

        TextView phone = home.findViewById(R.id.tv_item_shop_base_info_service_telephone);
        assertEquals("0551-62880001", phone.getText().toString());
        // The phone number starts a dial intent with a tel: URI; nothing is called.
        phone.performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-62880001", dial.getDataString());

        cell(home, R.id.tv_item_shop_goods_title, "有机西红柿").performClick();
        assertEquals("104", shadowOf(shop).getNextStartedActivity().getStringExtra("ID"));
    }

    // G2-J17: the shop's goods tab lists its goods, paged; a shop category from the type popup narrows them
    @Test
    public void browseShopGoodsByCategory() {
        List<Store.Goods> added = addGreenTeas();
        try {
            FragmentActivity shop = openShop("2", "皖南山珍铺");
            View page = shopPage(shop, 1);
            RecyclerView goods = page.findViewById(R.id.rv_shop_goods_list);
            // Shop 2 with the added teas has fifteen goods: ten on the first page, five more once
            // the end is reached.
            Jobs.waitFor(() -> rowTexts(goods, R.id.tv_item_shop_goods_title).size() == 10);
            // Before a type is picked, the type label reads the all-goods text.
            assertEquals("全部", ((TextView) page.findViewById(R.id.tv_shop_goods_choosed_type)).getText().toString());
            goods.smoothScrollToPosition(10);
            Jobs.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return rowTexts(goods, R.id.tv_item_shop_goods_title).size() == 15;
            });

            page.findViewById(R.id.ll_shop_goods_type).performClick();
            // The type popup opens asynchronously, so the test waits until the latest popup window
            // exists and is showing.
            Jobs.waitFor(() -> {
                PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return latest != null && latest.isShowing();
            });
            RecyclerView types = popup().findViewById(R.id.rv_ppw_goods_type_list);
            Jobs.waitFor(() -> types.getChildCount() == 2);
            Button tea = types.getChildAt(1).findViewById(R.id.btn_item_ppw_goods_type_list_name);
            assertEquals("茶叶冲饮", tea.getText().toString());
            tea.performClick();
            // After the type is picked, the label changes and the list holds only teas, ten of
            // them on the first page.
            Jobs.waitFor(() -> "茶叶冲饮".equals(((TextView) page.findViewById(R.id.tv_shop_goods_choosed_type)).getText().toString()));
            List<String> teas = rowTexts(goods, R.id.tv_item_shop_goods_title);
            assertEquals(10, teas.size());
            assertTrue(teas.containsAll(Arrays.asList("黄山毛峰", "祁门红茶")));
            assertTrue(!teas.contains("皖南笋干"));
        } finally {
            remove(added);
        }
    }

    // G2-J18: the shop's search finds only that shop's goods; no hit says so
    @Test
    public void searchInsideShop() {
        FragmentActivity shop = openShop("1", "绿源生态农场");
        Jobs.click(shop, R.id.cv_shop_search);
        Intent opened = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("shopId"));

        Activity search = Robolectric.buildActivity(ShopSearchActivity.class, opened).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_goods_search_list);
        // The search runs from the keyboard's search action rather than from a button.
        Jobs.focus(search);
        ((EditText) search.findViewById(R.id.et_goods_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query lists more than one of this shop's goods.
        Jobs.waitFor(() -> rowTexts(list, R.id.tv_item_shop_goods_title).size() > 1);
        Jobs.type(search, R.id.et_goods_search_content, "菜");
        ((EditText) search.findViewById(R.id.et_goods_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The shop's search narrows to a single product, which then opens its details with id 105.
        Jobs.waitFor(() -> rowTexts(list, R.id.tv_item_shop_goods_title).equals(Arrays.asList("小青菜")));
        list.getChildAt(0).performClick();
        assertEquals("105", shadowOf(search).getNextStartedActivity().getStringExtra("ID"));

        // 祁门红茶 is another shop's
        Jobs.type(search, R.id.et_goods_search_content, "茶");
        ((EditText) search.findViewById(R.id.et_goods_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The only match for this keyword belongs to another shop, so the shop's search reports no
        // result.
        Jobs.waitFor(() -> "没有相关结果".equals(Jobs.toast()));
        assertEquals(0, rowTexts(list, R.id.tv_item_shop_goods_title).size());

        // offline, a search says so and leaves neither the old rows nor the loading dialog
        Jobs.type(search, R.id.et_goods_search_content, "菜");
        ((EditText) search.findViewById(R.id.et_goods_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search that returns one row first, so that the offline search below has old rows to
        // clear.
        Jobs.waitFor(() -> rowTexts(list, R.id.tv_item_shop_goods_title).size() == 1);
        // Clearing the active network makes the app see no connection on the next search.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) search.findViewById(R.id.et_goods_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Jobs.waitFor(() -> true);
        assertEquals("无网络，请先进行网络设置！", Jobs.toast());
        // The loading dialog must be gone and the old row cleared, not only the toast shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rowTexts(list, R.id.tv_item_shop_goods_title).size());
    }

    // G2-J18: the shop's search pages; a drag at the bottom while the next page loads asks for it once
    @Test
    public void searchInsideShopPaging() throws InterruptedException {
        List<Store.Goods> added = addGreenTeas();
        try {
            Activity search = Robolectric.buildActivity(ShopSearchActivity.class, new Intent().putExtra("shopId", "2")).setup().get();
            RecyclerView list = search.findViewById(R.id.rv_goods_search_list);
            Jobs.focus(search);
            Jobs.type(search, R.id.et_goods_search_content, "绿茶");
            ((EditText) search.findViewById(R.id.et_goods_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Eleven matching teas give a first page of ten.
            Jobs.waitFor(() -> rowTexts(list, R.id.tv_item_shop_goods_title).size() == 10);
            // The drag at the end is repeated while the next page is still loading; the app must
            // ask for it only once.
            Jobs.dragAgainAtEnd(list);
            Jobs.waitFor(() -> rowTexts(list, R.id.tv_item_shop_goods_title).size() >= 11);
            // At least 11 was awaited, and exactly 11 is asserted: a second request for the same
            // page would add duplicate rows.
            assertEquals(11, rowTexts(list, R.id.tv_item_shop_goods_title).size());
        } finally {
            remove(added);
        }
    }

    /** Eleven more goods of the category 茶叶冲饮 (shop 2), so that a list of them runs to a second page. */
    private static List<Store.Goods> addGreenTeas() {
        // Ids run from "901" to "9011" and relations from "R901" to "R9011", all in shop 2, type
        // "4", with stock 5, added under the lock.
        Store store = Jobs.backend().store();
        List<Store.Goods> added = new ArrayList<>();
        synchronized (store) {
            for (int i = 1; i <= 11; i++) {
                Store.Goods g = new Store.Goods();
                g.id = "90" + i;
                g.relation = "R90" + i;
                g.shopId = "2";
                g.typeId = "4";
                g.name = "绿茶" + i;
                g.stock = 5;
                added.add(g);
            }
            store.goods.addAll(added);
        }
        return added;
    }

    private static void remove(List<Store.Goods> added) {
        Store store = Jobs.backend().store();
        synchronized (store) {
            // Removes the same Goods objects that addGreenTeas returned.
            store.goods.removeAll(added);
        }
    }

    /** The product page as the lists open it (extra ID), once its details have arrived. */
    private static Activity openDetails(String id) {
        Activity details = Robolectric.buildActivity(SpDetailsActivity.class, new Intent().putExtra("ID", id)).setup().get();
        // The spec text is filled only once the details have arrived, so an empty text means the
        // page is still loading.
        Jobs.waitFor(() -> text(details, R.id.tv_details_specifications).length() > 0);
        return details;
    }

    /** The shop's page as the product page and the lists open it. */
    private static FragmentActivity openShop(String id, String name) {
        Intent intent = new Intent().putExtra("shopId", id).putExtra("shopName", name);
        return Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    }

    /** A tab of the shop's page (0 home, 1 goods), selected as the user does. */
    private static View shopPage(FragmentActivity shop, int index) {
        ViewPager pager = shop.findViewById(R.id.vp_shop);
        // The tab is chosen by paging the ViewPager, not by calling into its fragments.
        pager.setCurrentItem(index);
        Jobs.waitFor(() -> true);
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            // The fragment in front has the user-visible hint set and a view; a page not yet
            // created has no view.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The shown cell of the list whose view id has the text. */
    private static View cell(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are searched, so a cell scrolled out of view is not found.
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && view.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** The content of the popup window shown last. */
    private static View popup() {
        // The wait lets the popup open before the latest one is read; if it is not showing, the
        // assertion fails.
        Jobs.waitFor(() -> true);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user taps into a field (Robolectric keeps the activity's focus apart from the views'). */
    /** The page of the supermarket tab (0 home, 1 categories, 2 cart), selected as the user does. */
    private static View page(FragmentActivity main, int index) {
        // The supermarket tab is found among MainActivity's fragments; its own pages live in its
        // child fragment manager.
        SupermarketFragment market = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupermarketFragment) {
                market = (SupermarketFragment) f;
            }
        }
        ViewPager pager = market.getView().findViewById(R.id.vp_supermarket);
        pager.setCurrentItem(index);
        Jobs.waitFor(() -> true);
        for (Fragment f : market.getChildFragmentManager().getFragments()) {
            // The same visible-page rule as shopPage, applied to the supermarket tab's pager.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The product names the list shows, row by row. */
    private static List<String> titles(RecyclerView list) {
        return rowTexts(list, R.id.tv_item_table_title);
    }

    /** The texts of one view in each row of the list, row by row (each row bound as the list binds it). */
    @SuppressWarnings("unchecked")
    private static List<String> rowTexts(RecyclerView list, int id) {
        // The adapter's whole data is read, not just attached children: every position gets a new
        // holder bound as the list would bind it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(id);
            // Rows whose layout lacks the view are skipped, so the count covers only the rows that
            // have that text.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
