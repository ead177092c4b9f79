/*
 * Sends an order line id and a cause text to the Order_RefundConsult_CancelV1_2 web service and
 * updates the Button that started the request. requestRefund runs on the worker thread and
 * serializes the parameters to JSON, then DES-encrypts them with a new key and sends that key
 * RSA-encrypted with the stored public key. It keeps success and message in fields. onRefundResult
 * reads them on the main thread, shows the server message as a success or error toast, and sets
 * the button's enabled state to match.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

public class RefundCancelTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String orderId;
	private String reason;
	/**
	 * Left disabled after a success and re-enabled after any failure.
	 */
	private Button button;
	private String message;
	private int success = 0;

	public RefundCancelTask(Context context, String orderId, String reason, Button button) {
		this.context = context;
		this.orderId = orderId;
		this.reason = reason;
		this.button = button;
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestRefund(params);
	}

	@Override
	protected void onPostExecute(String s) {
		onRefundResult(s);
	}

	protected String requestRefund(Void... params) {
		// 获取本地缓存信息
		SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
		String userCode = sp.getString("USERCODE", "");
		String phone = sp.getString("PHONE", "");
		String publicKey = sp.getString("PUBLICKEY", "");

		// 用于des加密的密钥
		String key = DesUtils.generateDesKey();

		// Null when the stored public key cannot be parsed or encryption throws; the request is
		// still sent.
		String encryptKey = null;
		// rsa加密密钥
		try {
			encryptKey = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, String> ParamsMap = new HashMap<>();
		ParamsMap.put("tmp_usercode", userCode);
		ParamsMap.put("tmp_orderListId", orderId);
		ParamsMap.put("tmp_cause", reason);

		// serializeNulls keeps a null cause or order id in the JSON as a key with a null value.
		Gson gson = new GsonBuilder().serializeNulls().create();

		String paramsJson = gson.toJson(ParamsMap);

		String params_cancel = DesUtils.encryptDes(paramsJson, key);

		Map<String, Object> rawParams = new HashMap<>();
		rawParams.put("tmp_phone", phone);
		rawParams.put("tmp_params", params_cancel);
		rawParams.put("tmp_key", encryptKey);

		try {
			SoapObject so = new WebServiceDsClient().callWebService("Order_RefundConsult_CancelV1_2", rawParams);
			if (so != null) {
				String result = so.getPropertyAsString(0);
				JSONObject jsonObject = new JSONObject(result);
				success = jsonObject.getInt("success");
				message = jsonObject.getString("message");
			} else {
				message = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always null; onRefundResult works only from the success and message fields.
		return null;
	}

	protected void onRefundResult(String s) {
		super.onPostExecute(s);
		// Only a success value of 1 disables the button; when no reply arrived, the error toast
		// gets an empty message.
		if (success == 1) {
			ToastUtil.showSuccessToast(context, message);
			// 成功后按钮置为禁用状态
			button.setEnabled(false);
		} else {
			ToastUtil.showErrorToast(context, message);
			button.setEnabled(true);
		}
	}
}
