package com.bridarex.onlinesales;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.onlinesales.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import backend.Backend;

/**
 * What the job tests share: one stand-in backend per JVM, waiting for the app, reading toasts and the screen, logging in,
 * the device's media store.
 */
public final class Jobs {

    private static Backend backend;

    private Jobs() {
    }

    /** The stand-in backend, started once; the app reaches it through the proxy settings it sets. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (AsyncTasks run on real background threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast (the app's toasts carry their own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.to_text);
            return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into a field as a user does. */
    public static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
    }

    /**
     * The host's part of Activity.getCurrentFocus(), which Robolectric keeps apart from the views: as on a device,
     * the view that holds the focus in the activity's window.
     */
    public static void focus(Activity activity) {
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
    }

    /**
     * Opens with the windows it adds visible, as on a device: Robolectric hides them unless told, and Fresco loads a
     * picture only into a visible window. (Visible windows draw every frame, so the tests that don't look at
     * pictures keep Robolectric's default.)
     */
    public static <T> T visible(Supplier<T> open) {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            return open.get();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    /** Clicks as a user does, then lets the main looper run (ButterKnife takes a second click only after that). */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, as a user does; returns once the app has saved the login. */
    public static void login(String phone, String password) {
        backend();
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("flag", "1"))
                .setup().get();
        type(login, R.id.userName_login, phone);
        type(login, R.id.passWord_login, password);
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.submit_login);
        waitFor(login::isFinishing);
    }

    /** The texts of all TextViews under a view, joined with "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /**
     * The user scrolls a list to its end, which asks for the next page, and drags up once more while the backend holds
     * that request; then the backend answers all it was asked and the app is given time to show it.
     */
    public static void dragAgainAtEnd(RecyclerView list) throws InterruptedException {
        synchronized (backend().store()) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            waitForScrollEnd(list);
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            float y = list.getHeight() / 2f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 200, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 200, 0));
            waitForScrollEnd(list);
        }
        Thread.sleep(500);
        waitFor(() -> true);
    }

    private static void waitForScrollEnd(RecyclerView list) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE;
        });
    }

    /** The rows a RecyclerView shows (footer rows included), each as its texts. */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The images the device's media store lists (newest first), as MediaStore's provider answers them. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String one = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment() : null;
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                long id = paths.size() - i;
                if (one != null && !one.equals(String.valueOf(id))) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    row[c] = column.equals(MediaStore.MediaColumns.DATA) ? path
                            : column.equals(MediaStore.MediaColumns.DISPLAY_NAME) ? new File(path).getName()
                            : column.equals(MediaStore.MediaColumns.DATE_ADDED) ? 1700000000L + id : id;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
