/*
 * Shows a centred custom toast with a cross or tick icon and a message, reusing one static Toast
 * across calls. Each call cancels any pending dismissal and schedules a new one two seconds later.
 * Rapid calls therefore keep a single toast on screen, and it disappears two seconds after the
 * last call.
 */
package com.bridarex.onlinesales.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.onlinesales.R;

public class ToastUtil {

    /**
     * Created when the class loads, so it is bound to the looper of that thread, and
     * dismissRunnable runs there.
     */
    private static Handler handler = new Handler();
    private static Toast toast;

    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing toast makes the next call build a fresh Toast with the context that call
            // passes in.
            toast.cancel();
            toast = null;
        }
    };

    public static void showErrorToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView tv = (TextView) layout.findViewById(R.id.to_text);
        ImageView iv= (ImageView) layout.findViewById(R.id.to_iv);
        iv.setBackgroundResource(R.drawable.to_cha);
        tv.setText(msg);
        handler.removeCallbacks(dismissRunnable);
        if (toast == null) {
            toast = new Toast(context);
            // Duration 0 is the short length. The posted runnable cancels the toast at two seconds
            // in any case.
            toast.setDuration(0);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // The view is replaced on every call, so a toast already on screen switches between the
        // error and success icons in place.
        toast.setView(layout);
        handler.postDelayed(dismissRunnable, 2000);
        toast.show();

    }

    public static void showSuccessToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView tv = (TextView) layout.findViewById(R.id.to_text);
        ImageView iv= (ImageView) layout.findViewById(R.id.to_iv);

        iv.setBackgroundResource(R.drawable.duigou);
        tv.setText(msg);
        handler.removeCallbacks(dismissRunnable);
        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(0);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setView(layout);

        handler.postDelayed(dismissRunnable, 2000);
        toast.show();
    }
}
