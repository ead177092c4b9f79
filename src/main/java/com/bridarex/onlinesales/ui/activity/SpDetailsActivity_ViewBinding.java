/*
 * Looks up every view field of SpDetailsActivity by id in its layout, assigns it, and wires eight
 * clickable views to the activity's single onViewClicked(View) method. The constructor must run
 * before the activity touches any of these fields. A missing id or a wrong view type makes it
 * throw, with the field named in the message. unbind clears every field and removes the eight
 * listeners. It may be called only once, since it nulls target first and throws on a second call.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class SpDetailsActivity_ViewBinding implements Unbinder {
  private SpDetailsActivity target;

  /**
   * Each of these eight fields holds a view whose click listener is set in the constructor, so
   * that unbind can reach the view again to remove that listener.
   */
  private View viewMoreEvaluate;

  private View viewSubmit;

  private View viewAddCart;

  private View viewHikDeviceCapture;

  private View viewGotoShop;

  private View viewShop;

  private View viewReserve;

  private View viewGuige;

  /**
   * Each lookup reads from source, the root of the inflated layout, and writes straight into the
   * target's package-visible fields.
   */
  @UiThread
  public SpDetailsActivity_ViewBinding(final SpDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which finds the view and checks its type in one
    // step.
    target.srlGoodsDetails = Utils.findRequiredViewAsType(source, R.id.srl_goods_details, "field 'srlGoodsDetails'", SwipeRefreshLayout.class);
    target.tvDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_details_name, "field 'tvDetailsName'", TextView.class);
    target.tvDetailsPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_price, "field 'tvDetailsPrice'", TextView.class);
    target.tvDetailsReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_details_return_money, "field 'tvDetailsReturnMoney'", TextView.class);
    target.tvDetailsSpecifications = Utils.findRequiredViewAsType(source, R.id.tv_details_specifications, "field 'tvDetailsSpecifications'", TextView.class);
    target.tvDetailsWeigh = Utils.findRequiredViewAsType(source, R.id.tv_details_weigh, "field 'tvDetailsWeigh'", TextView.class);
    target.tvDetailsFreight = Utils.findRequiredViewAsType(source, R.id.tv_details_freight, "field 'tvDetailsFreight'", TextView.class);
    target.tvDetailsKuCun = Utils.findRequiredViewAsType(source, R.id.tv_details_ku_cun, "field 'tvDetailsKuCun'", TextView.class);
    target.tvDetailsShop = Utils.findRequiredViewAsType(source, R.id.tv_details_shop, "field 'tvDetailsShop'", TextView.class);
    target.llDetailsSy = Utils.findRequiredViewAsType(source, R.id.ll_details_sy, "field 'llDetailsSy'", LinearLayout.class);
    target.rvDetailsEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_details_evaluate, "field 'rvDetailsEvaluate'", RecyclerView.class);
    // Clickable fields are found as a plain View first and then cast into the field. The same View
    // object must also receive the listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_details_more_evaluate, "field 'tvDetailsMoreEvaluate' and method 'onViewClicked'");
    target.tvDetailsMoreEvaluate = Utils.castView(view, R.id.tv_details_more_evaluate, "field 'tvDetailsMoreEvaluate'", TextView.class);
    viewMoreEvaluate = view;
    // Every clickable view forwards the clicked View itself. One onViewClicked method therefore
    // receives all eight kinds of click and can tell them apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDetailsGoodsDefault = Utils.findRequiredViewAsType(source, R.id.rv_details_goods_default, "field 'rvDetailsGoodsDefault'", RecyclerView.class);
    target.nsvDetails = Utils.findRequiredViewAsType(source, R.id.nsv_details, "field 'nsvDetails'", NestedScrollView.class);
    // Same three steps as tv_details_more_evaluate: cast into the field, store for unbind, attach
    // the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_details_submit, "field 'tvDetailsSubmit' and method 'onViewClicked'");
    target.tvDetailsSubmit = Utils.castView(view, R.id.tv_details_submit, "field 'tvDetailsSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_details_add_cart and tv_details_submit share the handler. The view argument is the only
    // thing that differs between their calls.
    view = Utils.findRequiredView(source, R.id.tv_details_add_cart, "field 'tvDetailsAddCart' and method 'onViewClicked'");
    target.tvDetailsAddCart = Utils.castView(view, R.id.tv_details_add_cart, "field 'tvDetailsAddCart'", TextView.class);
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivCart and llCart are bound as fields only. No listener is attached to them here, so clicks
    // on them do not reach onViewClicked through this class.
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    // castView checks that this id is an ImageView before storing it, so an image can be clickable
    // in the same way as the text views.
    view = Utils.findRequiredView(source, R.id.iv_details_hik_device_capture, "field 'ivDetailsHikDeviceCapture' and method 'onViewClicked'");
    target.ivDetailsHikDeviceCapture = Utils.castView(view, R.id.iv_details_hik_device_capture, "field 'ivDetailsHikDeviceCapture'", ImageView.class);
    viewHikDeviceCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_details_hik_device gets a field but no listener. Of the two hik ids, only
    // iv_details_hik_device_capture forwards clicks.
    target.rlDetailsHikDevice = Utils.findRequiredViewAsType(source, R.id.rl_details_hik_device, "field 'rlDetailsHikDevice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_details_goto_shop, "field 'tvDetailsGotoShop' and method 'onViewClicked'");
    target.tvDetailsGotoShop = Utils.castView(view, R.id.tv_details_goto_shop, "field 'tvDetailsGotoShop'", TextView.class);
    viewGotoShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNoEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_no_evaluate, "field 'tvNoEvaluate'", TextView.class);
    // A LinearLayout is wired exactly like the text views, and its clicks reach the same method.
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onViewClicked'");
    target.llShop = Utils.castView(view, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluate, "field 'llNoEvaluate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_details_reserve, "field 'tvDetailsReserve' and method 'onViewClicked'");
    target.tvDetailsReserve = Utils.castView(view, R.id.tv_details_reserve, "field 'tvDetailsReserve'", TextView.class);
    viewReserve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All of these lookups are required. Removing any of these ids from the layout makes
    // construction throw before the activity can use the other fields.
    target.tvDetailsReverseTime = Utils.findRequiredViewAsType(source, R.id.tv_details_reverse_time, "field 'tvDetailsReverseTime'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.tvDetailsSaleTime = Utils.findRequiredViewAsType(source, R.id.tv_details_sale_time, "field 'tvDetailsSaleTime'", TextView.class);
    target.llSaleTime = Utils.findRequiredViewAsType(source, R.id.ll_sale_time, "field 'llSaleTime'", LinearLayout.class);
    target.rlDetailPrice = Utils.findRequiredViewAsType(source, R.id.rl_detail_price, "field 'rlDetailPrice'", RelativeLayout.class);
    target.tvNoGoodsDetailPic = Utils.findRequiredViewAsType(source, R.id.tv_no_goods_detail_pic, "field 'tvNoGoodsDetailPic'", TextView.class);
    target.llGoodsWeight = Utils.findRequiredViewAsType(source, R.id.ll_goods_weight, "field 'llGoodsWeight'", LinearLayout.class);
    target.tvDetailsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_original_price, "field 'tvDetailsOriginalPrice'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ll_original_price, "field 'llOriginalPrice'", LinearLayout.class);
    target.ivGoodsType = Utils.findRequiredViewAsType(source, R.id.iv_goods_type, "field 'ivGoodsType'", ImageView.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", ViewPager.class);
    target.tvBannerIndicator = Utils.findRequiredViewAsType(source, R.id.tv_banner_indicator, "field 'tvBannerIndicator'", TextView.class);
    // ll_sp_details_guige is looked up only for its click. It has no target field, so the
    // description names just the method, and viewGuige is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.ll_sp_details_guige, "method 'onViewClicked'");
    viewGuige = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Fields and listeners are cleared so the binding no longer connects the activity to these views
   * once it ends.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpDetailsActivity target = this.target;
    // this.target is nulled before clearing, so a second unbind throws here instead of touching
    // fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 38 fields that the constructor assigned are set back to null, in the same order.
    target.srlGoodsDetails = null;
    target.tvDetailsName = null;
    target.tvDetailsPrice = null;
    target.tvDetailsReturnMoney = null;
    target.tvDetailsSpecifications = null;
    target.tvDetailsWeigh = null;
    target.tvDetailsFreight = null;
    target.tvDetailsKuCun = null;
    target.tvDetailsShop = null;
    target.llDetailsSy = null;
    target.rvDetailsEvaluate = null;
    target.tvDetailsMoreEvaluate = null;
    target.rvDetailsGoodsDefault = null;
    target.nsvDetails = null;
    target.tvDetailsSubmit = null;
    target.tvDetailsAddCart = null;
    target.ivCart = null;
    target.llCart = null;
    target.ivDetailsHikDeviceCapture = null;
    target.rlDetailsHikDevice = null;
    target.tvDetailsGotoShop = null;
    target.tvNoEvaluate = null;
    target.llShop = null;
    target.llNoEvaluate = null;
    target.tvDetailsReserve = null;
    target.tvDetailsReverseTime = null;
    target.llRight = null;
    target.tvDetailsSaleTime = null;
    target.llSaleTime = null;
    target.rlDetailPrice = null;
    target.tvNoGoodsDetailPic = null;
    target.llGoodsWeight = null;
    target.tvDetailsOriginalPrice = null;
    target.ivBack = null;
    target.llOriginalPrice = null;
    target.ivGoodsType = null;
    target.vpBanner = null;
    target.tvBannerIndicator = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to target. The stored view is then forgotten.
    viewMoreEvaluate.setOnClickListener(null);
    viewMoreEvaluate = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewHikDeviceCapture.setOnClickListener(null);
    viewHikDeviceCapture = null;
    viewGotoShop.setOnClickListener(null);
    viewGotoShop = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
    viewReserve.setOnClickListener(null);
    viewReserve = null;
    viewGuige.setOnClickListener(null);
    viewGuige = null;
  }
}
