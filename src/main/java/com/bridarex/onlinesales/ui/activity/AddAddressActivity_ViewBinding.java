/*
 * Connects AddAddressActivity's annotated fields to the views in its layout and routes clicks on
 * the region field, location icon, default checkbox and save button to onViewClicked. The
 * constructor looks up each view by ID and casts it to the field's type. It also keeps the four
 * clickable views in its own fields so unbind can detach their listeners. unbind then clears the
 * activity's view fields and those listeners, and it may be called only once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddAddressActivity target;

  private View viewEtAddAddressInfo;

  private View viewIvAddAddressLocation;

  private View viewAccbAddAddressDefault;

  private View viewBtnAddAddressSave;

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has another
    // type; the string names the field for that error message.
    target.tbAddAddress = Utils.findRequiredViewAsType(source, R.id.tb_add_address, "field 'tbAddAddress'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAddAddressName = Utils.findRequiredViewAsType(source, R.id.et_add_address_name, "field 'etAddAddressName'", EditText.class);
    target.etAddAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_add_address_phone, "field 'etAddAddressPhone'", EditText.class);
    // Views with a click handler are first looked up as plain views and then cast, so the same
    // reference can be stored and its listener detached later.
    view = Utils.findRequiredView(source, R.id.et_add_address_info, "field 'etAddAddressInfo' and method 'onViewClicked'");
    target.etAddAddressInfo = Utils.castView(view, R.id.et_add_address_info, "field 'etAddAddressInfo'", EditText.class);
    viewEtAddAddressInfo = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on save is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the region field: look up, cast, keep the reference, then forward clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_add_address_location, "field 'ivAddAddressLocation' and method 'onViewClicked'");
    target.ivAddAddressLocation = Utils.castView(view, R.id.iv_add_address_location, "field 'ivAddAddressLocation'", ImageView.class);
    viewIvAddAddressLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAddAddressXxdz = Utils.findRequiredViewAsType(source, R.id.et_add_address_xxdz, "field 'etAddAddressXxdz'", EditText.class);
    target.etAddAddressYzbm = Utils.findRequiredViewAsType(source, R.id.et_add_address_yzbm, "field 'etAddAddressYzbm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.accb_add_address_default, "field 'accbAddAddressDefault' and method 'onViewClicked'");
    target.accbAddAddressDefault = Utils.castView(view, R.id.accb_add_address_default, "field 'accbAddAddressDefault'", AppCompatCheckBox.class);
    viewAccbAddAddressDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_address_save, "field 'btnAddAddressSave' and method 'onViewClicked'");
    target.btnAddAddressSave = Utils.castView(view, R.id.btn_add_address_save, "field 'btnAddAddressSave'", Button.class);
    viewBtnAddAddressSave = view;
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
    AddAddressActivity target = this.target;
    // A second call fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the layout's views.
    target.tbAddAddress = null;
    target.tvTitle = null;
    target.etAddAddressName = null;
    target.etAddAddressPhone = null;
    target.etAddAddressInfo = null;
    target.ivAddAddressLocation = null;
    target.etAddAddressXxdz = null;
    target.etAddAddressYzbm = null;
    target.accbAddAddressDefault = null;
    target.btnAddAddressSave = null;

    // Removing the listeners drops the references to the activity that they hold through their
    // anonymous classes.
    viewEtAddAddressInfo.setOnClickListener(null);
    viewEtAddAddressInfo = null;
    viewIvAddAddressLocation.setOnClickListener(null);
    viewIvAddAddressLocation = null;
    viewAccbAddAddressDefault.setOnClickListener(null);
    viewAccbAddAddressDefault = null;
    viewBtnAddAddressSave.setOnClickListener(null);
    viewBtnAddAddressSave = null;
  }
}
