/*
 * Binds the address screen's toolbar, add button, refresh layout and list to the activity's fields
 * and sends add-button clicks to onViewClicked; unbind reverses every step. The add button is also
 * kept in addressAddView so its listener can be removed after the activity's field is cleared.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DeliveryAddressActivity target;

    private View addressAddView;

    @UiThread
    public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
        this.target = target;

        View view;
        target.tbMyAddress = Utils.findRequiredViewAsType(source, R.id.tb_my_address, "field 'tbMyAddress'", Toolbar.class);
        // Found as a plain View first so the click listener can be attached before it is cast into
        // the activity's Button field.
        view = Utils.findRequiredView(source, R.id.btn_address_add, "field 'btnAddressAdd' and method 'onViewClicked'");
        target.btnAddressAdd = Utils.castView(view, R.id.btn_address_add, "field 'btnAddressAdd'", Button.class);
        addressAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onViewClicked(p);
            }
        });
        target.srlAddress = Utils.findRequiredViewAsType(source, R.id.srl_address, "field 'srlAddress'", SwipeRefreshLayout.class);
        target.rvMyAddress = Utils.findRequiredViewAsType(source, R.id.rv_my_address, "field 'rvMyAddress'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryAddressActivity target = this.target;
        // Throws on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbMyAddress = null;
        target.btnAddressAdd = null;
        target.srlAddress = null;
        target.rvMyAddress = null;

        // Detaching the listener releases the anonymous class that captures the activity, so the
        // button no longer keeps it reachable.
        addressAddView.setOnClickListener(null);
        addressAddView = null;
    }
}
