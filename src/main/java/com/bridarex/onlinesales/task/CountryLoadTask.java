/*
 * Loads the areas under one city from the Address_AreaCountries web service and passes them to a
 * CountryCallback on the main thread. loadCountries parses the reply with Gson into a CountryBean
 * field. deliverResult then calls onCountryLoaded when that field is non-null and otherwise calls
 * onFailure with an empty message. setCallback returns the task for chaining and has to be set
 * before execute, because deliverResult calls it unconditionally.
 */
package com.bridarex.onlinesales.task;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.CountryBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class CountryLoadTask extends AsyncTask<Void, Void, Void> {

	private String appCode;
	private CountryBean country;
	private String cityId;
	private CountryCallback callback;

	public CountryLoadTask(String appCode, String cityId) {
		this.appCode = appCode;
		this.cityId = cityId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadCountries(params);
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		deliverResult(aVoid);
	}

	/**
	 * Any exception, including a malformed reply, is caught and leaves country null, so the caller
	 * sees onFailure.
	 */
	protected Void loadCountries(Void... params) {
		try {
			Map<String, Object> rawParams = new HashMap<>();
			// 参数
			rawParams.put("tmp_appcode", appCode);
			rawParams.put("tmp_cityID", cityId);

			// 调用服务器方法 Address_AreaCountries
			SoapObject so = new WebServiceDsClient().callWebService("Address_AreaCountries", rawParams);
			if (so != null) {
				String result = so.getPropertyAsString(0);
				Gson gson = new Gson();
				// An empty result string makes Gson return null, which is also reported as a
				// failure.
				country = gson.fromJson(result, CountryBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void deliverResult(Void params) {
		super.onPostExecute(params);
		if (country != null) {
			callback.onCountryLoaded(country);
		} else {
			callback.onFailure("");
		}
	}

	public CountryLoadTask setCallback(CountryCallback callback) {
		this.callback = callback;
		return this;
	}

	public interface CountryCallback {

		void onCountryLoaded(CountryBean countryBean);

		void onFailure(String msg);
	}
}
