/*
 * Binds a keypad key holder's text, line and delete-icon fields to views looked up by id in the
 * key's layout, and unbind clears them. The holder's ButterKnife.bind call reaches this class, so
 * all three fields are set before bindKeyboardHolder uses them.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class PasswordNumberKeyboardAdapter$NumberKeyboardHolder_ViewBinding implements Unbinder {
  private PasswordNumberKeyboardAdapter.NumberKeyboardHolder target;

  @UiThread
  public PasswordNumberKeyboardAdapter$NumberKeyboardHolder_ViewBinding(PasswordNumberKeyboardAdapter.NumberKeyboardHolder target,
      View source) {
    this.target = target;

    target.itemTvNumber = Utils.findRequiredViewAsType(source, R.id.item_tv_number, "field 'itemTvNumber'", TextView.class);
    target.itemViewLine = Utils.findRequiredView(source, R.id.item_view_line, "field 'itemViewLine'");
    // The delete icon must exist in every key layout, even though only the last key shows it.
    target.itemIvDelete = Utils.findRequiredViewAsType(source, R.id.item_iv_delete, "field 'itemIvDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordNumberKeyboardAdapter.NumberKeyboardHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvNumber = null;
    target.itemViewLine = null;
    target.itemIvDelete = null;
  }
}
