/*
 * Puts an activity's views into its fields and sends taps on two image views to the activity's
 * onViewClicked; unbind undoes both. The constructor must run on the UI thread with a source view
 * whose hierarchy already holds every listed id. Unbind may be called only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class SuYuanInfosActivity_ViewBinding implements Unbinder {
  private SuYuanInfosActivity target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after the
   * target fields are cleared.
   */
  private View viewScanGuanbi;

  private View viewIvShare;

  @UiThread
  public SuYuanInfosActivity_ViewBinding(final SuYuanInfosActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is absent, so a missing view
    // fails at bind time instead of surfacing later as a null field.
    view = Utils.findRequiredView(source, R.id.scan_guanbi, "field 'scanGuanbi' and method 'onViewClicked'");
    target.scanGuanbi = Utils.castView(view, R.id.scan_guanbi, "field 'scanGuanbi'", ImageView.class);
    viewScanGuanbi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both image views share this handler and pass the tapped view, so the activity must tell
        // them apart by the view or its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", Toolbar.class);
    target.srlWebView = Utils.findRequiredViewAsType(source, R.id.srl_webview, "field 'srlWebView'", SwipeRefreshLayout.class);
    target.scanWebView = Utils.findRequiredViewAsType(source, R.id.scan_webView, "field 'scanWebView'", WebView.class);
    target.tvUrlTitle = Utils.findRequiredViewAsType(source, R.id.tv_url_title, "field 'tvUrlTitle'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SuYuanInfosActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanGuanbi = null;
    target.ivShare = null;
    target.toolbarScan = null;
    target.srlWebView = null;
    target.scanWebView = null;
    target.tvUrlTitle = null;

    viewScanGuanbi.setOnClickListener(null);
    viewScanGuanbi = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
