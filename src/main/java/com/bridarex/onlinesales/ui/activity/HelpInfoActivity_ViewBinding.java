/*
 * Finds the help screen's toolbar, title text and list in a root view and assigns them to the
 * activity's fields; unbind sets those fields back to null. The target reference is dropped on the
 * first unbind, so a second unbind throws IllegalStateException.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class HelpInfoActivity_ViewBinding implements Unbinder {
  private HelpInfoActivity target;

  @UiThread
  public HelpInfoActivity_ViewBinding(HelpInfoActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws at bind time with the field named in the
    // message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", Toolbar.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rvHelpInfoList =
        Utils.findRequiredViewAsType(source, R.id.rv_help_info_list, "field 'rvHelpInfoList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    HelpInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvTitleName = null;
    target.rvHelpInfoList = null;
  }
}
