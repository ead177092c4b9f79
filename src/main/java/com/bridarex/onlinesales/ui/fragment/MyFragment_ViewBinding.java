/*
 * Connects MyFragment's view fields to views in its layout and routes clicks on fifteen views to
 * target.onViewClicked, passing in the clicked view. The constructor runs once per bound layout,
 * and unbind reverses it: it clears the thirteen target fields and detaches every click listener
 * it set. Views that need only a click handler and no fragment field are still kept in private
 * fields here, so unbind can reach them.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a null value marks the binding as already released.
   */
  private MyFragment target;

  /**
   * Each view field from here down holds a view whose click listener was set in the constructor,
   * so unbind can remove that listener. Each one stays non-null from construction until unbind.
   */
  private View viewSdvHead;

  private View viewDistributorApply;

  private View viewDistributionQuery;

  private View viewDistributionCheck;

  private View viewSetting;

  private View viewDistributionInfoPerfect;

  private View viewAccountHelp;

  private View viewDistributorHelp;

  /**
   * From here down to viewConnectPhone, none of these views has a matching field in MyFragment, so
   * these references are the only way unbind can reach them.
   */
  private View viewShare;

  private View viewAnquanSet;

  private View viewAddress;

  private View viewAccountBalance;

  private View viewConnectQq;

  private View viewConnectWeixin;

  private View viewConnectPhone;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it receives the found view, so the same instance can be cast
    // into the fragment field and also kept in the matching view field.
    View view;
    // findRequiredView finds the view and castView checks that it is a SimpleDraweeView. The
    // description mentions both the field and the click method, so an error names both uses.
    target.sdvHead = Utils.castView(view = Utils.findRequiredView(source, R.id.sdv_head, "field 'sdvHead' and method 'onViewClicked'"), R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    viewSdvHead = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it
    // after the current one, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All fifteen listeners call the same method with the clicked view, so the view passed in
        // is what tells them apart.
        target.onViewClicked(v);
      }
    });
    // A display-only view: it is bound to a field without a click listener, so it needs no view
    // field here.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.llDistributorApply = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_distributor_apply, "field 'llDistributorApply' and method 'onViewClicked'"), R.id.ll_distributor_apply, "field 'llDistributorApply'", LinearLayout.class);
    viewDistributorApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as above: the view is found, cast to LinearLayout, stored in the fragment field
    // and kept here for unbind.
    target.llDistributionQuery = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_distribution_query, "field 'llDistributionQuery' and method 'onViewClicked'"), R.id.ll_distribution_query, "field 'llDistributionQuery'", LinearLayout.class);
    viewDistributionQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llDistributionCheck = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_distribution_check, "field 'llDistributionCheck' and method 'onViewClicked'"), R.id.ll_distribution_check, "field 'llDistributionCheck'", LinearLayout.class);
    viewDistributionCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSetting = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'"), R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll container is bound by type NestedScrollView, so a different view type at this id
    // fails here.
    target.fragmentMine = Utils.findRequiredViewAsType(source, R.id.fragment_mine, "field 'fragmentMine'", NestedScrollView.class);
    target.tvApplyCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_apply_check_status, "field 'tvApplyCheckStatus'", TextView.class);
    target.llDistributionInfoPerfect = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_distribution_info_perfect, "field 'llDistributionInfoPerfect' and method 'onViewClicked'"), R.id.ll_distribution_info_perfect, "field 'llDistributionInfoPerfect'", LinearLayout.class);
    viewDistributionInfoPerfect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvInfoPerfectStatus = Utils.findRequiredViewAsType(source, R.id.tv_info_perfect_status, "field 'tvInfoPerfectStatus'", TextView.class);
    target.tvDistributionCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_distribution_check_num, "field 'tvDistributionCheckNum'", TextView.class);
    // The two help entries are TextViews rather than LinearLayouts, but they take the same click
    // route.
    target.tvFrgMineAccountHelp = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_frg_mine_account_help, "field 'tvFrgMineAccountHelp' and method 'onViewClicked'"), R.id.tv_frg_mine_account_help, "field 'tvFrgMineAccountHelp'", TextView.class);
    viewAccountHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFrgMineDistributorHelp = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_frg_mine_distributor_help, "field 'tvFrgMineDistributorHelp' and method 'onViewClicked'"), R.id.tv_frg_mine_distributor_help, "field 'tvFrgMineDistributorHelp'", TextView.class);
    viewDistributorHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only views have no cast and no fragment field, and their description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anquan_set, "method 'onViewClicked'");
    viewAnquanSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_balance, "method 'onViewClicked'");
    viewAccountBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three contact entries share onViewClicked with all the other clickable views, like
    // everything above.
    view = Utils.findRequiredView(source, R.id.ll_connect_qq, "method 'onViewClicked'");
    viewConnectQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_weixin, "method 'onViewClicked'");
    viewConnectWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_connect_phone, "method 'onViewClicked'");
    viewConnectPhone = view;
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
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment field set in the constructor, including the display-only ones, so the
    // fragment holds no views after unbind.
    target.sdvHead = null;
    target.tvUsername = null;
    target.llDistributorApply = null;
    target.llDistributionQuery = null;
    target.llDistributionCheck = null;
    target.llSetting = null;
    target.fragmentMine = null;
    target.tvApplyCheckStatus = null;
    target.llDistributionInfoPerfect = null;
    target.tvInfoPerfectStatus = null;
    target.tvDistributionCheckNum = null;
    target.tvFrgMineAccountHelp = null;
    target.tvFrgMineDistributorHelp = null;

    // Each listener is detached before its reference is dropped, so the released views no longer
    // reach the fragment through the target captured by their listener.
    viewSdvHead.setOnClickListener(null);
    viewSdvHead = null;
    viewDistributorApply.setOnClickListener(null);
    viewDistributorApply = null;
    viewDistributionQuery.setOnClickListener(null);
    viewDistributionQuery = null;
    viewDistributionCheck.setOnClickListener(null);
    viewDistributionCheck = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewDistributionInfoPerfect.setOnClickListener(null);
    viewDistributionInfoPerfect = null;
    viewAccountHelp.setOnClickListener(null);
    viewAccountHelp = null;
    viewDistributorHelp.setOnClickListener(null);
    viewDistributorHelp = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewAnquanSet.setOnClickListener(null);
    viewAnquanSet = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewAccountBalance.setOnClickListener(null);
    viewAccountBalance = null;
    viewConnectQq.setOnClickListener(null);
    viewConnectQq = null;
    viewConnectWeixin.setOnClickListener(null);
    viewConnectWeixin = null;
    viewConnectPhone.setOnClickListener(null);
    viewConnectPhone = null;
  }
}
