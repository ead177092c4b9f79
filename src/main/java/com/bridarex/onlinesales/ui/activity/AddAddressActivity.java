/*
 * Shows a form for a delivery address that either creates a new entry or edits one from the shared
 * AddressSelectBean.beanList. The intent's flag extra chooses the mode: 1 edits the item at the
 * position extra, and any other value adds. onCreate binds the views and reads the extras, then
 * prefills the form in edit mode; readIntent must run before initViews because the prefill depends
 * on flag and position. The region field opens ChooseAreaActivity, whose result fills the region
 * text, postal code and areaId. Saving checks the fields in order and, with a network connection,
 * runs EditAddressTask or AddAddressTask; leaving with any main field filled asks for confirmation
 * first.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.task.AddAddressTask;
import com.bridarex.onlinesales.task.EditAddressTask;
import com.bridarex.onlinesales.bean.AddressSelectBean;
import com.bridarex.onlinesales.utils.EmptyStringChecker;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

/**
 * 新增地址
 */
public class AddAddressActivity extends AppCompatActivity {

    private Context context;
    @BindView(R.id.tb_add_address)
    Toolbar tbAddAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_add_address_name)
    EditText etAddAddressName;
    @BindView(R.id.et_add_address_phone)
    EditText etAddAddressPhone;
    @BindView(R.id.et_add_address_info)
    EditText etAddAddressInfo;
    @BindView(R.id.iv_add_address_location)
    ImageView ivAddAddressLocation;
    @BindView(R.id.et_add_address_xxdz)
    EditText etAddAddressXxdz;
    @BindView(R.id.et_add_address_yzbm)
    EditText etAddAddressYzbm;
    @BindView(R.id.accb_add_address_default)
    AppCompatCheckBox accbAddAddressDefault;
    @BindView(R.id.btn_add_address_save)
    Button btnAddAddressSave;

    /**
     * Both default to 0 when the extras are absent, so a plain launch opens an empty add form. In
     * edit mode, position must be a valid index into AddressSelectBean.beanList, or List.get
     * throws during the prefill.
     */
    private int position = 0,flag = 0;//position表示适配器中item的位置,flag判断是添加(0)还是修改(1)地址

    /**
     * Set from the stored entry in edit mode and from the checkbox on each click. In add mode it
     * remains null until the checkbox is clicked, and it is passed to the save task as it stands.
     */
    private String defaultFlag;//0表示否（不是默认地址），1表示是(是默认地址)
    /**
     * Region id sent with the save. It is taken from the stored entry when editing and replaced
     * whenever ChooseAreaActivity returns a region.
     */
    private String areaId;

    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        context = this;

        readIntent();

        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        flag = intent.getIntExtra("flag",0);
    }

    private void initViews() {
        // The toolbar's back arrow goes through onBackPressed, so it gets the same unsaved-changes
        // prompt as the system back key.
        tbAddAddress.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only flag 1 prefills the form. Any other value, including the default 0, is treated as
        // adding a new address.
        if (flag==1){
            etAddAddressName.setText(AddressSelectBean.beanList.get(position).getUSERNAME());
            etAddAddressPhone.setText(AddressSelectBean.beanList.get(position).getPHONE());
            etAddAddressInfo.setText(AddressSelectBean.beanList.get(position).getAREA_NAME());
            etAddAddressXxdz.setText(AddressSelectBean.beanList.get(position).getADDRESSDETAILS());
            etAddAddressYzbm.setText(AddressSelectBean.beanList.get(position).getZIPCODE());
            tvTitle.setText("修改地址");

            // The default flag is stored as the string "1" or "0"; anything other than "1",
            // including null, leaves the box unchecked.
            defaultFlag = AddressSelectBean.beanList.get(position).getFLAGDEFAULT();
            if ("1".equals(defaultFlag)){
                accbAddAddressDefault.setChecked(true);
            }else{
                accbAddAddressDefault.setChecked(false);
            }

            areaId = AddressSelectBean.beanList.get(position).getAREAID();

        }else{
            tvTitle.setText("新增地址");
        }


        //初始化对话框
        loadingDialog = new LayoutResDialog(context,R.style.MyDialogStyle,R.layout.dialog);
    }
    /**
     * All four clickable views reach this method through the generated binding, which wraps each
     * listener in a debouncing click listener.
     */
    @OnClick({R.id.iv_add_address_location, R.id.et_add_address_info, R.id.accb_add_address_default, R.id.btn_add_address_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_address_location://定位
                break;
            case R.id.et_add_address_info://选择地区信息
                // Request code 1 is matched in onActivityResult, where the picker's reply is
                // applied only when it comes back with result code 4.
                Intent intent = new Intent(this,ChooseAreaActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.accb_add_address_default://是否是默认地址
                // A checkbox toggles before its click listener runs, so isChecked already reflects
                // the new state.
                if (accbAddAddressDefault.isChecked()){
                    defaultFlag = "1";
                }else{
                    defaultFlag = "0";
                }
                break;
            case R.id.btn_add_address_save://保存上传
                // The checks run in order and only the first failing one shows a toast; the postal
                // code and the default flag are not required.
                if (TextUtils.isEmpty(etAddAddressName.getText().toString())){
                    ToastUtil.showErrorToast(context,"收货人不能为空！");
                }else if (TextUtils.isEmpty(etAddAddressPhone.getText().toString())){
                    ToastUtil.showErrorToast(context,"手机号不能为空！");
                }else if (etAddAddressPhone.getText().toString().length()!=11 || !EmptyStringChecker.isEmpty(etAddAddressPhone.getText().toString())){
                    ToastUtil.showErrorToast(context,"请填写正确的手机号！");
                }else if (TextUtils.isEmpty(etAddAddressInfo.getText().toString())){
                    ToastUtil.showErrorToast(context,"地区信息不能为空！");
                }else if (TextUtils.isEmpty(etAddAddressXxdz.getText().toString())){
                    ToastUtil.showErrorToast(context,"详细地址不能为空！");
                }else{
                    // Without a connection no task is started and the form stays as filled.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        if (flag==1){
                            // Editing sends the stored entry's ID together with the current form
                            // values, defaultFlag and areaId.
                            new EditAddressTask(context,AddressSelectBean.beanList.get(position).getID(),etAddAddressName.getText().toString(),etAddAddressPhone.getText().toString(),etAddAddressInfo.getText().toString(),etAddAddressXxdz.getText().toString(),etAddAddressYzbm.getText().toString(),defaultFlag,areaId).execute();
                        }else{
                            // Unlike the edit task, this constructor takes the phone before the
                            // name.
                            new AddAddressTask(context,etAddAddressPhone.getText().toString(), etAddAddressName.getText().toString(),etAddAddressInfo.getText().toString(),etAddAddressXxdz.getText().toString(),etAddAddressYzbm.getText().toString(),defaultFlag,areaId).execute();
                        }
                    } else {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    }
                }
                break;
        }
    }

    /**
     * 接收选择地区的信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and its data is read only when resultCode is 4. Any
        // other result leaves the region, postal code and areaId unchanged, while a successful
        // pick overwrites any postal code already typed.
        switch (requestCode){
            case 1:
                if (resultCode==4){
                    etAddAddressInfo.setText(data.getStringExtra("INFO"));
                    etAddAddressYzbm.setText(data.getStringExtra("ZIPCODE"));
                    areaId = data.getStringExtra("AREAID");
                }
                break;
        }
    }

    /**
     * 判断信息是否改变
     */
    @Override
    public void onBackPressed() {
        // Leaves at once only when the name, phone, region and detailed address are all empty; the
        // postal code and checkbox are not considered. In edit mode the prefilled fields mean the
        // prompt appears unless all four were cleared.
        if (TextUtils.isEmpty(etAddAddressName.getText().toString()) && TextUtils.isEmpty(etAddAddressPhone.getText().toString())
                && TextUtils.isEmpty(etAddAddressInfo.getText().toString()) && TextUtils.isEmpty(etAddAddressXxdz.getText().toString())){
            finish();
        }else{
            //信息修改了，提示退出
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("修改了信息还未保存，确认现在返回吗？");
            // Confirm dismisses the dialog and finishes without saving; cancel only dismisses it
            // and keeps the form open.
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
