/*
 * Assigns the preview screen's SurfaceView to the activity's field from a root view and clears it
 * on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class HikDevicePreviewActivity_ViewBinding implements Unbinder {
  private HikDevicePreviewActivity target;

  @UiThread
  public HikDevicePreviewActivity_ViewBinding(HikDevicePreviewActivity target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not a SurfaceView, so the activity
    // can rely on the field being set after binding.
    target.svHikDevicePreview =
        Utils.findRequiredViewAsType(source, R.id.sv_hik_device_preview, "field 'svHikDevicePreview'", SurfaceView.class);
  }

  @Override
  @CallSuper public void unbind() {
    HikDevicePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svHikDevicePreview = null;
  }
}
