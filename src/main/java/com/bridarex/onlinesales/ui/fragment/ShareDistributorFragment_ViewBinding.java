/*
 * Connects ShareDistributorFragment to its inflated layout. The constructor looks up the list, the
 * two layout containers, the search button and the search box by id, and assigns them to the
 * fragment's fields. unbind sets those fields back to null.
 */
package com.bridarex.onlinesales.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class ShareDistributorFragment_ViewBinding implements Unbinder {
  private ShareDistributorFragment target;

  @UiThread
  public ShareDistributorFragment_ViewBinding(ShareDistributorFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, naming the quoted
    // field in the error.
    target.rvShareList = Utils.findRequiredViewAsType(source, R.id.rv_share_list, "field 'rvShareList'", RecyclerView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.btnLowerSearch = Utils.findRequiredViewAsType(source, R.id.btn_lower_search, "field 'btnLowerSearch'", Button.class);
    target.etLowerSearchContent = Utils.findRequiredViewAsType(source, R.id.et_lower_search_content, "field 'etLowerSearchContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDistributorFragment target = this.target;
    // A repeated unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShareList = null;
    target.llShare = null;
    target.llNoData = null;
    target.btnLowerSearch = null;
    target.etLowerSearchContent = null;
  }
}
