/*
 * Robolectric tests that drive the pick-garden screens: nearby list, name search, garden detail,
 * navigation, calling, project history and info, and the garden's cameras. Each test talks to the
 * backend reached through Jobs.backend() and to the HCNetSDK device table, which is emptied before
 * every test. Several tests change garden "1" or the store's garden list and undo the change in a
 * finally block, because that state outlives the test. Before each click that should start an
 * activity, drainStarted empties the queue of started intents, so the next getNextStartedActivity
 * call returns the intent from that click.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.onlinesales.hik.HikDeviceInfo;
import com.bridarex.onlinesales.ui.activity.HikDeviceListActivity;
import com.bridarex.onlinesales.ui.activity.HikDevicePreviewActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.PickGardenProjectHistoryActivity;
import com.bridarex.onlinesales.ui.activity.PickGardenProjectInfoActivity;
import com.bridarex.onlinesales.ui.activity.PickingGardenDetailActivity;
import com.bridarex.onlinesales.ui.activity.PickingGardenSearchActivity;
import com.hikvision.netsdk.HCNetSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PickJobsTest {

    /**
     * Bytes registered as the capture of each camera the tests add; liveCameraSnapshot reads the
     * saved snapshot file back and compares it with these bytes.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, (byte) 0xFF, (byte) 0xD9};

    @Before
    public void noDevices() {
        // Without this, a camera added by one test would still answer in the next, and
        // gardenDetail expects the live-view block to stay hidden when no camera answers.
        HCNetSDK.clearDevices();
    }

    /** Lets the main looper finish what a test leaves posted (ButterKnife re-enables clicks, toasts close). */
    @After
    public void settle() {
        // Advances the main looper's clock by three seconds and runs everything due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    // Pick tab (issue 16): the gardens near the user, with distance; opens search and a garden's detail
    @Test
    public void pickTabListsNearbyGardens() {
        // Called before the main activity is built, as detail() also does; its return value is not
        // used here.
        Jobs.backend();
        // Both location permissions are granted so the activity can read the last known position
        // set just below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.6210);
        here.setLongitude(117.8468);   // about 2 km west of the garden
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The pick tab's "2.0km" distance on the first row is computed from this position.
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.ll_main_pick);
        Jobs.waitFor(() -> main.findViewById(R.id.rv_pick) != null);
        RecyclerView list = main.findViewById(R.id.rv_pick);
        // The adapter fills asynchronously, so the test polls until exactly two rows are present
        // before reading them.
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("巢湖滨草莓采摘园", text(first, R.id.tv_item_picking_garden_search_list_garden_name));
        assertEquals("草莓、圣女果", text(first, R.id.tv_item_picking_garden_search_list_product_name));
        assertEquals("2.0km", text(first, R.id.tv_item_picking_garden_search_list_garden_distance));
        assertEquals(View.GONE, main.findViewById(R.id.ll_pick_no_data).getVisibility());

        // Clears earlier intents so the next getNextStartedActivity returns the one this row click
        // starts.
        drainStarted();
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PickingGardenDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("gardenId"));
        // The user's latitude goes to the detail as a double, so it is compared with a tolerance
        // instead of exact equality.
        assertEquals(31.621, detail.getDoubleExtra("startLat", -1), 1e-9);

        main.findViewById(R.id.tv_pick_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(PickingGardenSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets its position as strings, unlike the detail screen, which gets
        // doubles.
        assertEquals("117.8468", search.getStringExtra("longitude"));
    }

    // G4-J27: search gardens by name, nearest first, ten a page; scrolling loads the next page; a row opens the garden;
    // a search with no hits says so
    @Test
    public void searchGardens() throws InterruptedException {
        // Twelve gardens share latitude 31.0 and step east in longitude, so their distance from
        // (31.0, 117.0) grows with their number and nearest-first order matches 测试农庄1 to 测试农庄12.
        List<Store.Garden> added = addGardens(12);
        try {
            // The position is passed as string extras, matching what the pick tab sends to this
            // screen.
            Activity search = Robolectric.buildActivity(PickingGardenSearchActivity.class, new Intent()
                    .putExtra("latitude", "31.0").putExtra("longitude", "117.0")).setup().get();
            RecyclerView list = search.findViewById(R.id.rv_picking_garden_search_list);
            Jobs.focus(search);
            // An empty search runs first, and the test waits until it shows more than one row
            // before searching by name.
            searchFor(search, "");
            Jobs.waitFor(() -> list.getAdapter().getItemCount() > 1);
            searchFor(search, "农庄");
            // Eleven rows means ten gardens plus one extra row; the same count holds later, with
            // 12 gardens giving 13 rows and no hits giving 1 row.
            Jobs.waitFor(() -> list.getAdapter().getItemCount() == 11);
            assertEquals("测试农庄1", text(row(list, 0), R.id.tv_item_picking_garden_search_list_garden_name));
            assertEquals("桃子", text(row(list, 0), R.id.tv_item_picking_garden_search_list_product_name));

            // at the bottom the user drags again while the next page is loading: it is asked for once
            Jobs.dragAgainAtEnd(list);
            // Waiting for at least 13 and then asserting exactly 13 catches a second request for
            // the same page, which would add duplicate rows.
            Jobs.waitFor(() -> list.getAdapter().getItemCount() >= 13);
            assertEquals(13, list.getAdapter().getItemCount());
            assertEquals("测试农庄12", text(row(list, 11), R.id.tv_item_picking_garden_search_list_garden_name));

            drainStarted();
            // Row 11 holds 测试农庄12, the last garden added, so its id must match added.get(11).
            row(list, 11).performClick();
            Intent detail = shadowOf(search).getNextStartedActivity();
            assertEquals(PickingGardenDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(added.get(11).id, detail.getStringExtra("gardenId"));
            // The "117.0" longitude string from the search's intent arrives at the detail as the
            // double 117.0.
            assertEquals(117.0, detail.getDoubleExtra("startLon", -1), 1e-9);

            // Earlier toasts are cleared so Jobs.toast() can only report the toast from this
            // search.
            ShadowToast.reset();
            searchFor(search, "没有这个园");
            Jobs.waitFor(() -> Jobs.toast() != null);
            assertEquals("没有相关结果", Jobs.toast());
            // With no hits, only the extra row remains.
            assertEquals(1, list.getAdapter().getItemCount());
        } finally {
            // The gardens are removed under the same store lock that addGardens took, so later
            // tests see the original garden list.
            synchronized (store()) {
                store().gardens.removeAll(added);
            }
        }
    }

    // G4-J28: a garden's detail: views, open dates over the new year, hours, intro, address, banner, projects
    @Test
    public void gardenDetail() {
        // The view count is read before the detail opens, because opening it raises the stored
        // count by one, and the screen shows the raised value.
        int views = garden().views;
        Activity detail = detail();
        assertEquals("浏览量 " + (views + 1), text(detail, R.id.tv_picking_garden_detail_views_number));
        assertEquals(views + 1, garden().views);
        // The open period runs from December into the next year, which the screen marks with 次年
        // before the end date.
        assertEquals("12-01 - 次年05-31", text(detail, R.id.tv_picking_garden_detail_open_date));
        assertEquals("08:30 - 17:30", text(detail, R.id.tv_picking_garden_detail_open_time));
        assertEquals("占地120亩的生态草莓园，可现场采摘。", text(detail, R.id.tv_picking_garden_detail_garden_introduction));
        assertEquals("安徽省合肥市巢湖市中庙街道", text(detail, R.id.tv_picking_garden_detail_address));
        // The banner starts on its first image of two.
        assertEquals("1/2", text(detail, R.id.tv_banner_indicator));
        RecyclerView projects = detail.findViewById(R.id.rv_picking_garden_detail_project);
        assertEquals(2, projects.getAdapter().getItemCount());
        assertEquals("草莓", text(row(projects, 0), R.id.tv_picking_garden_detail_project_name));
        assertEquals("12-01 - 次年05-31", text(row(projects, 0), R.id.tv_picking_garden_detail_project_time));
        assertEquals("04-01 - 07-31", text(row(projects, 1), R.id.tv_picking_garden_detail_project_time));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_picking_garden_detail_project_empty).getVisibility());
        // No camera answers at the garden's address: the live view stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_picking_garden_detail_hik_device).getVisibility());
    }

    // G4-J29: navigate: with no map app the app offers both; the missing app is named and the market opened;
    // with only Baidu Map installed it is started at once with the converted position
    @Test
    public void navigateToGarden() {
        Activity detail = detail();
        // No map app is installed yet; a store activity is registered for this market URI so
        // opening the market for the missing app resolves.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.autonavi.minimap"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.market";
        store.activityInfo.name = "Market";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);

        Jobs.click(detail, R.id.ll_picking_garden_detail_navigation);
        // With neither map app installed, the navigation click shows a dialog to choose one.
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        drainStarted();
        choose.findViewById(R.id.ll_dialog_navigation_select_gaode).performClick();
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        // After the toast that names the missing app, the started intent carries the market URI
        // registered above.
        assertEquals(market.getData(), shadowOf(detail).getNextStartedActivity().getData());

        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Once only Baidu Map is installed, the click starts it directly with no dialog, so the
        // next started intent is the map itself.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        drainStarted();
        Jobs.click(detail, R.id.ll_picking_garden_detail_navigation);
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("巢湖滨草莓采摘园"));
        // The destination in the map URI begins with latitude 31.62.
        assertTrue(map.getDataString(), map.getDataString().contains("destination=latlng:31.62"));

        // a garden that is gone has no position to navigate to
        Activity gone = Robolectric.buildActivity(PickingGardenDetailActivity.class, new Intent()
                .putExtra("gardenId", "999").putExtra("startLat", 31.62).putExtra("startLon", 117.84)).setup().get();
        Jobs.waitFor(() -> "采摘园不存在".equals(Jobs.toast()));
        Jobs.click(gone, R.id.ll_picking_garden_detail_navigation);
        assertEquals(null, shadowOf(gone).getNextStartedActivity());
    }

    // G4-J30: call the garden: the dialer gets its number; a garden with no number says so
    @Test
    public void callGarden() {
        Activity detail = detail();
        drainStarted();
        Jobs.click(detail, R.id.ll_picking_garden_detail_phone);
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity
        // below still receives it.
        Jobs.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-82990011", dial.getDataString());

        String phone = garden().phone;
        // An empty phone number produces the "no phone" toast; the original number is restored in
        // finally because garden "1" is shared by every test.
        garden().phone = "";
        try {
            ShadowToast.reset();
            Jobs.click(detail, R.id.ll_picking_garden_detail_phone);
            Jobs.waitFor(() -> Jobs.toast() != null);
            assertEquals("暂无此采摘园电话", Jobs.toast());
        } finally {
            garden().phone = phone;
        }
    }

    // G4-J31: the garden's camera answers: its snapshot is shown; tapping it opens all the garden's cameras.
    // A camera that cannot capture hides the block and says so.
    @Test
    public void liveCameraSnapshot() throws Exception {
        // Registers the camera that the detail screen logs into; the fifth argument is 1 here, and
        // it is 0 in the failure case further down.
        HCNetSDK.addDevice("192.168.1.64", 8000, "admin", "hik12345", 1, JPEG);
        Activity detail = detail();
        View block = detail.findViewById(R.id.rl_picking_garden_detail_hik_device);
        Jobs.waitFor(() -> block.getVisibility() == View.VISIBLE);
        // The snapshot is written into a "capture" folder under the external cache dir, and the
        // test expects exactly one file there.
        File[] shots = new File(detail.getExternalCacheDir(), "capture").listFiles();
        assertEquals(1, shots.length);
        assertTrue(java.util.Arrays.equals(JPEG, Files.readAllBytes(shots[0].toPath())));

        drainStarted();
        Jobs.click(detail, R.id.iv_picking_garden_detail_hik_device_capture);
        Intent cameras = shadowOf(detail).getNextStartedActivity();
        assertEquals(HikDeviceListActivity.class.getName(), cameras.getComponent().getClassName());
        // The camera list is opened with pageFlag 2.
        assertEquals(2, cameras.getIntExtra("pageFlag", 0));

        HCNetSDK.clearDevices();
        HCNetSDK.addDevice("192.168.1.64", 8000, "admin", "hik12345", 0, JPEG);
        ShadowToast.reset();
        // A fresh detail is opened after the device is registered again with 0 as its fifth
        // argument, and this time the capture is expected to fail.
        Activity other = detail();
        Jobs.waitFor(() -> Jobs.toast() != null);
        assertEquals("设备抓图失败", Jobs.toast());
        assertEquals(View.GONE, other.findViewById(R.id.rl_picking_garden_detail_hik_device).getVisibility());
    }

    // G4-J32: a garden's past projects, each opening its info timeline
    @Test
    public void projectHistory() {
        Activity detail = detail();
        drainStarted();
        Jobs.click(detail, R.id.tv_picking_garden_detail_project_history);
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(PickGardenProjectHistoryActivity.class.getName(), opened.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(PickGardenProjectHistoryActivity.class, opened).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_pick_garden_project_history);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View first = row(list, 0);
        assertEquals("蓝莓", text(first, R.id.tv_item_pick_garden_project_history_name));
        assertEquals("06-01 - 07-31", text(first, R.id.tv_item_pick_garden_project_history_time));
        assertEquals(View.GONE, history.findViewById(R.id.ll_pick_garden_project_history_empty).getVisibility());

        drainStarted();
        first.findViewById(R.id.tv_item_pick_garden_project_history_info_check).performClick();
        Intent info = shadowOf(history).getNextStartedActivity();
        assertEquals(PickGardenProjectInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("B01", info.getStringExtra("branchId"));
        assertEquals("H11", info.getStringExtra("projectId"));
    }

    // G4-J33: a project's info timeline, reached from the project row's check link
    @Test
    public void projectInfoTimeline() {
        Activity detail = detail();
        RecyclerView projects = detail.findViewById(R.id.rv_picking_garden_detail_project);
        drainStarted();
        row(projects, 0).findViewById(R.id.tv_picking_garden_detail_project_info_check).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals("P11", opened.getStringExtra("projectId"));
        Activity info = Robolectric.buildActivity(PickGardenProjectInfoActivity.class, opened).setup().get();
        RecyclerView list = info.findViewById(R.id.rv_pick_garden_project_info_list);
        Jobs.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("草莓进入盛果期，欢迎采摘。", text(first, R.id.tv_item_pick_garden_project_info_list_txt));
        assertEquals("发布时间：2024-12-15 09:00:00", text(first, R.id.tv_item_pick_garden_project_info_list_time));
        assertEquals(1, ((android.view.ViewGroup) first.findViewById(R.id.ngv_item_pick_garden_project_info_list_img)).getChildCount());
        assertEquals(View.GONE, info.findViewById(R.id.ll_pick_garden_project_info_empty).getVisibility());
    }

    // G4-J34: all the garden's cameras: a camera refusing the login says so, the others show their snapshot;
    // a tile opens the live view of its own camera
    @Test
    public void allCameraSnapshots() {
        Store.Camera refusing = new Store.Camera();
        refusing.name = "大棚2号摄像头";
        refusing.ip = "192.168.1.65";
        refusing.port = "8000";
        refusing.user = "admin";
        refusing.password = "wrong";
        garden().cameras.add(0, refusing);
        try {
            HCNetSDK.addDevice("192.168.1.64", 8000, "admin", "hik12345", 1, JPEG);
            HCNetSDK.addDevice("192.168.1.65", 8000, "admin", "other", 1, JPEG);
            ShadowToast.reset();
            Activity list = cameraList();
            RecyclerView tiles = list.findViewById(R.id.rv_hik_device_list);
            // The refused camera produces a toast and no tile, which leaves one tile for the other
            // camera.
            Jobs.waitFor(() -> tiles.getAdapter().getItemCount() == 1 && Jobs.toast() != null);
            assertEquals("登录失败", Jobs.toast());
            View tile = row(tiles, 0);
            assertEquals("果园1号摄像头", text(tile, R.id.tv_item_hik_device_list_name));

            drainStarted();
            tile.findViewById(R.id.iv_item_hik_device_list_capture).performClick();
            Intent preview = shadowOf(list).getNextStartedActivity();
            assertEquals(HikDevicePreviewActivity.class.getName(), preview.getComponent().getClassName());
            HikDeviceInfo device = preview.getParcelableExtra("hikDeviceInfo");
            // The preview receives a non-negative login id and channel 1 for the tile's camera.
            assertTrue(device.getLoginId() >= 0);
            assertEquals(1, device.getChannel());
        } finally {
            garden().cameras.remove(refusing);
        }
    }

    // G4-J35: the live view of one camera, landscape and full screen; a camera that is gone says the preview failed
    @Test
    public void liveCameraPreview() {
        HCNetSDK.addDevice("192.168.1.64", 8000, "admin", "hik12345", 1, JPEG);
        Activity list = cameraList();
        RecyclerView tiles = list.findViewById(R.id.rv_hik_device_list);
        Jobs.waitFor(() -> tiles.getAdapter().getItemCount() == 1);
        drainStarted();
        row(tiles, 0).findViewById(R.id.iv_item_hik_device_list_capture).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();

        ShadowToast.reset();
        ActivityController<HikDevicePreviewActivity> playing =
                Robolectric.buildActivity(HikDevicePreviewActivity.class, opened).setup();
        Activity preview = playing.get();
        // Gives the preview two seconds of looper time, so a failure toast would already be
        // showing when the assertion below runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(Jobs.toast());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, preview.getRequestedOrientation());
        // Checks that the fullscreen flag bit is set in the window's flags.
        assertNotEquals(0, preview.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // leaving the live view closes its sound and stops the stream
        playing.pause().stop().destroy();

        HCNetSDK.clearDevices();
        // The same intent, now with no devices registered, is expected to end in the "preview
        // failed" toast.
        Robolectric.buildActivity(HikDevicePreviewActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("预览失败", Jobs.toast());
    }

    // ---------------------------------------------------------------------------------------------

    private static Store store() {
        // Goes through Jobs.backend() on each call, so every helper works on the same store the
        // app reads.
        return Jobs.backend().store();
    }

    private static Store.Garden garden() {
        // Garden "1" is the garden detail() opens and whose fields the tests change and restore.
        return store().garden("1");
    }

    /** The garden's detail, opened with the extras the pick tab passes, once its answer is shown. */
    private static Activity detail() {
        Jobs.backend();
        // Uses the same extras the pick tab passes to the detail: the garden id and the user's
        // start position as doubles.
        Activity detail = Robolectric.buildActivity(PickingGardenDetailActivity.class, new Intent()
                .putExtra("gardenId", "1").putExtra("startLat", 31.62).putExtra("startLon", 117.84)).setup().get();
        TextView name = detail.findViewById(R.id.tv_picking_garden_detail_garden_name);
        // The garden name appears only once the backend's answer has been bound, so the caller
        // gets a filled-in screen.
        Jobs.waitFor(() -> "巢湖滨草莓采摘园".contentEquals(name.getText()));
        return detail;
    }

    /** The camera list as the garden detail's snapshot opens it. */
    private static Activity cameraList() {
        Activity detail = detail();
        // Gives the snapshot a second of looper time before its image is clicked to open the
        // camera list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drainStarted();
        detail.findViewById(R.id.iv_picking_garden_detail_hik_device_capture).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(HikDeviceListActivity.class, opened).setup().get();
    }

    private static List<Store.Garden> addGardens(int count) {
        List<Store.Garden> added = new ArrayList<>();
        // Ids and list changes happen under the store's lock, the same lock searchGardens takes
        // when it removes these gardens.
        synchronized (store()) {
            for (int i = 1; i <= count; i++) {
                Store.Garden g = new Store.Garden();
                g.id = store().newId();
                g.branchId = "T" + i;
                g.name = "测试农庄" + i;
                g.lat = "31.0";
                // Longitude grows by 0.01 per garden starting from 117.0, stored as a string like
                // the other coordinates.
                g.lon = String.valueOf(117.0 + i * 0.01);
                Store.Project p = new Store.Project();
                p.id = "TP" + i;
                p.name = "桃子";
                g.projects.add(p);
                added.add(g);
            }
            store().gardens.addAll(added);
        }
        return added;
    }

    private static void searchFor(Activity search, String name) {
        EditText field = search.findViewById(R.id.et_picking_garden_search_content);
        field.setText(name);
        // Setting the text and then firing IME_ACTION_SEARCH acts like pressing the keyboard's
        // search key, which starts the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds only rows it lays out, so the row is scrolled into place and then
        // polled until its view holder exists.
        list.scrollToPosition(position);
        Jobs.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView's text inside a list row or other view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView's text from the whole activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void drainStarted() {
        // The loop body is empty because each call already removes one started intent; the loop
        // ends when the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
