/*
 * Adds a quantity of one goods item to the user's cart through the SP_CartAdd_V1_2 web service
 * while a loading dialog is shown. onPreExecute shows the dialog, and addToCart builds and sends
 * the request on the worker thread, storing success and message in fields. showResult then
 * dismisses the dialog on the main thread and either shows a confirmation layout for one second or
 * toasts the error. The parameters are serialized to JSON and DES-encrypted with a newly generated
 * key, and that key is sent RSA-encrypted with the public key stored in UserInfos.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

public class CartAddTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private String userCode;
	private String phone;
	private String userId;
	private String goodsId;
	private String goodsNum;
	private int success = 0;
	private String message;
	/**
	 * Created in onPreExecute; both showResult and onCancelled dismiss it.
	 */
	private LayoutResDialog loadingDialog;

	public CartAddTask(Context context, String goodsId, String goodsNum) {
		this.context = context;
		this.goodsId = goodsId;
		this.goodsNum = goodsNum;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 显示加载框
		loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
		loadingDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return addToCart(params);
	}

	@Override
	protected void onPostExecute(String s) {
		showResult(s);
	}

	/**
	 * Always returns null; the outcome reaches showResult through the success and message fields.
	 */
	protected String addToCart(Void... params) {
		// 获取本地缓存信息
		SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
		userCode = sp.getString("USERCODE", "");
		phone = sp.getString("PHONE", "");
		userId = sp.getString("ID", "");
		String publicKey = sp.getString("PUBLICKEY", "");

		// 用于des加密的密钥
		String key = DesUtils.generateDesKey();

		// Stays null if the stored public key cannot be parsed or encryption throws; the request
		// is still sent, with a null tmp_key.
		String encryptKey = null;
		// rsa加密密钥
		try {
			encryptKey = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, String> ParamsMap = new HashMap<>();
		ParamsMap.put("tmp_usercode", userCode);
		ParamsMap.put("tmp_userID", userId);
		ParamsMap.put("tmp_shangpinID", goodsId);
		ParamsMap.put("tmp_shangpinNum", goodsNum);
		// serializeNulls keeps entries whose value is null, so a null goods id or count still
		// appears as a key in the encrypted JSON.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String paramsJson = gson.toJson(ParamsMap);
		String params_edit = DesUtils.encryptDes(paramsJson, key);

		Map<String, Object> rawParams = new HashMap<>();
		rawParams.put("tmp_phone", phone);
		rawParams.put("tmp_params", params_edit);
		rawParams.put("tmp_key", encryptKey);
		// When the task was already cancelled, no call is made; AsyncTask then runs onCancelled
		// instead of onPostExecute.
		if (!isCancelled()) {
			try {
				SoapObject so = new WebServiceDsClient().callWebService("SP_CartAdd_V1_2", rawParams);
				if (so != null) {
					String result = so.getPropertyAsString(0);
					JSONObject jsonObject = new JSONObject(result);

					// 获取返回的数据
					success = jsonObject.getInt("success");
					message = jsonObject.getString("message");

				} else {
					message = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				message = "";
			}
		}
		return null;
	}

	protected void showResult(String s) {
		super.onPostExecute(s);
		loadingDialog.dismiss();
		if (success == 1) {
			final AlertDialog dialog = new AlertDialog.Builder(context, R.style.MyDialogStyle).create();
			dialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_details, null));
			dialog.show();
			// The Handler is created on the main thread, where showResult runs, so the dismiss
			// runs there after 1000 ms.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			} , 1000);
		} else {
			ToastUtil.showErrorToast(context, message);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// The null check covers a cancel that happens before onPreExecute has created the dialog.
		if (loadingDialog != null && loadingDialog.isShowing() == true) {
			loadingDialog.dismiss();
		}
	}
}
