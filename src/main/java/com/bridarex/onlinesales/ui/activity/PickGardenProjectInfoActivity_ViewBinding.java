/*
 * Binds the toolbar, list and empty-state layout of PickGardenProjectInfoActivity to their fields
 * from a root view, and undoes that in unbind. Lookups happen once, in the constructor. unbind
 * clears target before nulling the fields, so each instance can be unbound only once.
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

public class PickGardenProjectInfoActivity_ViewBinding implements Unbinder {
  private PickGardenProjectInfoActivity target;

  @UiThread
  public PickGardenProjectInfoActivity_ViewBinding(PickGardenProjectInfoActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails if the id is missing from source or the view has a different
    // type.
    target.tbPickGardenProjectInfoTitle = Utils.findRequiredViewAsType(source, R.id.tb_pick_garden_project_info_title, "field 'tbPickGardenProjectInfoTitle'", Toolbar.class);
    target.rvPickGardenProjectInfoList = Utils.findRequiredViewAsType(source, R.id.rv_pick_garden_project_info_list, "field 'rvPickGardenProjectInfoList'", RecyclerView.class);
    target.llPickGardenProjectInfoEmpty = Utils.findRequiredViewAsType(source, R.id.ll_pick_garden_project_info_empty, "field 'llPickGardenProjectInfoEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickGardenProjectInfoActivity target = this.target;
    // A null target means unbind already ran, so throwing here reports the double call instead of
    // touching the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbPickGardenProjectInfoTitle = null;
    target.rvPickGardenProjectInfoList = null;
    target.llPickGardenProjectInfoEmpty = null;
  }
}
