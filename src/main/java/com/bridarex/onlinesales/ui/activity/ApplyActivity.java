/*
 * Shows a refund or exchange application form for one order line, fills it from the server, and
 * sends it as an encrypted multipart upload. onCreate reads the stored user credentials and the
 * intent's flag and order-line id, sets up the form for the mode the flag picks, then requests the
 * order line's details, from which the refundable maximum is computed. Goods status and reason are
 * both chosen from a bottom popup that reads the shared causes list and dims the window while it
 * is open. Photos come back through onActivityResult into the images list shown in a three-column
 * grid. On submit, the fields the mode requires are checked before submitApply builds and uploads
 * the request.
 */
package com.bridarex.onlinesales.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.PhotoAdapter;
import com.bridarex.onlinesales.adapter.PopupAdapter;
import com.bridarex.onlinesales.bean.CauseBean;
import com.bridarex.onlinesales.bean.UploadBean;
import com.bridarex.onlinesales.bean.order.OrderRefundInfoBean;
import com.bridarex.onlinesales.intent.PhotoPickerIntent;
import com.bridarex.onlinesales.intent.PhotoPreviewIntent;
import com.bridarex.onlinesales.listener.ItemClickListener;
import com.bridarex.onlinesales.listener.RowActionListener;
import com.bridarex.onlinesales.listener.UploadListener;
import com.bridarex.onlinesales.order.OrderRefundInfoTask;
import com.bridarex.onlinesales.task.RefundCauseTask;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.FileUploader;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.PhotoCaptureHelper;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.SelectionMode;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ApplyActivity extends AppCompatActivity {

    private Context context;
    @BindView(R.id.tb_apply_back)
    Toolbar tbApplyBack;
    @BindView(R.id.tv_apply_tittle)
    TextView tvApplyTittle;
    @BindView(R.id.sdv_apply_img)
    SimpleDraweeView sdvApplyImg;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_apply_guige)
    TextView tvApplyGuige;
    @BindView(R.id.tv_apply_price_number)
    TextView tvApplyPriceNumber;
    @BindView(R.id.tv_apply_tran_price)
    TextView tvApplyTranPrice;
    @BindView(R.id.rl_apply_goods)
    RelativeLayout rlApplyGoods;
    @BindView(R.id.tv_apply_type)
    TextView tvApplyType;
    @BindView(R.id.tv_apply_status)
    TextView tvApplyStatus;
    @BindView(R.id.rl_apply_status)
    RelativeLayout rlApplyStatus;
    @BindView(R.id.tv_apply_cause)
    TextView tvApplyCause;
    @BindView(R.id.tv_apply_why)
    TextView tvApplyWhy;
    @BindView(R.id.rl_apply_cause)
    RelativeLayout rlApplyCause;
    @BindView(R.id.tv_apply_sum1)
    TextView tvApplySum1;
    @BindView(R.id.et_apply_sum)
    EditText etApplySum;
    @BindView(R.id.ll_apply_sum)
    LinearLayout llApplySum;
    @BindView(R.id.tv_apply_caption)
    TextView tvApplyCaption;
    @BindView(R.id.et_apply_caption)
    EditText etApplyCaption;
    @BindView(R.id.rv_apply)
    RecyclerView rvApply;
    @BindView(R.id.btn_apply_submit)
    Button btnApplySubmit;
    private String userCode;
    private String phone;
    private String publicKey;
    private String orderListId;
    /**
     * Backing list for whichever popup is open. It is refilled with the two fixed goods-status
     * options or with the server reasons just before each showPopup, and the item click handlers
     * read it by position.
     */
    private List<String> causes = new ArrayList<>();
    private PopupWindow popupWindow;
    private View popupView;
    private Button popupCloseButton;
    private RecyclerView popupRecycler;
    private TextView popupTitle;
    /**
     * Last reason response. Its data entries are in the same order as causes, so one popup
     * position indexes both.
     */
    private CauseBean causeBean;
    /**
     * Mode from the intent's flag extra: 0 refund only, 1 return and refund, 2 exchange. Any other
     * value leaves the labels and refundType as they were, and submit then does nothing.
     */
    private String refundFlag;
    private String refundType;
    /**
     * Sent as tmp_shangpinType. It is fixed to "0" in modes 1 and 2 and chosen in the status popup
     * in mode 0, where it stays null until then.
     */
    private String goodsStatus;
    /**
     * Server id of the picked reason, set only by the reason popup's click handler.
     */
    private String causeId;
    /**
     * Refund cap: unit price times quantity plus shipping. It stays 0 until requestRefundInfo
     * succeeds.
     */
    private double maxSum;
    private PhotoCaptureHelper photoHelper = new PhotoCaptureHelper(this);
    /**
     * Paths of the chosen photos. The grid adapter shows this list, the picker starts from it, and
     * it is uploaded as tmp_img.
     */
    private ArrayList<String> images = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private LayoutResDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refunds);
        ButterKnife.bind(this);
        context = this;

        // initData must run first because initViews branches on refundFlag, and requestRefundInfo
        // needs loadingDialog and the credentials. initViews runs before the request so the amount
        // watcher is already installed when the response fills etApplySum.
        initData();
        initViews();
        requestRefundInfo();
    }

    private void initData() {
        loadingDialog = new LayoutResDialog(ApplyActivity.this, R.style.MyDialogStyle, R.layout.dialog);

        // Missing preferences fall back to empty strings, not null.
        SharedPreferences sp = getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        userCode = sp.getString("USERCODE", "");
        phone = sp.getString("PHONE", "");
        publicKey = sp.getString("PUBLICKEY", "");

        Intent intent = getIntent();
        refundFlag = intent.getStringExtra("flag");
        orderListId = intent.getStringExtra("orderListID");

    }

    /**
     * Loads the order line's details with the stored user code and phone, then fills the goods
     * card, the default amount and the cap hint; failures and a non-1 success flag are shown as
     * error toasts.
     */
    private void requestRefundInfo() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            new OrderRefundInfoTask(userCode, phone, orderListId).setCallback(new OrderRefundInfoTask.OrderRefundInfoCallback() {
                @Override
                public void onSuccess(OrderRefundInfoBean result) {
                    loadingDialog.dismiss();
                    if (result.getSuccess() == 1) {

                        // Only the first data entry is used; null or empty data leaves the card
                        // blank and maxSum at 0.
                        if (result.getData() != null && result.getData().size() > 0) {

                            OrderRefundInfoBean.Data data = result.getData().get(0);

                            // Example: price "10.50", quantity "2", shipping "5" gives 10.5 × 2 +
                            // 5 = 26.0.
                            maxSum = Double.parseDouble(data.getSHANGPIN_PRICE()) * Integer.parseInt(data.getSHANGPIN_NUM())
                                    + Double.parseDouble(data.getTRANSPORTPRICE());
                            sdvApplyImg.setImageURI(data.getSHANGPIN_IMAGEURL());
                            tvApplyName.setText(data.getSHANGPIN_NAME());
                            tvApplyGuige.setText("规格:" + data.getSHANGPIN_GUIGE());
                            tvApplyPriceNumber.setText("¥" + data.getSHANGPIN_PRICE() + " ×" + data.getSHANGPIN_NUM());
                            tvApplyTranPrice.setText("运费:¥" + data.getTRANSPORTPRICE());
                            // maxSum is assigned before this setText, so the watcher, which fires
                            // on it, compares against the new cap and leaves "26.00" as it is.
                            etApplySum.setText(String.format(Locale.US, "%.2f", maxSum));
                            tvApplySum1.setText("最多¥" + String.format("%.2f", maxSum) + "，含发货邮费¥" + data.getTRANSPORTPRICE());

                        }

                    } else {
                        ToastUtil.showErrorToast(context, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, errorMsg);
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    private void initViews() {
        tbApplyBack.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etApplySum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Calling setText in here fires this watcher again. The rewritten text passes every
            // check on that pass, so the recursion ends after one extra call.
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the amount at most maxSum and with at most two decimals
                int posDot = s.toString().indexOf(".");
                if (!"".equals(s.toString())) {
                    // A lone dot becomes "0.", so parseDouble below never sees a bare ".".
                    if (".".equals(s.toString())) {
                        etApplySum.setText("0.");
                    } else if (Double.parseDouble(s.toString()) > maxSum) {
                        etApplySum.setText(String.format(Locale.US, "%.2f", maxSum));
                    } else if (posDot != -1) {
                        // Example: "12.345" has posDot 2 and length 6, and 6 − 1 − 2 = 3 > 2, so
                        // one char is dropped, giving "12.34". A longer paste such as "12.3456"
                        // loses one char per pass until it fits.
                        if ((s.toString().length() - 1 - posDot) > 2) {
                            etApplySum.setText(s.toString().substring(0, s.toString().length() - 1));
                        }
                    }

                    // setText puts the caret at the start, so it is moved back to the end.
                    etApplySum.setSelection(etApplySum.getText().toString().length());
                }
            }
        });

        // Each mode sets its labels, which of the status and amount rows are visible, and the
        // refundType sent on submit; modes 1 and 2 also fix goodsStatus, because their status row
        // is hidden.
        if ("0".equals(refundFlag)) {
            tvApplyTittle.setText("申请退款");
            tvApplyType.setText("仅退款");
            rlApplyStatus.setVisibility(View.VISIBLE);
            tvApplyCause.setText("退款原因");
            llApplySum.setVisibility(View.VISIBLE);
            tvApplySum1.setVisibility(View.VISIBLE);
            tvApplyCaption.setText("退款说明：");

            refundType = "0";
        } else if ("1".equals(refundFlag)) {
            tvApplyTittle.setText("申请退款");
            tvApplyType.setText("退货退款");
            rlApplyStatus.setVisibility(View.GONE);
            tvApplyCause.setText("退款原因");
            llApplySum.setVisibility(View.VISIBLE);
            tvApplySum1.setVisibility(View.VISIBLE);
            tvApplyCaption.setText("退款说明：");

            refundType = "1";
            goodsStatus = "0";
        } else if ("2".equals(refundFlag)) {
            tvApplyTittle.setText("申请换货");
            tvApplyType.setText("换货");
            rlApplyStatus.setVisibility(View.GONE);
            tvApplyCause.setText("换货原因");
            llApplySum.setVisibility(View.GONE);
            tvApplySum1.setVisibility(View.GONE);
            tvApplyCaption.setText("换货说明：");

            refundType = "2";
            goodsStatus = "0";
        }

        // Photo grid of three columns backed directly by images, so later changes only need a
        // notify.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        photoAdapter = new PhotoAdapter(context, images, "1");
        rvApply.setLayoutManager(staggeredGridLayoutManager);
        rvApply.setAdapter(photoAdapter);
        // The adapter reports two actions. The first opens the picker and the second previews the
        // tapped photo; results return to onActivityResult under request codes 11 and 22.
        photoAdapter.setClickListener(new RowActionListener() {
            @Override
            public void onFirstRowAction(View view, int position) {
                PhotoPickerIntent intent = new PhotoPickerIntent(context);
                intent.setSelectCountMode(SelectionMode.MULTI);
                intent.setShowCamera(true);
                // At most three photos. The current selection is passed as the default, so the
                // picker starts from it rather than adding to it.
                intent.setMaxSelectCount(3);
                intent.setDefaultResult(images);
                startActivityForResult(intent, 11);
            }

            @Override
            public void onSecondRowAction(View view, int position) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(position);
                intent.setPhotos(images);
                intent.setCanDelete(true);
                startActivityForResult(intent, 22);
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    @OnClick({R.id.rl_apply_status, R.id.rl_apply_cause, R.id.btn_apply_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_apply_status:
                // The two status options are fixed locally. dimWindow runs before showPopup, and
                // the popup's dismiss listener undoes it.
                causes.clear();
                causes.add("已收到货");
                causes.add("未收到货");
                dimWindow();
                showPopup("0");
                break;
            case R.id.rl_apply_cause:
                // Reasons are fetched from the server on every tap; the popup opens only after
                // they arrive.
                requestCauses();

                break;
            case R.id.btn_apply_submit:
                // Checks run in order per mode, and the first failing one shows a toast. Mode 2
                // needs only a reason. Mode 0 also needs a goods status and an amount above 0.
                // Mode 1 needs a reason and an amount, but no status, since goodsStatus is fixed.
                // The watcher has already capped the amount at maxSum.
                if ("2".equals(refundFlag)) {
                    if (TextUtils.isEmpty(tvApplyWhy.getText().toString())) {
                        ToastUtil.showErrorToast(context, "请选择换货原因！");
                    } else if (NetworkUtils.isNetworkAvailable(context)) {
                        submitApply();
                    } else {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    }
                } else if ("0".equals(refundFlag)) {
                    if (TextUtils.isEmpty(tvApplyStatus.getText().toString())) {
                        ToastUtil.showErrorToast(context, "请选择货物状态！");
                    } else if (TextUtils.isEmpty(tvApplyWhy.getText().toString())) {
                        ToastUtil.showErrorToast(context, "请选择退款原因！");
                    } else if (TextUtils.isEmpty(etApplySum.getText().toString())
                            || (Double.parseDouble(etApplySum.getText().toString()) <= 0)) {
                        ToastUtil.showErrorToast(context, "退款金额必须大于0！");
                    } else if (NetworkUtils.isNetworkAvailable(context)) {
                        submitApply();
                    } else {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    }
                } else if ("1".equals(refundFlag)) {
                    if (TextUtils.isEmpty(tvApplyWhy.getText().toString())) {
                        ToastUtil.showErrorToast(context, "请选择退款原因！");
                    } else if (TextUtils.isEmpty(etApplySum.getText().toString())
                            || (Double.parseDouble(etApplySum.getText().toString()) <= 0)) {
                        ToastUtil.showErrorToast(context, "退款金额必须大于0！");
                    } else if (NetworkUtils.isNetworkAvailable(context)) {
                        submitApply();
                    } else {
                        ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
                    }
                }
                break;
        }
    }

    private void requestCauses() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            new RefundCauseTask(context).setListener(new RefundCauseTask.RefundCauseCallback() {
                @Override
                public void onSuccess(CauseBean result) {
                    loadingDialog.dismiss();

                    // Rebuilt in server order, so position pos in causes matches entry pos in
                    // causeBean.data.
                    causes.clear();
                    causeBean = result;
                    for (int i = 0; i < causeBean.getData().size(); i++) {
                        causes.add(causeBean.getData().get(i).getCAUSE());
                    }

                    dimWindow();
                    showPopup("1");
                }

                @Override
                public void onFailure(String errorMsg) {
                    loadingDialog.dismiss();
                    ToastUtil.showErrorToast(context, errorMsg);
                }
            }).execute();
        } else {
            ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
        }
    }

    /**
     * Builds a fresh view, adapter and PopupWindow on each call, anchored to the bottom of the
     * window. Flag "0" lists goods statuses and flag "1" lists reasons; the click handler writes
     * the pick into the form and dismisses the popup.
     */
    private void showPopup(String flag) {
        popupView = LayoutInflater.from(context).inflate(R.layout.common_popupwindow, null, false);
        popupTitle = popupView.findViewById(R.id.tv_popu_tittle);
        popupRecycler = popupView.findViewById(R.id.rv_popu);
        popupCloseButton = popupView.findViewById(R.id.btn_popu_close);
        popupCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Adapter over the shared causes list, which the caller has just filled.
        PopupAdapter popupAdapter = new PopupAdapter(causes);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        popupRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        popupRecycler.setLayoutManager(layoutManager);
        popupRecycler.setAdapter(popupAdapter);

        if ("0".equals(flag)) {
            popupTitle.setText("货物状态");

            popupAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    // Maps the picked label to goodsStatus: the first option to "0", the second to
                    // "1".
                    tvApplyStatus.setText(causes.get(pos));
                    if ("已收到货".equals(tvApplyStatus.getText().toString())) {
                        goodsStatus = "0";
                    } else if ("未收到货".equals(tvApplyStatus.getText().toString())) {
                        goodsStatus = "1";
                    }
                    popupWindow.dismiss();
                }
            });
        } else if ("1".equals(flag)) {
            if ("2".equals(refundFlag)) {
                popupTitle.setText("换货原因");
            } else {
                popupTitle.setText("退款原因");
            }

            popupAdapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    tvApplyWhy.setText(causes.get(pos));
                    // Equal whenever causes was built from the current causeBean, since both share
                    // order; the matching entry's ID becomes causeId.
                    if (causes.get(pos).equals(
                            causeBean.getData().get(pos).getCAUSE())) {
                        causeId = causeBean.getData().get(pos).getID();
                    }
                    popupWindow.dismiss();
                }
            });
        }

        popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Whichever way the popup closes (close button, item tap or outside touch), this restores
        // full opacity, undoing dimWindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindow();
            }
        });
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            restoreWindow();
        }
        popupWindow.showAtLocation(rlApplyCause, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.style.popup_anim);
    }

    /**
     * Dims the whole activity window to 30% opacity behind the popup; restoreWindow sets it back
     * to 1.
     */
    private void dimWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = .3f;
        getWindow().setAttributes(layoutParams);
    }

    private void restoreWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Runs only after onViewClicked's checks pass. Form values go into an inner map that is
     * serialised to JSON and encrypted, and the outer multipart fields carry only the phone, that
     * ciphertext and the wrapped key.
     */
    private void submitApply() {
        Map<String, String> params = new HashMap<>();
        params.put("tmp_usercode", userCode);
        params.put("tmp_orderListId", orderListId);
        params.put("tmp_refundType", refundType);
        params.put("tmp_shangpinType", goodsStatus);
        params.put("tmp_cause", causeId);
        params.put("tmp_beizhu", etApplyCaption.getText().toString());
        params.put("tmp_fee", etApplySum.getText().toString());

        // The parameters are encrypted with a fresh key, which is itself encrypted with the stored public key
        String paramsStr = new Gson().toJson(params);
        // The generated key encrypts the JSON, and RsaUtil then encrypts that key with the stored
        // Base64 public key.
        String key = DesUtils.generateDesKey();
        String data = DesUtils.encryptDes(paramsStr, key);
        // If wrapping the key throws, the exception is only printed and tmp_key goes out as null.
        String rsa = null;
        try {
            rsa = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("tmp_phone", phone);
        parameters.put("tmp_params", data);
        parameters.put("tmp_key", rsa);

        // All selected photo paths are sent under the one field tmp_img; the list may be empty.
        Map<String, List<String>> files = new HashMap<>();
        files.put("tmp_img", images);

        FileUploader.upload(context, "MyFragment", 1, "http://sales.example/WebService/PhoneDS/SP_RefundV1_2.ashx",
                parameters, files
                , new UploadListener() {
                    @Override
                    public void onUploaded(UploadBean result) {
                        ToastUtil.showSuccessToast(context, "申请成功");
                        ApplyActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current selection stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: only the path held by photoHelper is used, and it replaces the
                // whole selection.
                case 1:
                    // photo taken with the camera
                    if (photoHelper.getCurrentPhotoPath() != null) {
                        photoHelper.addToGallery();
                        String originalPath = photoHelper.getCurrentPhotoPath();
                        ArrayList<String> result = new ArrayList<>();
                        result.add(originalPath);
                        setImages(result);
                    }
                    break;
                case 11:
                    // The picker returns the full new selection, which replaces images.
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    setImages(result);
                    break;
                case 22:
                    // Preview returns the photos left after any deletions.
                    ArrayList<String> previewResult = data.getStringArrayListExtra("preview_result");
                    setImages(previewResult);
                    break;
            }
        }
    }

    /**
     * Clears and refills the same images list object instead of assigning a new one, so the
     * adapter built in initViews still shows it after notifyDataSetChanged. A new adapter is built
     * only if none exists yet.
     */
    private void setImages(ArrayList<String> path) {
        if (images == null) {
            images = new ArrayList<>();
        }
        images.clear();
        images.addAll(path);
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(context, images, "1");
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            photoAdapter = new PhotoAdapter(context, images, "1");
            rvApply.setLayoutManager(staggeredGridLayoutManager);
            rvApply.setAdapter(photoAdapter);
        } else {
            photoAdapter.notifyDataSetChanged();
        }
    }
}
