/*
 * Assigns the activity's toolbar and list fields from the given view hierarchy and clears them
 * again on unbind, with no listeners to detach. A lookup fails when an id is missing or the view
 * has another type, so binding stops early instead of leaving null fields.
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

public class WuliuCheckActivity_ViewBinding implements Unbinder {
  private WuliuCheckActivity target;

  @UiThread
  public WuliuCheckActivity_ViewBinding(WuliuCheckActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", Toolbar.class);
    target.rvWuliuCheckList = Utils.findRequiredViewAsType(source, R.id.rv_wuliu_check_list, "field 'rvWuliuCheckList'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WuliuCheckActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rvWuliuCheckList = null;
  }
}
