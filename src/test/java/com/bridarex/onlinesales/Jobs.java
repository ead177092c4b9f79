package com.bridarex.onlinesales;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.onlinesales.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the job tests share: one stand-in backend per JVM, waiting for the app, reading toasts, logging in. */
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
}
