/*
 * Connects DistributionQueryActivity's annotated fields and click handler to the inflated layout.
 * The constructor looks up each required view in source, casts it into the matching target field,
 * and gives the five clickable views debounced listeners that all call target.onViewClicked. The
 * views carrying listeners are kept here so unbind can detach them after clearing the target's
 * fields. unbind works once; a second call throws IllegalStateException.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class DistributionQueryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a repeated
   * call.
   */
  private DistributionQueryActivity target;

  /**
   * This and the next four fields hold the clickable views only so their listeners can be removed
   * in unbind.
   */
  private View llWithdrawalRecordView;

  private View toolbarView;

  private View btnWithdrawView;

  private View lowerCommissionView;

  private View orderCommissionView;

  @UiThread
  public DistributionQueryActivity_ViewBinding(DistributionQueryActivity target, View source) {
    this.target = target;

    // Throws with the given description text if the id is missing or the view is not a TextView.
    target.tvCashWithdrawalAmount = Utils.findRequiredViewAsType(source, R.id.tv_cash_withdrawal_amount, "field 'tvCashWithdrawalAmount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_withdrawal_record, "field 'llWithdrawalRecord' and method 'onViewClicked'");
    target.llWithdrawalRecord = Utils.castView(view, R.id.ll_withdrawal_record, "field 'llWithdrawalRecord'", LinearLayout.class);
    llWithdrawalRecordView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before earlier click handling
    // has re-enabled it, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDistributionLevel = Utils.findRequiredViewAsType(source, R.id.tv_distribution_level, "field 'tvDistributionLevel'", TextView.class);
    target.rvCommissionStatisticsDetailList = Utils.findRequiredViewAsType(source, R.id.rv_commission_statistics_detail_list, "field 'rvCommissionStatisticsDetailList'", RecyclerView.class);
    target.tvShareId = Utils.findRequiredViewAsType(source, R.id.tv_share_id, "field 'tvShareId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the order-commission view have no field in the activity; they are looked up
    // only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.ll_lower_commission_record, "method 'onViewClicked'");
    lowerCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_commission_record, "method 'onViewClicked'");
    orderCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so the guard fails on any
    // later call.
    DistributionQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCashWithdrawalAmount = null;
    target.llWithdrawalRecord = null;
    target.toolbar = null;
    target.tvDistributionLevel = null;
    target.rvCommissionStatisticsDetailList = null;
    target.tvShareId = null;
    target.btnWithdraw = null;

    // Removing the listeners drops the anonymous listeners' references to the activity before the
    // saved views are cleared.
    llWithdrawalRecordView.setOnClickListener(null);
    llWithdrawalRecordView = null;
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    lowerCommissionView.setOnClickListener(null);
    lowerCommissionView = null;
    orderCommissionView.setOnClickListener(null);
    orderCommissionView = null;
  }
}
