/*
 * Fills ClassificationFragment's seven view fields from the inflated layout and routes clicks on
 * the search card to onViewClicked. It uses ButterKnife's DebouncingOnClickListener, which filters
 * out rapid repeated clicks. unbind nulls every field and detaches that click listener. The object
 * is the Unbinder that the fragment stores and calls in onDestroyView.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ClassificationFragment_ViewBinding implements Unbinder {
  private ClassificationFragment target;

  /**
   * Holds the search card after binding so that unbind can remove its click listener.
   */
  private View searchCard;

  @UiThread
  public ClassificationFragment_ViewBinding(final ClassificationFragment target, View source) {
    this.target = target;

    View view;
    target.srlClassification = Utils.findRequiredViewAsType(source, R.id.srl_classification, "field 'srlClassification'", SwipeRefreshLayout.class);
    target.etGoodsSearch = Utils.findRequiredViewAsType(source, R.id.et_goods_search, "field 'etGoodsSearch'", EditText.class);
    target.acbtnGoodsSearch = Utils.findRequiredViewAsType(source, R.id.acbtn_goods_search, "field 'acbtnGoodsSearch'", AppCompatButton.class);
    target.rvClassificationLeft = Utils.findRequiredViewAsType(source, R.id.rv_classification_left, "field 'rvClassificationLeft'", RecyclerView.class);
    target.rvClassificationRight = Utils.findRequiredViewAsType(source, R.id.rv_classification_right, "field 'rvClassificationRight'", RecyclerView.class);
    // Looked up without a cast because the plain view is needed both for the typed field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.cv_classification_search, "field 'cvClassificationSearch' and method 'onViewClicked'");
    target.cvClassificationSearch = Utils.castView(view, R.id.cv_classification_search, "field 'cvClassificationSearch'", CardView.class);
    searchCard = view;
    // The listener captures the target directly, which is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llClassificationNoResult = Utils.findRequiredViewAsType(source, R.id.ll_classification_no_result, "field 'llClassificationNoResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassificationFragment target = this.target;
    // A second unbind throws, so each bind must be matched by exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlClassification = null;
    target.etGoodsSearch = null;
    target.acbtnGoodsSearch = null;
    target.rvClassificationLeft = null;
    target.rvClassificationRight = null;
    target.cvClassificationSearch = null;
    target.llClassificationNoResult = null;

    // Detaching the listener stops a later click on the card from calling into a fragment whose
    // views have been released.
    searchCard.setOnClickListener(null);
    searchCard = null;
  }
}
