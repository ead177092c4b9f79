/*
 * Binds the views of the picking-garden detail screen onto fields of a
 * PickingGardenDetailActivity, and wires four clickable views to its single onViewClicked(View)
 * handler. The constructor looks up each view by id inside the given source view, casts it to the
 * field's type and assigns it straight to the activity's fields, so those fields cannot be
 * private. The four clickable views are also kept in this object's own fields so that unbind() can
 * remove their listeners later. unbind() may run only once: a second call throws, and after the
 * first call every bound field on the activity is null.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

/**
 * ButterKnife's Unbinder contract: the activity keeps this object and calls unbind() when its
 * views should no longer be referenced.
 */
public class PickingGardenDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null to record that the bindings are
   * already cleared.
   */
  private PickingGardenDetailActivity target;

  /**
   * This field and the next three hold the clickable views only so that unbind() can detach the
   * listeners the constructor set on them.
   */
  private View hikDeviceCaptureView;

  private View navigationView;

  private View phoneView;

  private View projectHistoryView;

  @UiThread
  public PickingGardenDetailActivity_ViewBinding(final PickingGardenDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. The view is first looked up untyped so the same reference
    // can be cast into the field and also given a listener.
    View view;
    target.tbPickingGardenDetailTitle = Utils.findRequiredViewAsType(source, R.id.tb_picking_garden_detail_title, "field 'tbPickingGardenDetailTitle'", Toolbar.class);
    target.tvPickingGardenDetailGardenName = Utils.findRequiredViewAsType(source, R.id.tv_picking_garden_detail_garden_name, "field 'tvPickingGardenDetailGardenName'", TextView.class);
    target.tvPickingGardenDetailOpenDate = Utils.findRequiredViewAsType(source, R.id.tv_picking_garden_detail_open_date, "field 'tvPickingGardenDetailOpenDate'", TextView.class);
    target.tvPickingGardenDetailOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_picking_garden_detail_open_time, "field 'tvPickingGardenDetailOpenTime'", TextView.class);
    target.tvPickingGardenDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_picking_garden_detail_address, "field 'tvPickingGardenDetailAddress'", TextView.class);
    target.tvPickingGardenDetailGardenIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_picking_garden_detail_garden_introduction, "field 'tvPickingGardenDetailGardenIntroduction'", TextView.class);
    // The description names both the field and the method. It appears in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_picking_garden_detail_navigation, "field 'llPickingGardenDetailNavigation' and method 'onViewClicked'");
    target.llPickingGardenDetailNavigation = Utils.castView(view, R.id.ll_picking_garden_detail_navigation, "field 'llPickingGardenDetailNavigation'", LinearLayout.class);
    navigationView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps. doClick passes the tapped view on,
    // so the activity can switch on its id to tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_picking_garden_detail_phone, "field 'llPickingGardenDetailPhone' and method 'onViewClicked'");
    target.llPickingGardenDetailPhone = Utils.castView(view, R.id.ll_picking_garden_detail_phone, "field 'llPickingGardenDetailPhone'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener only get the typed lookup; the activity shows, hides or fills
    // them itself.
    target.llPickingGardenDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_picking_garden_detail_bottom, "field 'llPickingGardenDetailBottom'", LinearLayout.class);
    target.rvPickingGardenDetailProject = Utils.findRequiredViewAsType(source, R.id.rv_picking_garden_detail_project, "field 'rvPickingGardenDetailProject'", RecyclerView.class);
    target.llPickingGardenDetailProject = Utils.findRequiredViewAsType(source, R.id.ll_picking_garden_detail_project, "field 'llPickingGardenDetailProject'", LinearLayout.class);
    target.llPickingGardenDetailProjectEmpty = Utils.findRequiredViewAsType(source, R.id.ll_picking_garden_detail_project_empty, "field 'llPickingGardenDetailProjectEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_picking_garden_detail_hik_device_capture, "field 'ivPickingGardenDetailHikDeviceCapture' and method 'onViewClicked'");
    target.ivPickingGardenDetailHikDeviceCapture = Utils.castView(view, R.id.iv_picking_garden_detail_hik_device_capture, "field 'ivPickingGardenDetailHikDeviceCapture'", ImageView.class);
    hikDeviceCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlPickingGardenDetailHikDevice = Utils.findRequiredViewAsType(source, R.id.rl_picking_garden_detail_hik_device, "field 'rlPickingGardenDetailHikDevice'", RelativeLayout.class);
    target.tvPickingGardenDetailViewsNumber = Utils.findRequiredViewAsType(source, R.id.tv_picking_garden_detail_views_number, "field 'tvPickingGardenDetailViewsNumber'", TextView.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvBannerIndicator = Utils.findRequiredViewAsType(source, R.id.tv_banner_indicator, "field 'tvBannerIndicator'", TextView.class);
    target.nsvDetails = Utils.findRequiredViewAsType(source, R.id.nsv_details, "field 'nsvDetails'", NestedScrollView.class);
    // No activity field receives this view; it exists only to trigger the handler. So it has no
    // castView step, and unbind() only removes its listener.
    view = Utils.findRequiredView(source, R.id.tv_picking_garden_detail_project_history, "method 'onViewClicked'");
    projectHistoryView = view;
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
    // Copying target to a local and nulling the field first makes a second unbind() fail with
    // IllegalStateException instead of running again.
    PickingGardenDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor assigned lets the activity drop its references to the
    // view hierarchy.
    target.tbPickingGardenDetailTitle = null;
    target.tvPickingGardenDetailGardenName = null;
    target.tvPickingGardenDetailOpenDate = null;
    target.tvPickingGardenDetailOpenTime = null;
    target.tvPickingGardenDetailAddress = null;
    target.tvPickingGardenDetailGardenIntroduction = null;
    target.llPickingGardenDetailNavigation = null;
    target.llPickingGardenDetailPhone = null;
    target.llPickingGardenDetailBottom = null;
    target.rvPickingGardenDetailProject = null;
    target.llPickingGardenDetailProject = null;
    target.llPickingGardenDetailProjectEmpty = null;
    target.ivPickingGardenDetailHikDeviceCapture = null;
    target.rlPickingGardenDetailHikDevice = null;
    target.tvPickingGardenDetailViewsNumber = null;
    target.vpBanner = null;
    target.tvBannerIndicator = null;
    target.nsvDetails = null;

    // Removing the listeners releases the anonymous listener objects, each of which holds a
    // reference to the activity.
    navigationView.setOnClickListener(null);
    navigationView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    hikDeviceCaptureView.setOnClickListener(null);
    hikDeviceCaptureView = null;
    projectHistoryView.setOnClickListener(null);
    projectHistoryView = null;
  }
}
