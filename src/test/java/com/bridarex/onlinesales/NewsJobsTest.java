/*
 * Robolectric tests that drive the news tab, a news item's web page, page sharing, the help topics
 * under Mine and the news detail screen as a user would, against the in-process backend that
 * Jobs.backend() returns. Each test builds activities with Robolectric, waits with Jobs.waitFor
 * for asynchronous loads to land, then checks views, started intents and the backend Store. Tests
 * that change the Store's news list do it under the store's lock and undo it in a finally block,
 * so later tests see the seeded news again. The helpers at the end scroll to a row before reading
 * it, because a RecyclerView only binds the rows near its viewport.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.onlinesales.adapter.news.NewsListAdapter;
import com.bridarex.onlinesales.ui.activity.HelpInfoActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.NewsDetailActivity;
import com.bridarex.onlinesales.ui.activity.SuYuanInfosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    // G4-J2: News tab -> 健康生活: newest rows first with badge and views; scrolling to the end loads the next page;
    // after a pull to refresh, scrolling loads more again
    @Test
    public void browseHealthyLifeNews() {
        // Twelve items with flag "1" are added on top of the seeded ones and are taken out again
        // in the finally block, even when an assertion fails.
        List<Store.News> added = addNews("1", 12);
        try {
            Activity main = newsTab();
            RecyclerView list = main.findViewById(R.id.rv_healthy_life);
            // The adapter reports one row more than it has items (the empty lighthouse page in
            // emptyNewsPageShowsNoData still counts 1), so 11 here is a first page of ten items.
            Jobs.waitFor(() -> list.getAdapter().getItemCount() == 11);
            View first = row(list, 0);
            // Newest first: item 12 has the latest time of the added items (2024-10-12) and views
            // 12, so it is row 0 and shows "12次浏览".
            assertEquals("养生资讯12", text(first, R.id.item_tv_news_title));
            assertEquals("2024-10-12 08:00:00", text(first, R.id.item_tv_news_time));
            assertEquals(View.VISIBLE, first.findViewById(R.id.item_tv_original_flag).getVisibility());
            assertEquals("12次浏览", text(first, R.id.item_tv_page_view));

            // Scrolling to the last row asks for the next page; 16 rows means 15 items plus the
            // extra row, with the last seeded item at row 14.
            scrollToEnd(list, 16);
            assertEquals("黄山毛峰的冲泡方法", text(row(list, 14), R.id.item_tv_news_title));
            assertEquals(View.VISIBLE, row(list, 13).findViewById(R.id.item_tv_relay_flag).getVisibility());
            // A second scroll leaves the count at 16, because the page after the last one comes
            // back empty and adds nothing.
            scrollToEnd(list, 16);

            SwipeRefreshLayout refresh = main.findViewById(R.id.srl_healthy_life);
            // The list is brought back to its top before the pull, where a user's pull would
            // start.
            list.scrollToPosition(0);
            Jobs.waitFor(() -> !list.canScrollVertically(-1));
            // the empty page's answer ends paging; the pull comes after it (a pull during a load is ignored)
            Jobs.waitFor(() -> !((NewsListAdapter) list.getAdapter()).isLoading());
            pull(refresh);
            // The refresh loads the first page again, back to 11 rows; waiting for isRefreshing to
            // turn false makes sure the answer has been handled.
            Jobs.waitFor(() -> list.getAdapter().getItemCount() == 11 && !refresh.isRefreshing());
            // After the refresh, paging has to work again, so reaching the end must once more grow
            // the list to 16 rows.
            scrollToEnd(list, 16);
        } finally {
            remove(added);
        }
    }

    // G4-J3: the 曝光台 tab shows its own news
    @Test
    public void browseLighthouseNews() {
        // Only the first tab's list is reached by newsTab; the lighthouse tab is selected by hand.
        Activity main = newsTab();
        ((TabLayout) main.findViewById(R.id.tl_news)).getTabAt(1).select();
        RecyclerView list = main.findViewById(R.id.rv_lighthouse);
        // The lighthouse list gets its own rows: three of them, none of the items added by other
        // tests.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("曝光：某地以次充好的“有机”蔬菜", text(row(list, 0), R.id.item_tv_news_title));
        assertEquals("转载", text(row(list, 0), R.id.item_tv_relay_flag));
        assertEquals("提醒：网购生鲜注意保留证据", text(row(list, 1), R.id.item_tv_news_title));
        // With rows loaded, the no-data view stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_data).getVisibility());
    }

    // G4-J3 (rule): a news page with no items shows the no-data view
    @Test
    public void emptyNewsPageShowsNoData() {
        // Every item with flag "2" is taken out under the store's lock, so the lighthouse tab is
        // answered with an empty page; they go back in the finally block.
        Store store = Jobs.backend().store();
        List<Store.News> exposed = new ArrayList<>();
        synchronized (store) {
            for (Store.News n : store.news) if (n.flag.equals("2")) exposed.add(n);
            store.news.removeAll(exposed);
        }
        try {
            Activity main = newsTab();
            ((TabLayout) main.findViewById(R.id.tl_news)).getTabAt(1).select();
            RecyclerView list = main.findViewById(R.id.rv_lighthouse);
            // Each tab page has its own ll_no_data, and findViewById on the activity would return
            // the first match in the hierarchy, so the search starts from the list's grandparent.
            View page = (View) list.getParent().getParent();
            View noData = page.findViewById(R.id.ll_no_data);
            Jobs.waitFor(() -> noData.getVisibility() == View.VISIBLE);
            // Only the extra row is left when the page holds no items.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            synchronized (store) {
                store.news.addAll(exposed);
            }
        }
    }

    // G4-J4, G4-J5: tap a news row: the web page opens with its title and loads the item's page, which the
    // server serves (and counts as a view); Back closes the page
    @Test
    public void openNewsItemAndReadPage() {
        Activity main = newsTab();
        RecyclerView list = main.findViewById(R.id.rv_healthy_life);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Earlier starts from other screens are cleared so that getNextStartedActivity returns the
        // intent from this click.
        drainStarted();
        row(list, 0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SuYuanInfosActivity.class.getName(), opened.getComponent().getClassName());
        // The title is read from the row itself, so the check does not depend on which item comes
        // first.
        String title = text(row(list, 0), R.id.item_tv_news_title);
        assertEquals(title, opened.getStringExtra("title"));

        // The page is built from the captured intent, just as the system would start it.
        Activity page = Robolectric.buildActivity(SuYuanInfosActivity.class, opened).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_url_title)).getText().toString());
        WebView web = page.findViewById(R.id.scan_webView);
        // The WebView load can happen after setup, hence the wait instead of a direct read.
        Jobs.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(opened.getStringExtra("URL"), url);

        Store.News news = news(url.substring(url.lastIndexOf('/') + 1).replace(".html", ""));
        // The view count is read before fetching, because serving the page adds one to it.
        int views = news.views;
        String html = fetch(url);
        assertTrue(html.contains("<title>" + title + "</title>"));
        // Only the first line of the item's text is checked; the page holds at least that line.
        assertTrue(html.contains(news.text.split("\n")[0]));
        assertEquals(views + 1, news.views);

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    // G4-J6: share the page: the popup hands the page to WeChat through its SDK; QQ's stand-in takes it too;
    // each choice closes the popup
    @Test
    public void sharePage() throws Exception {
        // The SDK class keeps the signature it expects in a private static field; reading it by
        // reflection lets the installed package carry exactly that signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        // Installing a package with that name and signature in the shadow package manager lets the
        // share call find it on the JVM.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // The page is opened directly with the URL and title extras, without going through a news
        // row.
        String url = "http://shop.example/news/4.html";
        Activity page = Robolectric.buildActivity(SuYuanInfosActivity.class,
                new Intent().putExtra("URL", url).putExtra("title", "曝光台")).setup().get();
        drainStarted();
        Jobs.click(page, R.id.iv_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // performClick returns true only when a click listener ran, so this also checks that the
        // icon is wired.
        assertTrue(popup.getContentView().findViewById(R.id.iv_ppw_share_wechat).performClick());
        assertFalse(popup.isShowing());
        Intent toWeChat = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // These extras are the ones the SDK writes into the outgoing intent; they must carry the
        // page's URL and title as given.
        assertEquals(url, toWeChat.getExtras().getString("_wxwebpageobject_webpageUrl"));
        assertEquals("曝光台", toWeChat.getExtras().getString("_wxobject_title"));
        assertEquals(0, toWeChat.getExtras().getInt("_wxapi_sendmessagetowx_req_scene"));

        Jobs.click(page, R.id.iv_share);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The second choice is checked on a freshly shown popup, since the first one is closed by
        // now.
        assertTrue(popup.getContentView().findViewById(R.id.iv_ppw_share_qq).performClick());
        assertFalse(popup.isShowing());
        // After the popup is gone, the window's alpha is back at 1.0.
        assertEquals(1.0f, page.getWindow().getAttributes().alpha, 0.001f);
    }

    // G4-J8: Mine -> the account help and the distributor help list their topics; a topic opens its page
    @Test
    public void readHelpTopics() {
        // The backend is in place before MainActivity is built, as newsTab does it.
        Jobs.backend();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.ll_mine);
        // The Mine fragment's views appear only after the tab switch has been handled, so the test
        // waits for them.
        Jobs.waitFor(() -> main.findViewById(R.id.tv_frg_mine_account_help) != null);
        drainStarted();

        Jobs.click(main, R.id.tv_frg_mine_account_help);
        // The account help screen is started from main, so its intent sits in main's queue.
        Activity account = helpScreen(shadowOf(main).getNextStartedActivity());
        assertEquals("账户", ((TextView) account.findViewById(R.id.tv_title_name)).getText().toString());
        RecyclerView topics = account.findViewById(R.id.rv_help_info_list);
        Jobs.waitFor(() -> topics.getAdapter().getItemCount() == 2);
        assertEquals("如何充值账户余额", text(row(topics, 0), R.id.tv_item_help_info_name));
        assertEquals("忘记支付密码怎么办", text(row(topics, 1), R.id.tv_item_help_info_name));
        row(topics, 1).performClick();
        Intent topic = shadowOf(account).getNextStartedActivity();
        assertEquals(SuYuanInfosActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("忘记支付密码怎么办", topic.getStringExtra("title"));
        // The topic's page is fetched through the same proxy settings and must hold the topic's
        // own text.
        assertTrue(fetch(topic.getStringExtra("URL")).contains("通过短信验证码重置"));

        // The distributor help is opened from main again; the account screen's start was already
        // taken out of the queue.
        Jobs.click(main, R.id.tv_frg_mine_distributor_help);
        Activity share = helpScreen(shadowOf(main).getNextStartedActivity());
        assertEquals("健康大使", ((TextView) share.findViewById(R.id.tv_title_name)).getText().toString());
        RecyclerView shareTopics = share.findViewById(R.id.rv_help_info_list);
        Jobs.waitFor(() -> shareTopics.getAdapter().getItemCount() == 2);
        assertEquals("什么是健康大使", text(row(shareTopics, 0), R.id.tv_item_help_info_name));
    }

    // G4-J7 (mend): NewsDetailActivity loads the newsUrl it reads
    @Test
    public void newsDetailLoadsItsUrl() {
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("newsUrl", "http://shop.example/news/1.html")).setup().get();
        // The URL is read from the "newsUrl" extra and loaded once setup ends, with no wait
        // needed.
        assertEquals("http://shop.example/news/1.html", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ---- helpers ----

    /** MainActivity -> the News tab, as a user reaches it. */
    private static Activity newsTab() {
        Jobs.backend();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.ll_main_news);
        // The News fragment is attached after the click has been handled, so its list is awaited
        // before returning.
        Jobs.waitFor(() -> main.findViewById(R.id.rv_healthy_life) != null);
        return main;
    }

    private static Activity helpScreen(Intent opened) {
        // Fails with the class name when the click opened some other screen.
        assertEquals(HelpInfoActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(HelpInfoActivity.class, opened).setup().get();
    }

    /** News items of one tab, newer than the seeded ones: 养生资讯1 .. 养生资讯n (n the newest). */
    private static List<Store.News> addNews(String flag, int count) {
        // Ids come from store.newId under the store's lock, so they do not clash with rows the
        // backend adds meanwhile.
        Store store = Jobs.backend().store();
        List<Store.News> added = new ArrayList<>();
        synchronized (store) {
            for (int i = 1; i <= count; i++) {
                Store.News n = new Store.News();
                n.id = store.newId();
                n.flag = flag;
                n.title = "养生资讯" + i;
                // Day i is zero-padded: i = 3 gives "2024-10-03 08:00:00", so a larger i is always
                // a later time within one month.
                n.time = String.format("2024-10-%02d 08:00:00", i);
                // Views equal i, so the newest item also has the most views.
                n.views = i;
                n.text = "第" + i + "条";
                added.add(n);
            }
            store.news.addAll(added);
        }
        return added;
    }

    private static void remove(List<Store.News> added) {
        Store store = Jobs.backend().store();
        synchronized (store) {
            // The same objects that addNews returned are taken out under the lock.
            store.news.removeAll(added);
        }
    }

    private static Store.News news(String id) {
        // A missing id fails the test with that id in the message.
        for (Store.News n : Jobs.backend().store().news) if (n.id.equals(id)) return n;
        throw new AssertionError("no news " + id);
    }

    private static View row(RecyclerView list, int position) {
        // A position that is not on screen has no view holder, so the list is scrolled there first
        // and the test waits for the layout to bind it.
        list.scrollToPosition(position);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Scrolls down to the last row as a user does and lets the list settle until it holds count rows. */
    private static void scrollToEnd(RecyclerView list, int count) {
        // The smooth scroll only moves when the main looper runs, so each poll advances the looper
        // by 200 ms before checking again.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Jobs.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Both conditions are needed: the scroll must have stopped and the next page must have
            // arrived; a count that never changes keeps the wait going.
            return list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && list.getAdapter().getItemCount() == count;
        });
    }

    /** Pulls the list down: the layout hands the pull on to its refresh listener (Robolectric draws no spinner). */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // SwipeRefreshLayout has no public getter for its listener, so the private mListener
            // field is read; a renamed field fails the test through the AssertionError below.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The layout is put into the refreshing state before the listener runs, as a real pull
            // leaves it, so callers can wait for it to turn false.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Empties Robolectric's shared queue of started activities. */
    private static void drainStarted() {
        // Each call takes one intent out of the application's queue; the loop stops at the first
        // null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Loads a page as the WebView does, through the app's proxy settings. */
    private static String fetch(String url) {
        // URL.openStream uses the JVM's http proxy system properties, so the request takes the
        // same route as the app's own.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole body is read and decoded as UTF-8, so the titles in the page can be
            // compared as strings.
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
