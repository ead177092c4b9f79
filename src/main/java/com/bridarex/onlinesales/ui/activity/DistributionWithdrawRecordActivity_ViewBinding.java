/*
 * Binds and releases the four view fields of DistributionWithdrawRecordActivity, following the
 * same pattern as the withdraw screen's binding.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class DistributionWithdrawRecordActivity_ViewBinding implements Unbinder {
  private DistributionWithdrawRecordActivity target;

  /**
   * Each lookup fails with a message naming the field if its id is missing from the layout or
   * belongs to a view of another class.
   */
  @UiThread
  public DistributionWithdrawRecordActivity_ViewBinding(DistributionWithdrawRecordActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvWithdrawRecord = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_record, "field 'rvWithdrawRecord'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistributionWithdrawRecordActivity target = this.target;
    // Calling unbind twice throws; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvWithdrawRecord = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
