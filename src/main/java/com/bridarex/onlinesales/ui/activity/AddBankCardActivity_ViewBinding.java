/*
 * Binds each of AddBankCardActivity's seven view fields to the layout view with the matching ID,
 * cast to the field's type. No click listeners are attached here, because the activity sets its
 * own in initListeners. unbind clears the fields and throws if the bindings were already cleared.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.onlinesales.R;

public class AddBankCardActivity_ViewBinding implements Unbinder {
  private AddBankCardActivity target;

  @UiThread
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
    this.target = target;

    // Each lookup throws when the ID is absent from the layout or the view has a different type,
    // and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAddBankCardUsername = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_card_username, "field 'tvAddBankCardUsername'", TextView.class);
    target.etBankCardIdNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_id_num, "field 'etBankCardIdNum'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.ivBankCardPic = Utils.findRequiredViewAsType(source, R.id.iv_bank_card_pic, "field 'ivBankCardPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail on the check above.
    this.target = null;

    target.toolbar = null;
    target.tvAddBankCardUsername = null;
    target.etBankCardIdNum = null;
    target.tvTitle = null;
    target.btnCommit = null;
    target.etBankName = null;
    target.ivBankCardPic = null;
  }
}
