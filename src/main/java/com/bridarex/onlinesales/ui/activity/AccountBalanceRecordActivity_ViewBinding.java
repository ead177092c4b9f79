/*
 * Connects the bill record screen's layout to the fields of an AccountBalanceRecordActivity and
 * sends clicks on the type label, date label and search button to its onViewClicked, which uses
 * the view id to pick the action. The constructor stores each view in the activity and keeps the
 * three clickable ones here so that unbind can detach their listeners. unbind may be called only
 * once; a second call throws.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class AccountBalanceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AccountBalanceRecordActivity target;
  
  private View tvBalanceTypeView;
  
  private View tvBalanceDateView;
  
  private View btnSearchView;
  
  @UiThread
  public AccountBalanceRecordActivity_ViewBinding(AccountBalanceRecordActivity target, View source)
  {
    this.target = target;
    target.tbAccountBalance = Utils.findRequiredViewAsType(source, R.id.tb_account_balance, "field 'tbAccountBalance'", Toolbar.class);
    // These ids must match those listed in the activity's @OnClick annotation; findRequiredView
    // throws if one is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_balance_type, "field 'tvBalanceType' and method 'onViewClicked'");
    target.tvBalanceType = ((TextView)Utils.castView(view, R.id.tv_balance_type, "field 'tvBalanceType'", TextView.class));
    this.tvBalanceTypeView = view;
    // Repeat clicks in quick succession are dropped, so a double tap on search starts one load
    // instead of two.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.rlBalanceType = Utils.findRequiredViewAsType(source, R.id.rl_balance_type, "field 'rlBalanceType'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_balance_date, "field 'tvBalanceDate' and method 'onViewClicked'");
    target.tvBalanceDate = ((TextView)Utils.castView(view, R.id.tv_balance_date, "field 'tvBalanceDate'", TextView.class));
    this.tvBalanceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    target.rlBalanceDate = Utils.findRequiredViewAsType(source, R.id.rl_balance_date, "field 'rlBalanceDate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = ((Button)Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class));
    this.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // The list, empty-state text and empty-state layout are needed only as fields, so they are
    // found by type with no listener.
    target.rvAccountBalanceRecord = Utils.findRequiredViewAsType(source, R.id.rv_account_balance_record, "field 'rvAccountBalanceRecord'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    AccountBalanceRecordActivity target = this.target;
    // Guarding on the stored target makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.tbAccountBalance = null;
    target.tvBalanceType = null;
    target.rlBalanceType = null;
    target.tvBalanceDate = null;
    target.rlBalanceDate = null;
    target.btnSearch = null;
    target.rvAccountBalanceRecord = null;
    target.tvNoData = null;
    target.llNoData = null;
    // Each listener is removed before its saved view is cleared, so the views no longer reach the
    // activity through the click handlers.
    tvBalanceTypeView.setOnClickListener(null);
    tvBalanceTypeView = null;
    tvBalanceDateView.setOnClickListener(null);
    tvBalanceDateView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
