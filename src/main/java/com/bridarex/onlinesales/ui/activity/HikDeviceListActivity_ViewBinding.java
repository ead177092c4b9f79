/*
 * Binds the camera list screen's toolbar and grid to the activity's fields from a root view and
 * nulls them on unbind. A missing or mistyped view throws during binding. Calling unbind twice
 * throws IllegalStateException because the target is cleared the first time.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class HikDeviceListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run.
   */
  private HikDeviceListActivity target;

  @UiThread
  public HikDeviceListActivity_ViewBinding(HikDeviceListActivity target, View source) {
    this.target = target;

    target.tbHikDeviceList =
        Utils.findRequiredViewAsType(source, R.id.tb_hik_device_list, "field 'tbHikDeviceList'", Toolbar.class);
    target.rvHikDeviceList =
        Utils.findRequiredViewAsType(source, R.id.rv_hik_device_list, "field 'rvHikDeviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    HikDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbHikDeviceList = null;
    target.rvHikDeviceList = null;
  }
}
