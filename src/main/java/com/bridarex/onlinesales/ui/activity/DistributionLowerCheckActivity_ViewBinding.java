/*
 * Connects DistributionLowerCheckActivity's toolbar, list, search button, search field and two
 * panels to views found by id in the source view, following ButterKnife's Unbinder contract.
 * unbind clears those six fields again and can run only once per binding, which lets the views be
 * released when the screen is destroyed.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class DistributionLowerCheckActivity_ViewBinding implements Unbinder {
    private DistributionLowerCheckActivity target;

    @UiThread
    public DistributionLowerCheckActivity_ViewBinding(DistributionLowerCheckActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from the source view or has a different type; the
        // quoted text names the field in that failure.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvWaitingCheckList = Utils.findRequiredViewAsType(source, R.id.rv_waiting_check_list, "field 'rvWaitingCheckList'", RecyclerView.class);
        target.btnLowerSearch = Utils.findRequiredViewAsType(source, R.id.btn_lower_search, "field 'btnLowerSearch'", Button.class);
        target.etLowerSearchContent = Utils.findRequiredViewAsType(source, R.id.et_lower_search_content, "field 'etLowerSearchContent'", EditText.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DistributionLowerCheckActivity target = this.target;
        // target is cleared on the first unbind, so calling it again throws instead of repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.toolbar = null;
        target.rvWaitingCheckList = null;
        target.btnLowerSearch = null;
        target.etLowerSearchContent = null;
        target.llShare = null;
        target.llNoData = null;
    }
}
