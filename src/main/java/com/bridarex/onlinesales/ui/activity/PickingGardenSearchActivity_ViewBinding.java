/*
 * Fills the three view fields of PickingGardenSearchActivity from its inflated layout and clears
 * them again in unbind(). No listeners are set here; the activity attaches its own. Each lookup
 * fails with an exception naming the field when the id is missing or the view has the wrong type.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class PickingGardenSearchActivity_ViewBinding implements Unbinder {
  private PickingGardenSearchActivity target;

  @UiThread
  public PickingGardenSearchActivity_ViewBinding(PickingGardenSearchActivity target, View source) {
    this.target = target;

    target.etPickingGardenSearchContent = Utils.findRequiredViewAsType(source, R.id.et_picking_garden_search_content, "field 'etPickingGardenSearchContent'", EditText.class);
    target.rvPickingGardenSearchList = Utils.findRequiredViewAsType(source, R.id.rv_picking_garden_search_list, "field 'rvPickingGardenSearchList'", RecyclerView.class);
    target.srlPickingGardenSearchRefresh = Utils.findRequiredViewAsType(source, R.id.srl_picking_garden_search_refresh, "field 'srlPickingGardenSearchRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickingGardenSearchActivity target = this.target;
    // Nulling target before the fields makes a repeated unbind() throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPickingGardenSearchContent = null;
    target.rvPickingGardenSearchList = null;
    target.srlPickingGardenSearchRefresh = null;
  }
}
