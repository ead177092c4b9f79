/*
 * Removes one cart entry by id through the SP_CartDeleteV1_2 web service and reports the outcome
 * to a CartDeleteCallback. onPreExecute shows a loading dialog that cannot be cancelled, and
 * onDeleteResult dismisses it. requestDelete runs on the worker thread and DES-encrypts the JSON
 * parameters with a new key, which it sends RSA-encrypted with the stored public key. It leaves
 * success and message in fields that onDeleteResult reads on the main thread. setCallback returns
 * the task so it can be chained before execute, and it must be called first because the result is
 * delivered only through it.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

public class CartDeleteTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private CartDeleteCallback callback;
	private String cartId;
	private String message;
	private int success = 0;
	LayoutResDialog loadingDialog;

	public CartDeleteTask(Context context, String cartId) {
		this.context = context;
		this.cartId = cartId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
		// Keeps the back button from closing the dialog while the delete request runs.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestDelete(params);
	}

	@Override
	protected void onPostExecute(String s) {
		onDeleteResult(s);
	}

	/**
	 * Returns null; the outcome is carried in the success and message fields.
	 */
	protected String requestDelete(Void... params) {
		// 获取本地缓存信息
		SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
		String userCode = sp.getString("USERCODE", "");
		String phone = sp.getString("PHONE", "");
		String publicKey = sp.getString("PUBLICKEY", "");

		// 用于des加密的密钥
		String key = DesUtils.generateDesKey();

		// Null when the public key is missing or malformed; the request is still sent.
		String encryptKey = null;
		// rsa加密密钥
		try {
			encryptKey = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, String> ParamsMap = new HashMap<String, String>();
		ParamsMap.put("tmp_usercode", userCode);
		ParamsMap.put("tmp_cartID", cartId);
		Gson gson = new GsonBuilder().serializeNulls().create();
		String paramsJson = gson.toJson(ParamsMap);
		String params_delete = DesUtils.encryptDes(paramsJson, key);

		Map<String, Object> rawParams = new HashMap<String, Object>();
		rawParams.put("tmp_phone", phone);
		rawParams.put("tmp_params", params_delete);
		rawParams.put("tmp_key", encryptKey);
		try {
			SoapObject so = new WebServiceDsClient().callWebService("SP_CartDeleteV1_2", rawParams);
			if (so != null) {
				String result = so.getPropertyAsString(0);
				JSONObject jsonObject = new JSONObject(result);

				// 获取返回的数据
				success = jsonObject.getInt(
						"success");
				message = jsonObject.getString(
						"message");
			} else {
				message = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = "";
		}
		return null;
	}

	protected void onDeleteResult(String s) {
		super.onPostExecute(s);
		loadingDialog.dismiss();
		// Only a success value of 1 counts; when no reply arrived, onFailure receives an empty
		// message.
		if (success == 1) {
			callback.onDeleted();
		} else {
			callback.onFailure(
					message);
		}

	}

	public CartDeleteTask setCallback(CartDeleteCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Exactly one of these methods is called per completed run, on the main thread.
	 */
	public interface CartDeleteCallback {

		void onDeleted();

		void onFailure(String msg);
	}
}
