/*
 * Loads the province list from the Address_AreaProvinces web service and hands it to a
 * ProvinceCallback on the main thread. loadProvinces parses the reply with Gson into a
 * ProvinceBean field. deliverResult then calls onProvinceLoaded for a non-null bean and otherwise
 * calls onFailure with an empty message. setCallback returns the task so it can be chained, and it
 * must be set before execute.
 */
package com.bridarex.onlinesales.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.ProvinceBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProvinceLoadTask extends AsyncTask<Void, Void, Void> {

	private String appCode;
	private ProvinceBean province;
	private ProvinceCallback callback;

	public ProvinceLoadTask(String appCode) {
		this.appCode = appCode;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadProvinces(params);
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		deliverResult(aVoid);
	}

	/**
	 * Any exception is caught and printed, leaving province null so that deliverResult reports a
	 * failure.
	 */
	protected Void loadProvinces(Void... params) {
		try {
			Map<String, Object> rawParams = new HashMap<>();
			// 参数
			rawParams.put("tmp_appcode", "");

			// 调用服务器方法 Address_AreaProvinces
			SoapObject so = new WebServiceDsClient().callWebService("Address_AreaProvinces", rawParams);
			if (so != null) {
				String result = so.getPropertyAsString(0);
				Gson gson = new Gson();
				// Gson returns null for an empty result string, which also ends in onFailure.
				province = gson.fromJson(result, ProvinceBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void deliverResult(Void params) {
		super.onPostExecute(params);
		if (province != null) {
			callback.onProvinceLoaded(province);
		} else {
			callback.onFailure("");
		}
	}

	public ProvinceLoadTask setCallback(ProvinceCallback callback) {
		this.callback = callback;
		return this;
	}

	public interface ProvinceCallback {

		void onProvinceLoaded(ProvinceBean provinceBean);

		void onFailure(String msg);
	}
}
