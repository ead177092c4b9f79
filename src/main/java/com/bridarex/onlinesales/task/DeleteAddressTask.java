/*
 * Deletes one delivery address through Address_Delete and, on success, removes it from the static
 * AddressSelectBean.beanList and refreshes the adapter. A loading dialog that cannot be cancelled
 * is shown in onPreExecute and dismissed in onPostExecute, bracketing the request. The address id
 * is read from beanList at the given position on the background thread, and the same position is
 * removed afterwards. The list therefore must not be reordered or shrunk while the task runs.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.AddressAdapter;
import com.bridarex.onlinesales.bean.AddressSelectBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONObject;

/**
 * 删除收货地址，成功后从列表中移除
 */
public class DeleteAddressTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private AddressAdapter adapter;
	private int position;
	private String message;
	/**
	 * Starts at 0 and becomes 1 only when the server reports success; every other outcome shows
	 * message in an error toast.
	 */
	private int success = 0;
	LayoutResDialog loadingDialog;

	public DeleteAddressTask(Context context, AddressAdapter adapter, int position) {
		this.context = context;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
		// Setting cancelable to false keeps the back key from closing the dialog, so the user
		// cannot act on the list until onPostExecute.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		// 获取本地缓存信息
		SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
		String userCode = sp.getString("USERCODE", "");
		String phone = sp.getString("PHONE", "");
		String publicKey = sp.getString("PUBLICKEY", "");

		// 用于des加密的密钥
		String key = DesUtils.generateDesKey();

		String encryptKey = null;
		// rsa加密密钥
		try {
			encryptKey = RsaUtil.encryptRsa(key, RsaUtil.publicKeyFromBase64(publicKey));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("tmp_usercode", userCode);
		// The id is looked up here rather than passed in, so position must still index the same
		// list the adapter displays.
		paramsMap.put("tmp_addressId", AddressSelectBean.beanList.get(position).getID());
		Gson gson = new GsonBuilder().serializeNulls().create();
		String paramsJson = gson.toJson(paramsMap);
		String paramsDelete = DesUtils.encryptDes(paramsJson, key);

		Map<String, Object> rawParams = new HashMap<String, Object>();
		rawParams.put("tmp_phone", phone);
		rawParams.put("tmp_params", paramsDelete);
		rawParams.put("tmp_key", encryptKey);
		try {
			SoapObject so = new WebServiceDsClient().callWebService("Address_Delete", rawParams);
			if (so != null) {
				String result = so.getPropertyAsString(0);
				JSONObject jsonObject = new JSONObject(result);
				success = jsonObject.getInt("success");
				message = jsonObject.getString("message");
			} else {
				// A null response and a thrown exception both produce this same busy-network text
				// for the error toast.
				message = "网络比较繁忙，请稍后再试！";
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = "网络比较繁忙，请稍后再试！";
		}
		return null;
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		loadingDialog.dismiss();
		if (success == 1) {
			// 适配器持有同一个列表，移除后刷新
			AddressSelectBean.beanList.remove(position);
			adapter.notifyDataSetChanged();
			ToastUtil.showSuccessToast(context, message);
		} else {
			ToastUtil.showErrorToast(context, message);
		}
	}
}
