/*
 * Shows a one-button message dialog built from dialog_simple_tip inside a separate Dialog styled
 * MyDialog. showTip, dismissTip and setTipText act on that inner dialog, and the button passes
 * taps to an OnTipSureListener.
 */
package com.bridarex.onlinesales.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.onlinesales.R;

public class SimpleTipDialog extends Dialog {

    private TextView tvTip;
    private Button btnSure;

    private Dialog dialog;
    private Context context;
    private OnTipSureListener sureListener;

    public SimpleTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_tip, null);
        tvTip = (TextView) view.findViewById(R.id.dialog_tv_tip);
        btnSure = (Button) view.findViewById(R.id.dialog_btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not close the dialog by itself, and with no listener set a tap
                // does nothing. Callers close it with dismissTip.
                if (sureListener != null) {
                    sureListener.onSure();
                }
            }
        });

        dialog.setContentView(view);
    }

    public void showTip() {
        dialog.show();
    }

    public void dismissTip() {
        dialog.dismiss();
    }

    public void setTipText(CharSequence tip) {
        tvTip.setText(tip);
    }

    /**
     * Returns the listener passed in. It is read on each tap, so replacing it later takes effect
     * at once.
     */
    public OnTipSureListener setSureListener(OnTipSureListener listener) {
        this.sureListener = listener;
        return listener;
    }


    public interface OnTipSureListener {
        void onSure();
    }

}
