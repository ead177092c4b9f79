/*
 * Receives the WeChat payment result and, on success, asks the server whether the order in the
 * static orderNo was really paid. The static payType picks the query API, and the user code and
 * phone come from the UserInfos preferences. A non-cancelable progress dialog stays up until
 * OrderQueryTask reports back, after which the activity finishes. A user cancel finishes at once,
 * ERR_COMM shows a toast, and other codes do nothing.
 */
package com.bridarex.onlinesales.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.password.OrderQueryTask;
import com.bridarex.onlinesales.bean.pay.OrderQueryBean;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 1 selects the order query and 2 the phone bill query. Any other value leaves the API name
     * null when the task is built.
     */
    public static int payType = 0;// 判断支付 订单支付 or 充话费支付
    //微信支付使用 拿到订单doc
    public static String orderNo;
    private IWXAPI wxApi;
    private LayoutResDialog progressDialog;

    LinearLayout resultLayout;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

        resultLayout= (LinearLayout) findViewById(R.id.linear_result);
    	
    	wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for later reads. The new intent is handled too,
		// because a result can arrive while this activity already exists.
		setIntent(intent);

		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                SharedPreferences prefs = getSharedPreferences("UserInfos", MODE_PRIVATE);
                // Empty strings are used when no user is stored, and they are still sent with the
                // query.
                String usercode = prefs.getString("USERCODE", "");
                String phoneNumber = prefs.getString("PHONE", "");

                progressDialog = new LayoutResDialog(this, R.style.MyDialogStyle, R.layout.dialog);
                // Not cancelable, so the user cannot leave until one of the two listener methods
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                // 向服务器去查询是否支付成功。
                String orderQueryAPi = null;
                switch (payType) {
                    case 1:
                        orderQueryAPi = "Order_QueryV1_2";
                        break;
                    case 2:
                        orderQueryAPi = "BillChargeQueryV1_2";
                        break;
                }

                OrderQueryTask task = new OrderQueryTask(
                        this, orderQueryAPi, usercode, phoneNumber, orderNo);
                task.setListener(new OrderQueryTask.OrderQueryListener() {
                    @Override
                    public void onOrderFound(OrderQueryBean mResultBean) {
                        progressDialog.dismiss();
                        // A success value of 1 shows the result layout, and anything else shows
                        // the server's message. finish runs in both cases.
                        if (mResultBean.getSuccess() == 1){
                            resultLayout.setVisibility(View.VISIBLE);

                        }
                        else {
                            ToastUtil.showErrorToast(WXPayEntryActivity.this, mResultBean.getMessage());
                        }
                        finish();
                    }

                    @Override
                    public void onOrderError(String errorMsg) {
                        progressDialog.dismiss();
                        ToastUtil.showErrorToast(WXPayEntryActivity.this, errorMsg);
                        finish();
                    }
                });
                task.execute();
                break;
            }

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            // The default label comes before ERR_COMM, but Java matches cases by value, so
            // ERR_COMM still reaches its own branch.
            default:
                //未知错误
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtil.showErrorToast(getApplicationContext(), "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、您的微信账号异常等。");
                break;
        }


    }


}
