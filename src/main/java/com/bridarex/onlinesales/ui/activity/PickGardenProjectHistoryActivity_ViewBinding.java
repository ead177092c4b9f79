/*
 * Wires the three views of PickGardenProjectHistoryActivity from an inflated layout into its
 * fields, and clears them again later. The constructor looks up each view by id and casts it to
 * the expected type. unbind drops the back-reference first and then nulls the fields, so a second
 * call throws.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class PickGardenProjectHistoryActivity_ViewBinding implements Unbinder {
  private PickGardenProjectHistoryActivity target;

  @UiThread
  public PickGardenProjectHistoryActivity_ViewBinding(PickGardenProjectHistoryActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not a Toolbar,
    // and the quoted field name goes into that error message.
    target.tbPickGardenProjectHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tb_pick_garden_project_history_title, "field 'tbPickGardenProjectHistoryTitle'", Toolbar.class);
    target.rvPickGardenProjectHistory = Utils.findRequiredViewAsType(source, R.id.rv_pick_garden_project_history, "field 'rvPickGardenProjectHistory'", RecyclerView.class);
    target.llPickGardenProjectHistoryEmpty = Utils.findRequiredViewAsType(source, R.id.ll_pick_garden_project_history_empty, "field 'llPickGardenProjectHistoryEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickGardenProjectHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbPickGardenProjectHistoryTitle = null;
    target.rvPickGardenProjectHistory = null;
    target.llPickGardenProjectHistoryEmpty = null;
  }
}
