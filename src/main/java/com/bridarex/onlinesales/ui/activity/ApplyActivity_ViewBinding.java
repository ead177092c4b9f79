/*
 * Looks up the views of an ApplyActivity screen by resource id and stores them in the activity's
 * fields. It also attaches click listeners to the status row, the cause row and the submit button.
 * The constructor does all lookups and wiring in one pass and keeps its own references to the
 * three clickable views. unbind later nulls the activity's fields and removes those listeners. The
 * constructor runs first, and unbind succeeds at most once per instance.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bridarex.onlinesales.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ApplyActivity target;

  /**
   * These three references are kept apart from the activity's fields so unbind can still remove
   * the listeners after it has nulled the activity's own references.
   */
  private View rlApplyStatusView;
  private View btnApplySubmitView;
  private View rlApplyCauseView;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View view) {
    this.target = target;
    // Each lookup throws if the id is missing from the view tree or the view has a different
    // class; the quoted text names the field in that error message.
    target.tvApplyTittle = Utils.findRequiredViewAsType(view, R.id.tv_apply_tittle, "field 'tvApplyTittle'", TextView.class);
    target.tbApplyBack = Utils.findRequiredViewAsType(view, R.id.tb_apply_back, "field 'tbApplyBack'", Toolbar.class);
    target.sdvApplyImg = Utils.findRequiredViewAsType(view, R.id.sdv_apply_img, "field 'sdvApplyImg'", SimpleDraweeView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(view, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvApplyGuige = Utils.findRequiredViewAsType(view, R.id.tv_apply_guige, "field 'tvApplyGuige'", TextView.class);
    target.tvApplyPriceNumber = Utils.findRequiredViewAsType(view, R.id.tv_apply_price_number, "field 'tvApplyPriceNumber'", TextView.class);
    target.tvApplyTranPrice = Utils.findRequiredViewAsType(view, R.id.tv_apply_tran_price, "field 'tvApplyTranPrice'", TextView.class);
    target.rlApplyGoods = Utils.findRequiredViewAsType(view, R.id.rl_apply_goods, "field 'rlApplyGoods'", RelativeLayout.class);
    target.tvApplyType = Utils.findRequiredViewAsType(view, R.id.tv_apply_type, "field 'tvApplyType'", TextView.class);
    target.tvApplyStatus = Utils.findRequiredViewAsType(view, R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
    // Clickable views are first found as plain Views and then cast, because one view serves both a
    // field and a listener; the description names both uses so a missing view reports each of
    // them.
    View rlApplyStatusView = Utils.findRequiredView(view, R.id.rl_apply_status, "field 'rlApplyStatus' and method 'onViewClicked'");
    target.rlApplyStatus = Utils.castView(rlApplyStatusView, R.id.rl_apply_status, "field 'rlApplyStatus'", RelativeLayout.class);
    this.rlApplyStatusView = rlApplyStatusView;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    rlApplyStatusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners forward to the same onViewClicked, passing the clicked view, so that
        // one method receives which control was tapped.
        target.onViewClicked(v);
      }
    });
    target.tvApplyCause = Utils.findRequiredViewAsType(view, R.id.tv_apply_cause, "field 'tvApplyCause'", TextView.class);
    target.tvApplyWhy = Utils.findRequiredViewAsType(view, R.id.tv_apply_why, "field 'tvApplyWhy'", TextView.class);
    target.etApplySum = Utils.findRequiredViewAsType(view, R.id.et_apply_sum, "field 'etApplySum'", EditText.class);
    target.llApplySum = Utils.findRequiredViewAsType(view, R.id.ll_apply_sum, "field 'llApplySum'", LinearLayout.class);
    target.tvApplySum1 = Utils.findRequiredViewAsType(view, R.id.tv_apply_sum1, "field 'tvApplySum1'", TextView.class);
    target.tvApplyCaption = Utils.findRequiredViewAsType(view, R.id.tv_apply_caption, "field 'tvApplyCaption'", TextView.class);
    target.etApplyCaption = Utils.findRequiredViewAsType(view, R.id.et_apply_caption, "field 'etApplyCaption'", EditText.class);
    target.rvApply = Utils.findRequiredViewAsType(view, R.id.rv_apply, "field 'rvApply'", RecyclerView.class);
    View btnApplySubmitView = Utils.findRequiredView(view, R.id.btn_apply_submit, "field 'btnApplySubmit' and method 'onViewClicked'");
    target.btnApplySubmit = Utils.castView(btnApplySubmitView, R.id.btn_apply_submit, "field 'btnApplySubmit'", Button.class);
    this.btnApplySubmitView = btnApplySubmitView;
    btnApplySubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View rlApplyCauseView = Utils.findRequiredView(view, R.id.rl_apply_cause, "field 'rlApplyCause' and method 'onViewClicked'");
    target.rlApplyCause = Utils.castView(rlApplyCauseView, R.id.rl_apply_cause, "field 'rlApplyCause'", RelativeLayout.class);
    this.rlApplyCauseView = rlApplyCauseView;
    rlApplyCauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the binding holds no activity reference once unbind has
    // run.
    this.target = null;

    // Dropping these references lets the views be collected with the layout; any later use of
    // these fields in the activity sees null.
    target.tvApplyTittle = null;
    target.tbApplyBack = null;
    target.sdvApplyImg = null;
    target.tvApplyName = null;
    target.tvApplyGuige = null;
    target.tvApplyPriceNumber = null;
    target.tvApplyTranPrice = null;
    target.rlApplyGoods = null;
    target.tvApplyType = null;
    target.tvApplyStatus = null;
    target.rlApplyStatus = null;
    target.tvApplyCause = null;
    target.tvApplyWhy = null;
    target.etApplySum = null;
    target.llApplySum = null;
    target.tvApplySum1 = null;
    target.tvApplyCaption = null;
    target.etApplyCaption = null;
    target.rvApply = null;
    target.btnApplySubmit = null;
    target.rlApplyCause = null;

    // Listeners are removed through this binding's own view references, since the activity's
    // matching fields were nulled above.
    rlApplyStatusView.setOnClickListener(null);
    rlApplyStatusView = null;
    btnApplySubmitView.setOnClickListener(null);
    btnApplySubmitView = null;
    rlApplyCauseView.setOnClickListener(null);
    rlApplyCauseView = null;
  }
}
