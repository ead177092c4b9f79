/*
 * Sends an edited cart, which the caller has already serialized to JSON, to the SP_CartEditV1_2
 * web service and reports the outcome to a CartEditCallback. requestEdit wraps the cart JSON and
 * the user code in an outer JSON object, DES-encrypts it with a new key and RSA-encrypts that key
 * with the stored public key. onEditResult then calls onEdited or onFailure on the main thread. No
 * dialog is shown, and setCallback must be called before execute.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

public class CartEditTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String cartJson;
	private String message;
	private int success = 0;

	public CartEditTask(Context context, String cartJson) {
		this.context = context;
		this.cartJson = cartJson;
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestEdit(params);
	}

	@Override
	protected void onPostExecute(String s) {
		onEditResult(s);
	}

	protected String requestEdit(Void... params) {
		// 获取本地缓存信息
		SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
		String userCode = sp.getString("USERCODE", "");
		String phone = sp.getString("PHONE", "");
		String publicKey = sp.getString("PUBLICKEY", "");

		Map<String, String> ParamsMap = new HashMap<>();
		ParamsMap.put("tmp_usercode", userCode);
		// The cart JSON is stored as a string value, so it appears escaped inside the outer JSON
		// rather than as a nested object.
		ParamsMap.put("tmp_jsonCart", cartJson);
		// 对参数进行转换并使用des算法进行加密
		Gson gson = new Gson();

		String jsonJsonCart = gson.toJson(ParamsMap);
		// 用于des加密的密钥
		String key = DesUtils.generateDesKey();

		String params_edit = DesUtils.encryptDes(jsonJsonCart, key);

		// Null if the public key cannot be parsed or encryption throws; the call still goes out.
		String encryptKey = null;
		// rsa加密密钥
		try {
			encryptKey = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 服务器方法SP_CartEditV1_2参数
		Map<String, Object> param = new HashMap<>();
		param.put("tmp_phone", phone);
		param.put("tmp_params", params_edit);
		param.put("tmp_key", encryptKey);
		// 返回服务器数据
		SoapObject so;
		try {
			so = new WebServiceDsClient().callWebService("SP_CartEditV1_2", param);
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
			message = "";
		}

		return null;
	}

	protected void onEditResult(String s) {
		super.onPostExecute(s);
		// Only 1 means success; an absent reply gives onFailure an empty message.
		if (success == 1) {
			callback.onEdited();
		} else {
			callback.onFailure(message);
		}
	}

	private CartEditCallback callback;

	public CartEditTask setCallback(CartEditCallback callback) {
		this.callback = callback;
		return this;
	}

	public interface CartEditCallback {

		void onEdited();

		void onFailure(String msg);
	}
}
