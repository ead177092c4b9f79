/*
 * Robolectric tests that drive the app's goods-evaluation screens end to end against the backend
 * store returned by Jobs.backend().store(). Each test first creates a fresh buyer with buyer() and
 * seeds orders through received() or evaluated(), writing directly into the store's lists under a
 * lock on the store. It then builds the activities, clicks their views and follows each launch
 * with next() or, for screens started for a result, forResult(). Device state is static and set
 * per test: the fake media store's path list (photos), granted permissions (grant) and, in one
 * test, the default locale. Asynchronous steps are awaited through Jobs.waitFor with the condition
 * they must reach.
 */
package com.bridarex.onlinesales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bridarex.onlinesales.Jobs.rows;
import static com.bridarex.onlinesales.Jobs.texts;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.PopupWindow;
import android.widget.VideoView;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.onlinesales.Jobs.MediaStoreProvider;
import com.bridarex.onlinesales.ui.activity.AdditionalEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.DetailsEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.VideoPlayActivity;
import com.bridarex.onlinesales.view.ImagePreviewPopup;
import com.bridarex.onlinesales.ui.activity.EvaluationActivity;
import com.bridarex.onlinesales.ui.activity.GoodsEvaluateActivity;
import com.bridarex.onlinesales.ui.activity.HaveBeenEvaluateDetailActivity;
import com.bridarex.onlinesales.ui.activity.MainActivity;
import com.bridarex.onlinesales.ui.activity.PhotoPickerActivity;
import com.bridarex.onlinesales.ui.activity.PhotoPreviewActivity;
import com.bridarex.onlinesales.ui.activity.RecordVedioActivity;
import com.bridarex.onlinesales.view.MovieRecorderView;
import com.bridarex.onlinesales.ui.activity.SpDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import uk.co.senab.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest {

    /**
     * Count of buyers made so far, shared by every test in the JVM; it gives each phone a
     * four-digit suffix, so the third buyer gets 13600000003, and past 9999 the suffix widens to
     * five digits.
     */
    private static int users;

    // ---- set-up through the backend store: a fresh buyer with a received order ----

    /** A new buyer (so the lists are this test's own); logs in as that buyer. */
    private static Store.User buyer() {
        Store store = Jobs.backend().store();
        Store.User u = new Store.User();
        // The id is allocated and the user added under the store's lock, the same lock every other
        // store access in this class takes.
        synchronized (store) {
            u.id = store.newId();
            u.phone = "1360000" + String.format("%04d", ++users);
            u.password = "e14fcd72fc01736928c70c08a0328de5"; // MD5 of 123456
            u.usercode = "UCJ13" + u.id;
            u.nick = "买家" + u.id;
            store.users.add(u);
        }
        // Login uses the plain password, while the store keeps only its hash.
        Jobs.login(u.phone, "123456");
        return u;
    }

    /** An order of one line, paid (markPaid), shipped (ship) and received: its line waits for an evaluation. */
    private static Store.Line received(Store.User u, String goodsId) {
        Store store = Jobs.backend().store();
        Store.Order o = new Store.Order();
        synchronized (store) {
            Store.Goods g = store.goods(goodsId);
            o.id = store.newId();
            o.tradeNo = "T" + o.id;
            o.userId = u.id;
            o.shopId = g.shopId;
            o.created = System.currentTimeMillis();
            o.timeOrder = Store.now();
            o.addrName = "王五";
            o.addrPhone = "13612345678";
            o.addrDetails = "安徽省合肥市蜀山区长江西路1号";
            Store.Line l = new Store.Line();
            l.id = store.newId();
            l.goodsId = g.id;
            l.name = g.name;
            l.image = g.image;
            // A goods item with an empty spec gets the fallback spec, and the pending row is later
            // expected to show "规格:" followed by this value.
            l.guige = g.spec.isEmpty() ? "默认" : g.spec;
            l.price = g.price;
            l.returnMoney = g.returnMoney;
            l.num = 1;
            o.lines.add(l);
            o.tranPrice = BigDecimal.ZERO;
            // Inserting at index 0 puts the newest order first, and the list tests read the first
            // row.
            store.orders.add(0, o);
        }
        // Payment and then shipping go through the backend in this order; each must report true,
        // so a set-up failure stops the test here.
        assertTrue(Jobs.backend().markPaid(o.tradeNo));
        assertTrue(Jobs.backend().ship(o.id, "顺丰速运", "SF" + o.id));
        // The received state is written straight into the order rather than through a backend
        // call, again under the store's lock.
        synchronized (store) {
            o.flagOrder = "3"; // the buyer confirmed receipt
            o.timeComplete = Store.now();
        }
        // The order has exactly one line, which is returned.
        return o.lines.get(0);
    }

    /** A received line the buyer has already evaluated (as SP_EvaluateAddAppV1_3 stores it). */
    private static Store.Evaluation evaluated(Store.User u, String goodsId, String txt) {
        Store.Line l = received(u, goodsId);
        Store store = Jobs.backend().store();
        synchronized (store) {
            Store.Evaluation e = new Store.Evaluation();
            // The evaluation takes the line's id, which is the key that store.evaluation(line.id)
            // and the evaluationID extra use.
            e.id = l.id;
            e.userId = u.id;
            e.goodsId = goodsId;
            e.txt = txt;
            // Ratings are kept as strings with one decimal; writeAndSubmitEvaluation checks
            // submitted stars against the same forms, so 4 stars is "4.0".
            e.starSp = "4.0";
            e.starTran = "5.0";
            e.starService = "3.0";
            e.time = Store.now();
            store.evaluations.add(e);
            return e;
        }
    }

    // ---- reading the screen ----

    private static Intent next(Activity from, Class<?> expected) {
        // Each call consumes the next queued launch from the shadow, so consecutive calls check
        // consecutive launches, and only the component's class name is compared.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The evaluation centre, reached from Mine's order panel. */
    private static ActivityController<GoodsEvaluateActivity> centreController() {
        // The centre is reached the way a user reaches it: the Mine tab is clicked, the test waits
        // until the order panel's evaluate entry exists, and that entry is clicked.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Jobs.click(main, R.id.ll_mine);
        Jobs.waitFor(() -> main.findViewById(R.id.ll_order_manage_goods_evaluate) != null);
        Jobs.click(main, R.id.ll_order_manage_goods_evaluate);
        // The centre is built from the intent actually started, so any extras the app passes are
        // kept; the controller is returned so a caller can also drive its lifecycle.
        return Robolectric.buildActivity(GoodsEvaluateActivity.class, next(main, GoodsEvaluateActivity.class)).setup();
    }

    /**
     * Shortcut for tests that need only the activity, not its lifecycle.
     */
    private static Activity centre() {
        return centreController().get();
    }

    // G3-J3, G3-J34, G3-J36: Mine -> 商品评价 opens the centre; 待评价 lists the received goods, each with
    // 去评价 (-> EvaluationActivity with the row's extras); a row opens the goods page
    @Test
    public void pendingEvaluationsListAndOpen() {
        Store.User u = buyer();
        Store.Line line = received(u, "101");
        Activity centre = centre();
        RecyclerView list = centre.findViewById(R.id.rv_pending_evaluation);
        // Because the buyer is new, the list holds only this buyer's received goods.
        Jobs.waitFor(() -> rows(list).size() == 2);
        String row = rows(list).get(0);
        assertTrue(row, row.contains(line.name) && row.contains("去评价") && row.contains("规格:" + line.guige));

        // The button inside the first row is clicked, separately from the row itself, so the two
        // targets are checked apart.
        assertTrue(list.getChildAt(0).findViewById(R.id.btn_item_evaluation).performClick());
        Intent write = next(centre, EvaluationActivity.class);
        // The evaluation screen must receive the goods id, the line id as evaluationID and the
        // goods name from the row.
        assertEquals("101", write.getStringExtra("goodsID"));
        assertEquals(line.id, write.getStringExtra("evaluationID"));
        assertEquals(line.name, write.getStringExtra("goodsName"));

        // Clicking the row body instead opens the goods page, keyed by the extra "ID".
        assertTrue(list.getChildAt(0).performClick());
        assertEquals("101", next(centre, SpDetailsActivity.class).getStringExtra("ID"));
    }

    // G3-J35, G3-J36: 已评价 lists my evaluated goods with 追加评价 (-> AdditionalEvaluateActivity), the row opens
    // my evaluation, the icon opens the goods page
    @Test
    public void evaluatedGoodsListAndOpen() {
        Store.User u = buyer();
        Store.Evaluation e = evaluated(u, "101", "很新鲜");
        Activity centre = centre();
        ViewPager pager = centre.findViewById(R.id.vp_goods_evaluate);
        // The second page of the pager is the evaluated tab, and its list exists only after that
        // page is created, so the wait checks for null before counting rows.
        pager.setCurrentItem(1);
        Jobs.waitFor(() -> centre.findViewById(R.id.rv_have_been_eval) != null
                && rows(centre.findViewById(R.id.rv_have_been_eval)).size() == 2);
        RecyclerView list = centre.findViewById(R.id.rv_have_been_eval);
        assertTrue(rows(list).get(0), rows(list).get(0).contains("追加评价"));

        assertTrue(list.getChildAt(0).findViewById(R.id.btn_item_evaluation).performClick());
        Intent add = next(centre, AdditionalEvaluateActivity.class);
        // The follow-up screen is told where it was opened from by the flag extra;
        // submittingWithoutTextOrStarsIsRefused opens it with "OrderDetail" instead.
        assertEquals("HaveBeenEvaluate", add.getStringExtra("flag"));
        assertTrue(list.getChildAt(0).performClick());
        next(centre, HaveBeenEvaluateDetailActivity.class);
        // The row's icon is a third target and leads to the goods page of the evaluated goods.
        assertTrue(list.getChildAt(0).findViewById(R.id.sdv_item_evaluation_icon).performClick());
        assertEquals(e.goodsId, next(centre, SpDetailsActivity.class).getStringExtra("ID"));
    }

    // ---- the device: its media store, its camera and recorder ----

    /** Files on the device's storage (folder/name), listed by its media store in this order. */
    private static List<String> photos(String... names) {
        // The static list is cleared first so only this call's files are listed, and the provider
        // is registered under the media store's authority.
        MediaStoreProvider.paths.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        for (String name : names) {
            File file = new File(Environment.getExternalStorageDirectory(), name);
            // Each file gets 2048 zero bytes; the order of names is the order the fake media store
            // lists them in, and the live list object itself is returned.
            write(file, 2048);
            MediaStoreProvider.paths.add(file.getAbsolutePath());
        }
        return MediaStoreProvider.paths;
    }

    private static void write(File file, int size) {
        // Parent folders are created first so nested names such as DCIM/Camera/a.jpg can be
        // written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds size zero bytes; a size of 0 gives an empty file, which
            // videoFromAlbum relies on.
            out.write(new byte[size]);
        } catch (IOException e) {
            // An I/O failure is rethrown as an AssertionError so the test fails at the set-up
            // step.
            throw new AssertionError(e);
        }
    }

    /** The user has granted the camera, storage and microphone. */
    private static void grant() {
        // Granting these four permissions up front means the screens do not ask for them;
        // pickerFoldersAndCamera grants only after the request, to see it made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the screen a caller started for a result and hands its result back to the caller. */
    private interface Screen {
        /**
         * Receives the started screen after it is set up and must leave it finishing.
         */
        void use(Activity screen);
    }

    /**
     * Takes the caller's next launch-for-result, checks its class and request code (11 picker, 22
     * preview, 33 recorder in these tests), builds the screen from a parcelled copy of the intent
     * and lets user act on it. It then asserts the screen is finishing and delivers its result
     * code and parcelled result intent back to the caller, the order of steps a real return takes.
     */
    private static Activity forResult(Activity caller, Class<?> expected, int requestCode, Screen user) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started", started);
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) expected, parcelled(started.intent)).setup().get();
        user.use(screen);
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(screen).getResultCode(), parcelled(shadowOf(screen).getResultIntent()));
        return screen;
    }

    /** An intent as the system hands it on between activities: a copy, its extras parcelled. */
    private static Intent parcelled(Intent intent) {
        // The intent is written into a pooled parcel and read back, so the new intent carries only
        // what survives parcelling.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The read position must be rewound to the start; reading right after writing would
            // start past the written data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when reading fails.
            parcel.recycle();
        }
    }

    private static GridView pickerGrid(Activity picker) {
        GridView grid = picker.findViewById(R.id.gv_photo_picker);
        return grid;
    }

    /** Taps a cell of the picker's grid. */
    private static void tapCell(Activity picker, int position) {
        GridView grid = pickerGrid(picker);
        // The cell view is made fresh from the adapter with no view to recycle, and the click
        // passes the position as the item id as well.
        View cell = grid.getAdapter().getView(position, null, grid);
        // performItemClick returns true only when an item click listener ran, so the assertion
        // also checks that the grid handles taps.
        assertTrue(grid.performItemClick(cell, position, position));
    }

    /** The cells of the photo grid of an evaluation screen (photos, the add cell, the video cell). */
    private static RecyclerView photoGrid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rv_img);
        // The list returned by rows is ignored here; callers read the grid's child views directly
        // after this call.
        rows(grid);
        return grid;
    }

    /** Picks the photos at these positions of the picker's grid (0 is the camera cell) and confirms. */
    private static void pickPhotos(Activity evaluation, int... cells) {
        RecyclerView grid = photoGrid(evaluation);
        // The add-photo cell is the second-to-last child and the video cell the last, whatever
        // number of photos comes before them.
        assertTrue(grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.item_phone_foot_iv).performClick());
        forResult(evaluation, PhotoPickerActivity.class, 11, picker -> {
            // The picker lists one camera cell plus one cell per media-store file, so with two
            // files the count must reach 3 before cells are tapped; cell 1 is then the first file.
            Jobs.waitFor(() -> pickerGrid(picker).getAdapter().getCount() == 1 + MediaStoreProvider.paths.size());
            for (int cell : cells) {
                tapCell(picker, cell);
            }
            Jobs.click(picker, R.id.btn_photo_picker_commit);
        });
    }

    /** Records a video: the camera preview comes up, 开始录制 starts, the recorder writes, 停止录制 returns it. */
    private static void recordVideo(Activity evaluation) {
        RecyclerView grid = photoGrid(evaluation);
        // The last child of the photo grid is the video cell.
        assertTrue(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_iv_video).performClick());
        forResult(evaluation, RecordVedioActivity.class, 33, recorder -> {
            MovieRecorderView view = recorder.findViewById(R.id.mrv_vedio);
            SurfaceView surface = (SurfaceView) view.getChildAt(0);
            SurfaceHolder holder = surface.getHolder();
            // surfaceCreated is called on each callback registered with the fake holder, and only
            // after that is the recorder's static isReady flag asserted.
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            assertTrue(MovieRecorderView.isReady);
            Jobs.click(recorder, R.id.record_vedio_btn_start);
            // Starting the recording must have created the record file, which the test then fills.
            assertNotNull("recording started", view.getmVecordFile());
            // 300 * 1024 gives 307200 bytes, so the file is non-empty when recording stops.
            write(view.getmVecordFile(), 300 * 1024); // what the camera and microphone recorded
            Jobs.click(recorder, R.id.record_vedio_btn_stop);
        });
    }

    // G3-J37, G4-J37, G3-J42: 去评价 -> text, three ratings, two photos picked from the device, a recorded video;
    // 提交 uploads them (SP_EvaluateAddAppV1_3.ashx), toasts 上传成功 and closes; the backend keeps the evaluation
    @Test
    public void writeAndSubmitEvaluation() {
        Store.User u = buyer();
        Store.Line line = received(u, "101");
        photos("DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg");
        // With permissions granted before the screens open, the add cell is expected to start the
        // picker directly.
        grant();
        Activity centre = centre();
        RecyclerView list = centre.findViewById(R.id.rv_pending_evaluation);
        Jobs.waitFor(() -> rows(list).size() == 2);
        assertTrue(list.getChildAt(0).findViewById(R.id.btn_item_evaluation).performClick());
        // The evaluation screen is built from the intent the 去评价 button started, so it sees
        // exactly the row's extras.
        Activity write = Robolectric.buildActivity(EvaluationActivity.class, next(centre, EvaluationActivity.class)).setup().get();
        assertTrue(texts(write.getWindow().getDecorView()).contains(line.name));

        // Cells 1 and 2 are the two device photos, since cell 0 is the camera.
        pickPhotos(write, 1, 2);
        assertEquals(4, photoGrid(write).getChildCount()); // two photos, add, video
        recordVideo(write);
        Jobs.type(write, R.id.et_evaluation, "新鲜好吃，物流很快");
        ((RatingBar) write.findViewById(R.id.ratingbar_goods)).setRating(4);
        ((RatingBar) write.findViewById(R.id.ratingbar_tran)).setRating(5);
        ((RatingBar) write.findViewById(R.id.ratingbar_service)).setRating(3);
        Jobs.click(write, R.id.btn_evaluation_submit);
        // Submission is asynchronous, so the test waits for the screen to finish before reading
        // the toast and the store.
        Jobs.waitFor(write::isFinishing);
        assertEquals("上传成功", Jobs.toast());
        synchronized (Jobs.backend().store()) {
            // The stored evaluation is looked up by the line id, which is the evaluationID the
            // screen was given.
            Store.Evaluation e = Jobs.backend().store().evaluation(line.id);
            assertEquals("新鲜好吃，物流很快", e.txt);
            // Ratings of 4, 5 and 3 must come back as "4.0", "5.0" and "3.0".
            assertEquals("4.0", e.starSp);
            assertEquals("5.0", e.starTran);
            assertEquals("3.0", e.starService);
            assertEquals(2, e.images.size());
            assertTrue(e.video.endsWith(".mp4"));
        }
        // The product's full evaluation list is opened directly, with the goods id as shangpinId
        // and a spec relation id, and the new text is expected in its first row.
        Activity all = Robolectric.buildActivity(DetailsEvaluateActivity.class,
                new Intent().putExtra("shangpinId", "101").putExtra("guigeRelationId", "R101")).setup().get();
        RecyclerView shown = all.findViewById(R.id.rv_evaluate);
        Jobs.waitFor(() -> !rows(shown).isEmpty() && rows(shown).get(0).contains("新鲜好吃，物流很快"));
    }

    /** The evaluation screen for a received line, opened with the extras the 待评价 row passes. */
    private static Activity writeScreen(Store.Line line) {
        // These are the extras the pending row passes; the price is sent with toPlainString so a
        // BigDecimal never turns into exponent notation.
        Intent intent = new Intent().putExtra("goodsID", line.goodsId).putExtra("imageURL", line.image)
                .putExtra("goodsName", line.name).putExtra("goodsGuige", line.guige)
                .putExtra("goodsPrice", line.price.toPlainString()).putExtra("evaluationID", line.id);
        return Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
    }

    private static void rate(Activity write, float stars) {
        // Sets all three rating bars (goods, delivery, service) to the same value; 0 clears them.
        for (int id : new int[]{R.id.ratingbar_goods, R.id.ratingbar_tran, R.id.ratingbar_service}) {
            ((RatingBar) write.findViewById(id)).setRating(stars);
        }
    }

    private static void answer(int which) {
        // Clicks the given button of the most recent dialog.
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick());
        // Idling the main looper runs work the click posted, such as dismissing or finishing,
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // G3-J37 (rules): without text, or without the three ratings, the upload is refused with a message and the
    // screen stays; a follow-up without text, photos or video is refused by the app itself
    @Test
    public void submittingWithoutTextOrStarsIsRefused() {
        Store.User u = buyer();
        Store.Line line = received(u, "104");
        Activity write = writeScreen(line);
        // With stars set but no text, the text check is the one that must refuse.
        rate(write, 5);
        Jobs.click(write, R.id.btn_evaluation_submit);
        Jobs.waitFor(() -> "请填写评价后提交".equals(Jobs.toast()));
        Jobs.type(write, R.id.et_evaluation, "不错");
        // With text typed and every rating set back to 0, the rating check must refuse next.
        rate(write, 0);
        Jobs.click(write, R.id.btn_evaluation_submit);
        Jobs.waitFor(() -> "请为商品、物流和服务评分".equals(Jobs.toast()));
        assertFalse(write.isFinishing());
        synchronized (Jobs.backend().store()) {
            // Neither refusal may have stored anything under the line's id.
            assertNull(Jobs.backend().store().evaluation(line.id));
        }

        Store.Evaluation e = evaluated(u, "105", "好");
        // The follow-up screen is opened directly with the OrderDetail flag and the id of an
        // existing evaluation.
        Activity add = Robolectric.buildActivity(AdditionalEvaluateActivity.class, new Intent().putExtra("flag", "OrderDetail")
                .putExtra("goodsName", "小青菜").putExtra("evaluationID", e.id)).setup().get();
        Jobs.click(add, R.id.btn_submit);
        // The toast is read at once, with no wait, since the refusal happens before any upload.
        assertEquals("请填写评价后提交", Jobs.toast());
        assertFalse(add.isFinishing());
    }

    // G3-J38: leaving with a draft asks 确认取消发布吗？; 继续发布 stays, 确认取消 leaves
    @Test
    public void leaveWithDraft() {
        Store.User u = buyer();
        Activity write = writeScreen(received(u, "104"));
        Jobs.type(write, R.id.et_evaluation, "写了一半");
        // Pressing back with typed text must bring up the confirmation dialog instead of leaving.
        write.onBackPressed();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("确认取消发布吗？", message.getText().toString());
        // The negative button keeps the screen open with the draft.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(write.isFinishing());
        Toolbar bar = write.findViewById(R.id.tb_goods_evaluate);
        // The toolbar's navigation control is found as an ImageButton child and clicked, to check
        // that this second way out also asks.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick(); // the toolbar's back arrow
            }
        }
        // The positive button confirms and must finish the screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(write.isFinishing());
    }

    // G3-J39: 追加评价 on an evaluated row -> text and a photo -> 提交 (SP_EvaluateAddAppReview.ashx): 上传成功, the
    // backend keeps the follow-up and the row no longer offers 追加评价; the product page shows it with its photo (G2-J5)
    @Test
    public void followUpEvaluation() {
        Store.User u = buyer();
        Store.Evaluation e = evaluated(u, "103", "草莓很甜");
        photos("DCIM/Camera/c.jpg");
        grant();
        ActivityController<GoodsEvaluateActivity> controller = centreController();
        Activity centre = controller.get();
        ((ViewPager) centre.findViewById(R.id.vp_goods_evaluate)).setCurrentItem(1);
        Jobs.waitFor(() -> centre.findViewById(R.id.rv_have_been_eval) != null
                && rows(centre.findViewById(R.id.rv_have_been_eval)).size() == 2);
        RecyclerView list = centre.findViewById(R.id.rv_have_been_eval);
        assertTrue(list.getChildAt(0).findViewById(R.id.btn_item_evaluation).performClick());
        // The follow-up screen is built from the launched intent and must show the goods name it
        // received.
        Activity add = Robolectric.buildActivity(AdditionalEvaluateActivity.class, next(centre, AdditionalEvaluateActivity.class))
                .setup().get();
        assertTrue(texts(add.getWindow().getDecorView()).contains("巢湖草莓"));
        // The one device photo is cell 1; cell 0 is the camera.
        pickPhotos(add, 1);
        Jobs.type(add, R.id.et_additional_evaluation, "吃完了再来买");
        Jobs.click(add, R.id.btn_submit);
        Jobs.waitFor(add::isFinishing);
        assertEquals("上传成功", Jobs.toast());
        synchronized (Jobs.backend().store()) {
            // The test still holds the evaluation object seeded above, so it reads the stored
            // follow-up through e.add under the store's lock.
            assertEquals("吃完了再来买", e.add.txt);
            assertEquals(1, e.add.images.size());
        }
        controller.pause().stop().restart().start().resume(); // back in the centre, the tab reloads
        // The same RecyclerView instance is polled after the lifecycle cycle, until its first row
        // no longer offers 追加评价.
        Jobs.waitFor(() -> rows(list).size() == 2 && !rows(list).get(0).contains("追加评价"));

        // the product page shows the follow-up with its photo
        Activity product = Robolectric.buildActivity(SpDetailsActivity.class, new Intent().putExtra("ID", e.goodsId)).setup().get();
        RecyclerView evaluations = product.findViewById(R.id.rv_details_evaluate);
        Jobs.waitFor(() -> rows(evaluations).stream().anyMatch(row -> row.contains("吃完了再来买")));
        List<String> shown = rows(evaluations);
        // The row whose text holds the follow-up is located by index, and that index is used to
        // pick the matching child view.
        View row = evaluations.getChildAt(shown.indexOf(shown.stream().filter(r -> r.contains("吃完了再来买")).findFirst().get()));
        RecyclerView media = row.findViewById(R.id.rv_add_img_video);
        rows(media);
        // The follow-up's media list must hold the single uploaded photo.
        assertEquals(1, media.getChildCount());
    }

    // G3-J40, G3-J43 (read-only), G4-J36: an evaluated row opens my evaluation with its follow-up; a photo opens the
    // read-only preview, the video plays full screen; the header opens the goods page
    @Test
    public void viewMyEvaluationAndPlayItsVideo() {
        Store.User u = buyer();
        Store.Evaluation e = evaluated(u, "202", "香菇很香");
        // Media and a follow-up are attached to the stored evaluation directly, so the detail
        // screen has a photo, a video with a cover and a second text to show.
        synchronized (Jobs.backend().store()) {
            e.images.add("http://sales.example/upload/e1.jpg");
            e.video = "http://sales.example/upload/e1.mp4";
            e.videoImg = "http://sales.example/upload/e1-cover.png";
            e.add = new Store.Evaluation();
            e.add.txt = "第二次买了";
            e.add.time = Store.now();
        }
        Activity centre = centre();
        ((ViewPager) centre.findViewById(R.id.vp_goods_evaluate)).setCurrentItem(1);
        Jobs.waitFor(() -> centre.findViewById(R.id.rv_have_been_eval) != null
                && rows(centre.findViewById(R.id.rv_have_been_eval)).size() == 2);
        RecyclerView list = centre.findViewById(R.id.rv_have_been_eval);
        // Because a follow-up already exists, the row must not offer another one.
        assertFalse(rows(list).get(0).contains("追加评价"));
        assertTrue(list.getChildAt(0).performClick());
        Activity mine = Robolectric.buildActivity(HaveBeenEvaluateDetailActivity.class,
                next(centre, HaveBeenEvaluateDetailActivity.class)).setup().get();
        assertTrue(texts(mine.getWindow().getDecorView()).contains("¥|"));
        RecyclerView rows = mine.findViewById(R.id.rv_have_been_evaluate_detail_list);
        Jobs.waitFor(() -> rows(rows).size() == 1);
        String row = rows(rows).get(0);
        // The phone is masked as its first three digits, six asterisks and the digits from index 9
        // on, so 13600000001 shows as 136******01.
        assertTrue(row, row.contains(u.phone.substring(0, 3) + "******" + u.phone.substring(9)) && row.contains("香菇很香")
                && row.contains("第二次买了"));

        RecyclerView media = rows.getChildAt(0).findViewById(R.id.rv_img_video);
        rows(media);
        // In the media list the video comes first and the photo second, so child 1 is the photo.
        assertTrue(media.getChildAt(1).findViewById(R.id.iv_image_cut).performClick());
        Intent preview = next(mine, PhotoPreviewActivity.class);
        Activity photo = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        // Opened from a stored evaluation, the preview hides the delete action and titles the
        // single photo 1/1.
        assertEquals(View.GONE, photo.findViewById(R.id.tv_photo_preview_delete).getVisibility());
        assertEquals("1/1", ((Toolbar) photo.findViewById(R.id.tb_photo_preview)).getTitle().toString());

        assertTrue(media.getChildAt(0).findViewById(R.id.iv_video_cut).performClick());
        Intent play = next(mine, VideoPlayActivity.class);
        // The player receives the stored video URL unchanged and hands it to its VideoView.
        assertEquals(e.video, play.getStringExtra("videoPath"));
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.videoplay_vv);
        assertEquals(e.video, shadowOf(video).getVideoPath());
        View loading = player.findViewById(R.id.videoplay_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The prepared callback is fired by hand, after which the loading view must leave the
        // visible state.
        shadowOf(video).getOnPreparedListener().onPrepared(null); // the stream is ready
        Jobs.waitFor(() -> loading.getVisibility() != View.VISIBLE);
        // Tapping the player's image view closes the player.
        Jobs.click(player, R.id.videoplay_iv);
        assertTrue(player.isFinishing());

        // The goods header of the detail screen opens the goods page for goods 202.
        Jobs.click(mine, R.id.ll_evaluate_details_goods_msg);
        assertEquals("202", next(mine, SpDetailsActivity.class).getStringExtra("ID"));
    }

    // G3-J41: the goods page's 全部评价 lists the product's evaluations, mine among them (phone masked)
    @Test
    public void allEvaluationsOfProduct() {
        Store.User u = buyer();
        evaluated(u, "201", "笋干很嫩");
        Activity goods = Robolectric.buildActivity(SpDetailsActivity.class, new Intent().putExtra("ID", "201")).setup().get();
        // The goods page itself must already show the new evaluation text before 全部评价 is tapped.
        Jobs.waitFor(() -> texts(goods.getWindow().getDecorView()).contains("笋干很嫩"));
        Jobs.click(goods, R.id.tv_details_more_evaluate);
        Intent all = next(goods, DetailsEvaluateActivity.class);
        assertEquals("201", all.getStringExtra("shangpinId"));
        Activity list = Robolectric.buildActivity(DetailsEvaluateActivity.class, all).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_evaluate);
        Jobs.waitFor(() -> !rows(rows).isEmpty() && rows(rows).get(0).contains("笋干很嫩"));
        // The first row shows the phone's first three digits but, as the next check requires,
        // never the whole number.
        assertTrue(rows(rows).get(0), rows(rows).get(0).contains(u.phone.substring(0, 3)));
        assertFalse(rows(rows).get(0).contains(u.phone));
    }

    // G3-J42: the picker shows the camera cell and all photos; the folder switcher narrows to one folder (no
    // camera cell) and back; the camera cell takes a photo with the camera app, which returns at once
    @Test
    public void pickerFoldersAndCamera() {
        Store.User u = buyer();
        // Three files in two folders: two in DCIM/Camera and one in Pictures/Screenshots, listed
        // in this order.
        photos("DCIM/Camera/d.jpg", "Pictures/Screenshots/s1.png", "DCIM/Camera/e.jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        // The package manager is given a camera activity for the capture action, so a lookup for
        // ACTION_IMAGE_CAPTURE finds one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(capture, camera);
        // as on a phone, the public folders (Pictures) lie on the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Activity write = writeScreen(received(u, "104"));
        RecyclerView grid = photoGrid(write);
        // With no photos picked yet the grid holds only the add and video cells, so child 0 is the
        // add cell.
        assertTrue(grid.getChildAt(0).findViewById(R.id.item_phone_foot_iv).performClick());
        // Permissions were not granted yet, so tapping add must make a request that includes the
        // camera.
        ShadowActivity.PermissionsRequest asked = shadowOf(write).getLastRequestedPermission(); // the system asks
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        grant();                                                                                 // the user allows
        // The grant results are an int array of zeros, and 0 is PERMISSION_GRANTED, so every
        // requested permission is reported as allowed.
        write.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        forResult(write, PhotoPickerActivity.class, 11, picker -> {
            GridView cells = pickerGrid(picker);
            // Four cells: the camera cell and the three files.
            Jobs.waitFor(() -> cells.getAdapter().getCount() == 4);
            TextView category = picker.findViewById(R.id.tv_photo_picker_category);
            category.performClick();
            ListView folderList = (ListView) findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView());
            assertEquals(3, folderList.getAdapter().getCount()); // all images, Camera, Screenshots
            View row = folderList.getAdapter().getView(2, null, folderList);
            assertTrue(texts(row), texts(row).contains("Screenshots"));
            assertTrue(folderList.performItemClick(row, 2, 2));
            assertEquals("Screenshots", category.getText().toString());
            // The Screenshots folder holds one file and has no camera cell, so one cell remains.
            assertEquals(1, cells.getAdapter().getCount());

            category.performClick();
            folderList = (ListView) findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            // Row 0, all images, restores the camera cell and all three files.
            assertTrue(folderList.performItemClick(folderList.getAdapter().getView(0, null, folderList), 0, 0));
            assertEquals(4, cells.getAdapter().getCount());

            tapCell(picker, 0);
            ShadowActivity.IntentForResult shot = shadowOf(picker).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
            Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output name must match JPEG_, eight digits, an underscore, six digits, an
            // underscore and .jpg.
            assertTrue(output.toString(), output.getLastPathSegment().matches("JPEG_\\d{8}_\\d{6}_\\.jpg")); // one file per shot
            // the camera app saves the photo where the app's file provider points (root "external")
            File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
            write(photo, 4096);
            // The capture returns RESULT_OK with an empty intent, since the photo is already at
            // the output location.
            shadowOf(picker).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
            // the media scanner, which takes file paths, is given the photo for the gallery
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // The last broadcast must ask the media scanner to scan the photo's file URI.
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
            assertEquals(Uri.fromFile(photo), sent.get(sent.size() - 1).getData());
        });
        assertEquals(3, photoGrid(write).getChildCount()); // the new photo, add, video
    }

    private static View findList(View root) {
        // Depth-first search that returns the first ListView found in child order, or null when
        // the tree holds none.
        if (root instanceof ListView) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // G3-J43: a picked photo opens the preview (n/N); 删除 removes it and the evaluation keeps the rest
    @Test
    public void previewAndDeletePhoto() {
        Store.User u = buyer();
        photos("DCIM/Camera/f.jpg", "DCIM/Camera/g.jpg");
        grant();
        Activity write = writeScreen(received(u, "104"));
        pickPhotos(write, 1, 2);
        // Child 1 of the photo grid is the second picked photo, so the preview opens on 2/2.
        assertTrue(photoGrid(write).getChildAt(1).findViewById(R.id.item_phone_foot_iv).performClick());
        forResult(write, PhotoPreviewActivity.class, 22, preview -> {
            Toolbar bar = preview.findViewById(R.id.tb_photo_preview);
            assertEquals("2/2", bar.getTitle().toString());
            // Deleting the shown photo leaves one, and the title recounts to 1/1.
            Jobs.click(preview, R.id.tv_photo_preview_delete);
            assertEquals("1/1", bar.getTitle().toString());
            // Leaving with back returns the remaining list to the evaluation screen through
            // forResult.
            preview.onBackPressed();
        });
        assertEquals(3, photoGrid(write).getChildCount()); // one photo, add, video
        // No text was typed, yet the remaining photo is enough for leaving to ask for
        // confirmation.
        write.onBackPressed();
        assertEquals("确认取消发布吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    // G3-J44: the spec popup's image opens the full-screen preview; a tap closes it
    @Test
    public void specImageFullScreen() {
        // The backend is obtained first; its return value is unused.
        Jobs.backend();
        Activity goods = Robolectric.buildActivity(SpDetailsActivity.class, new Intent().putExtra("ID", "101")).setup().get();
        // The goods page is ready once the name of goods 101 appears in its views.
        Jobs.waitFor(() -> texts(goods.getWindow().getDecorView()).contains("砀山酥梨"));
        Jobs.click(goods, R.id.ll_sp_details_guige);
        PopupWindow spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(spec.isShowing());
        assertTrue(spec.getContentView().findViewById(R.id.iv_guige_img).performClick());
        // After the image is clicked, the latest popup must be the full-screen preview, a
        // different window from the spec popup.
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview instanceof ImagePreviewPopup && preview.isShowing());
        PhotoView photo = preview.getContentView().findViewById(R.id.pv_preview);
        // A tap at any point of the photo view must dismiss the preview.
        photo.getOnViewTapListener().onViewTap(photo, 10, 10);
        assertFalse(preview.isShowing());
    }

    /** The content URI of the n-th file (0 = first) the media store lists. */
    private static Uri mediaUri(int index) {
        // The id counts down from the number of files, so with two files index 0 becomes id 2 and
        // index 1 becomes id 1.
        return Uri.parse("content://media/external/video/media/" + (MediaStoreProvider.paths.size() - index));
    }

    /** Chooses a video in the album from the recorder screen (相册 -> the gallery returns its content URI). */
    private static void albumVideo(Activity evaluation, int index) {
        RecyclerView grid = photoGrid(evaluation);
        assertTrue(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.item_iv_video).performClick());
        forResult(evaluation, RecordVedioActivity.class, 33, recorder -> {
            // Tapping the album option first shows a hint toast and then launches a pick of any
            // video type.
            Jobs.click(recorder, R.id.record_vedio_tv);
            assertEquals("从相册中选择视频文件", Jobs.toast());
            ShadowActivity.IntentForResult pick = shadowOf(recorder).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            assertEquals("video/*", pick.intent.getType());
            // The gallery's answer is a content URI built by mediaUri for the chosen index.
            shadowOf(recorder).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(mediaUri(index)));
        });
    }

    // G4-J37 (album), G3-J37 (rules): a video chosen in the album is taken unless it is empty (文件大小不能为0M)
    @Test
    public void videoFromAlbum() {
        Store.User u = buyer();
        photos("Movies/empty.mp4", "Movies/trip.mp4");
        // The first movie is emptied to 0 bytes and the second grown to 500 * 1024, which is
        // 512000 bytes, replacing the 2048 bytes photos() wrote.
        write(new File(MediaStoreProvider.paths.get(0)), 0);
        write(new File(MediaStoreProvider.paths.get(1)), 500 * 1024);
        grant();
        Activity write = writeScreen(received(u, "104"));
        albumVideo(write, 0);
        assertEquals("文件大小不能为0M", Jobs.toast());
        // With no photos picked, child 1 of the grid is the video cell, whose play icon must stay
        // hidden after the empty file is refused.
        View play = photoGrid(write).getChildAt(1).findViewById(R.id.item_iv_play);
        assertEquals(View.GONE, play.getVisibility());
        // on a device whose numbers use a decimal comma
        Locale locale = Locale.getDefault();
        // The default locale is switched to one that writes numbers with a decimal comma while the
        // second video is chosen, and restored in finally so later tests keep the original.
        Locale.setDefault(Locale.GERMANY);
        try {
            albumVideo(write, 1);
        } finally {
            Locale.setDefault(locale);
        }
        // The non-empty video is taken, so the video cell now shows its play icon.
        assertEquals(View.VISIBLE, photoGrid(write).getChildAt(1).findViewById(R.id.item_iv_play).getVisibility());
    }
}
