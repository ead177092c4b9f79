/*
 * Loads the cities of one province from the Address_AreaCities web service and hands them to a
 * CityCallback on the main thread. loadCities parses the reply with Gson into a CityBean field.
 * deliverResult then passes a non-null bean to onCityLoaded and otherwise calls onFailure with an
 * empty message. setCallback returns the task for chaining and must be called before execute.
 */
package com.bridarex.onlinesales.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.CityBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class CityLoadTask extends AsyncTask<Void, Void, Void> {

	private String appCode;
	private String provinceId;
	private CityCallback callback;
	private CityBean city;

	public CityLoadTask(String appCode, String provinceId) {
		this.appCode = appCode;
		this.provinceId = provinceId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadCities(params);
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		deliverResult(aVoid);
	}

	/**
	 * Every exception, including a malformed reply, is caught here and leaves city null, which
	 * deliverResult reports as a failure.
	 */
	protected Void loadCities(Void... params) {
		try {
			Map<String, Object> rawParams = new HashMap<>();
			// 参数
			rawParams.put("tmp_appcode", appCode);
			rawParams.put("tmp_provinceID", provinceId);

			// 调用服务器方法 Address_AreaCities
			SoapObject so = new WebServiceDsClient().callWebService("Address_AreaCities", rawParams);
			if (so != null) {
				String result = so.getPropertyAsString(0);
				Gson gson = new Gson();
				// Gson returns null for an empty result string, which is also reported as a
				// failure.
				city = gson.fromJson(result, CityBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void deliverResult(Void params) {
		super.onPostExecute(params);
		if (city != null) {
			callback.onCityLoaded(city);
		} else {
			callback.onFailure("");
		}
	}

	public CityLoadTask setCallback(CityCallback callback) {
		this.callback = callback;
		return this;
	}

	public interface CityCallback {

		void onCityLoaded(CityBean cityBean);

		void onFailure(String msg);
	}

}
