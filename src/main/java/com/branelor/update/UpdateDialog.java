/*
 * Confirmation dialog showing an update's description, taken from the UpdateInfo stored under the
 * "update_app" argument key. The positive button calls the listener given to setListener. The
 * negative button finishes the host activity when the update is mandatory.
 */
package com.branelor.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class UpdateDialog extends DialogFragment {

    private UpdateInfo updateInfo;
    private UpdateDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments holding this key must be set before the dialog is shown.
        updateInfo = (UpdateInfo) getArguments().getSerializable("update_app");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("版本更新");
        builder.setMessage(updateInfo.getDescription());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A must value of 1 makes cancelling close the activity instead of letting the app
                // continue.
                if (updateInfo.getMust() == 1) {
                    getActivity().finish();
                }
            }
        });
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is optional; without one, the button only dismisses the dialog.
                if (listener != null) {
                    listener.onUpdateConfirmed();
                }
            }
        });
        return builder.create();
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public interface UpdateDialogListener {
        void onUpdateConfirmed();
    }
}
