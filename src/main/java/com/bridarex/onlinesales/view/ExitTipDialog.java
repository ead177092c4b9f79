/*
 * Builds a two-button confirmation dialog from the dialog_tip_exit layout and passes button taps
 * to an OnExitTipListener. The constructor inflates the view into a separate Dialog styled
 * custom_dialog2. showTip, dismissTip and the text setters all act on that inner dialog and its
 * views, not on this Dialog itself.
 */
package com.bridarex.onlinesales.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.onlinesales.R;

public class ExitTipDialog extends Dialog {

    private TextView tvContent;
    private Button btnSure;
    private Button btnCancel;

    private Dialog dialog;
    private Context context;
    private OnExitTipListener listener;

    public ExitTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The visible window is this inner Dialog, so callers open and close it through showTip
        // and dismissTip rather than show and dismiss.
        dialog = new Dialog(context, R.style.custom_dialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_exit, null);
        tvContent = (TextView) view.findViewById(R.id.tv_tip_content);
        btnSure = (Button) view.findViewById(R.id.btn_tip_sure);
        btnCancel = (Button) view.findViewById(R.id.btn_tip_cancel);
        dialog.setContentView(view);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button closes the dialog by itself; the listener decides what happens. A
                // tap with no listener set does nothing.
                if (listener != null) {
                    listener.onSure();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void showTip() {
        dialog.show();
    }

    public void dismissTip() {
        dialog.dismiss();
    }

    public void setContent(CharSequence tip) {
        tvContent.setText(tip);
    }

    public void setSureText(String sureText) {
        btnSure.setText(sureText);
    }

    public void setCancelText(String cancelText) {
        btnCancel.setText(cancelText);
    }

    /**
     * Returns the same listener it was given. Passing null silences both buttons, because the
     * listener is read on each tap.
     */
    public OnExitTipListener setListener(OnExitTipListener listener) {
        this.listener = listener;
        return listener;
    }


    /**
     * onSure is called for btn_tip_sure and onCancel for btn_tip_cancel. Setting the listener
     * after showTip still takes effect for later taps.
     */
    public interface OnExitTipListener {
        void onSure();

        void onCancel();
    }

}
