/*
 * Binds PasswordFrameAdapter's two annotated fields to the password text and line views found in a
 * given view, and unbind clears them again. Construction fails if either id is missing, and a
 * second unbind throws because target is already null.
 */
package com.bridarex.onlinesales.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class PasswordFrameAdapter_ViewBinding implements Unbinder {
  private PasswordFrameAdapter target;

  @UiThread
  public PasswordFrameAdapter_ViewBinding(PasswordFrameAdapter target, View source) {
    this.target = target;

    target.itemTvPassword = Utils.findRequiredViewAsType(source, R.id.item_tv_password, "field 'itemTvPassword'", TextView.class);
    // Only requires the view to exist; it is assigned as a plain View with no type check.
    target.itemViewLine = Utils.findRequiredView(source, R.id.item_view_line, "field 'itemViewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFrameAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTvPassword = null;
    target.itemViewLine = null;
  }
}
