/*
 * Fills LowerCommissionDetailActivity's view fields from its layout by resource id and clears them
 * again on unbind. No click listeners are installed here; the activity attaches its own toolbar
 * and radio group listeners after binding. Each lookup fails if the id is missing or the view has
 * another type, and the error message names the field concerned. unbind may be called only once:
 * it drops target first and throws on a second call.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class LowerCommissionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private LowerCommissionDetailActivity target;

    @UiThread
    public LowerCommissionDetailActivity_ViewBinding(LowerCommissionDetailActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvInviterUserName = Utils.findRequiredViewAsType(source, R.id.tv_inviter_user_name, "field 'tvInviterUserName'", TextView.class);
        target.tvInviterUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_inviter_user_phone, "field 'tvInviterUserPhone'", TextView.class);
        target.rbCommonCustomer = Utils.findRequiredViewAsType(source, R.id.rb_common_customer, "field 'rbCommonCustomer'", RadioButton.class);
        target.rbDistributor = Utils.findRequiredViewAsType(source, R.id.rb_distributor, "field 'rbDistributor'", RadioButton.class);
        target.rgUserType = Utils.findRequiredViewAsType(source, R.id.rg_user_type, "field 'rgUserType'", RadioGroup.class);
        target.rvTotalList = Utils.findRequiredViewAsType(source, R.id.rv_total_list, "field 'rvTotalList'", RecyclerView.class);
        target.frameShare = Utils.findRequiredViewAsType(source, R.id.frame_share, "field 'frameShare'", FrameLayout.class);
        target.tvLowerTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_lower_total_num, "field 'tvLowerTotalNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LowerCommissionDetailActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the injected fields are nulled. Listeners that the activity set on these views
        // itself are not removed here.
        target.toolbar = null;
        target.tvInviterUserName = null;
        target.tvInviterUserPhone = null;
        target.rbCommonCustomer = null;
        target.rbDistributor = null;
        target.rgUserType = null;
        target.rvTotalList = null;
        target.frameShare = null;
        target.tvLowerTotalNum = null;
    }
}
