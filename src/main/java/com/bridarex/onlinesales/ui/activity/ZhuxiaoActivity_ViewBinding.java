/*
 * Binds the activity's toolbar and cancel button and sends button taps to the activity's
 * no-argument onViewClicked; unbind reverses both. Each lookup fails if the id is missing or the
 * view has the wrong type.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ZhuxiaoActivity_ViewBinding implements Unbinder {
  private ZhuxiaoActivity target;

  /**
   * Held so unbind can remove the listener after the target's button field has been nulled.
   */
  private View viewBtnZhuxiao;

  @UiThread
  public ZhuxiaoActivity_ViewBinding(final ZhuxiaoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_zhuxiao, "field 'btnZhuxiao' and method 'onViewClicked'");
    target.btnZhuxiao = Utils.castView(view, R.id.btn_zhuxiao, "field 'btnZhuxiao'", Button.class);
    viewBtnZhuxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is not forwarded, because the handler takes no parameters.
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ZhuxiaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.toolbar = null;
    target.btnZhuxiao = null;

    viewBtnZhuxiao.setOnClickListener(null);
    viewBtnZhuxiao = null;
  }
}
