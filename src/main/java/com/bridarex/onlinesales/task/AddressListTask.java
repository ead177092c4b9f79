/*
 * Fetches the signed-in user's saved delivery addresses from the Address_Select web service and
 * shows them in a RecyclerView. doInBackground hands off to loadAddresses, which reads the user
 * code and phone from the UserInfos preferences and parses the JSON reply into AddressSelectBean
 * objects. It records the outcome in the success and message fields, which showAddresses reads on
 * the main thread after onPostExecute. On success the static AddressSelectBean.beanList is
 * refilled and a new AddressAdapter is bound. The adapter's four row actions open
 * AddAddressActivity, delete an address, return a choice to the calling activity, or set the
 * default address.
 */
package com.bridarex.onlinesales.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.onlinesales.adapter.AddressAdapter;
import com.bridarex.onlinesales.bean.AddressSelectBean;
import com.bridarex.onlinesales.listener.CartItemActionListener;
import com.bridarex.onlinesales.ui.activity.AddAddressActivity;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddressListTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	/**
	 * Error text from the server, shown in a toast on failure; set to an empty string when no
	 * reply comes back or parsing throws.
	 */
	private String message;
	/**
	 * Set from the reply's success field; showAddresses treats only 1 as success, so a missing or
	 * unparsable reply leaves it at 0.
	 */
	private int success = 0;
	/**
	 * When this is 2, onThirdAction does nothing; any other value lets a row tap return its
	 * position to the calling activity.
	 */
	private int mode;
	// Filled on the worker thread and put into the shared list on the main thread, where the list is shown.
	private List<AddressSelectBean> addresses = new ArrayList<>();

	public AddressListTask(Context context, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, int mode) {
		this.context = context;
		this.refreshLayout = refreshLayout;
		this.recyclerView = recyclerView;
		this.mode = mode;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadAddresses(params);
	}

	@Override
	protected void onPostExecute(String s) {
		showAddresses(s);
	}

	/**
	 * Runs on the worker thread and always returns null; the results reach showAddresses through
	 * the success, message and addresses fields, not the return value.
	 */
	protected String loadAddresses(Void... params) {
		// 获取本地缓存信息
		SharedPreferences sp = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
		String userCode = sp.getString("USERCODE", "");
		String phone = sp.getString("PHONE", "");
		Map<String, Object> rawParams = new HashMap<>();
		rawParams.put("tmp_usercode", userCode);
		rawParams.put("tmp_phone", phone);
		try {
			SoapObject so = new WebServiceDsClient().callWebService("Address_Select", rawParams);
			if (so != null) {
				// The first property of the reply is a JSON string holding success, message and,
				// on success, a data array with one object per address.
				String result = so.getPropertyAsString(0);
				JSONObject jsonObject = new JSONObject(result);
				success = jsonObject.getInt("success");
				message = jsonObject.getString("message");
				// Rows are read only when success is 1. If a row lacks a field, getString throws
				// and the catch clears message, but success stays 1, so the rows parsed before it
				// are still shown.
				if (success == 1) {
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						String address_id = object.getString("ID");
						String address_phone = object.getString("PHONE");
						String address_userName = object.getString("USERNAME");
						String address_area_name = object.getString("AREA_NAME");
						String address_details = object.getString("ADDRESSDETAILS");
						String address_flagdefault = object.getString("FLAGDEFAULT");
						String address_zipcode = object.getString("ZIPCODE");
						String address_areaid = object.getString("AREAID");
						AddressSelectBean bean = new AddressSelectBean(address_id, address_phone, address_userName, address_area_name, address_details, address_flagdefault, address_zipcode, address_areaid);
						addresses.add(bean);
					}
				}
			} else {
				message = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = "";
		}
		return null;
	}

	protected void showAddresses(String s) {
		super.onPostExecute(s);
		// Stops the pull-to-refresh spinner whether or not the load succeeded.
		refreshLayout.setRefreshing(false);
		if (success == 1) {
			// The shared static list is cleared and refilled rather than replaced, so every holder
			// of a reference to beanList sees the new rows; the positions passed to other screens
			// and tasks below index into this list.
			AddressSelectBean.beanList.clear();
			AddressSelectBean.beanList.addAll(addresses);
			final AddressAdapter adapter = new AddressAdapter(AddressSelectBean.beanList);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);

			adapter.setActionListener(new CartItemActionListener() {
				@Override
				public void onFirstAction(View v, int position) {
					// Passes the tapped row's position and a flag of 1 to AddAddressActivity.
					Intent toAddAddressActivity = new Intent(context, AddAddressActivity.class);
					toAddAddressActivity.putExtra("position", position);
					toAddAddressActivity.putExtra("flag", 1);
					context.startActivity(toAddAddressActivity);
				}

				@Override
				public void onSecondAction(View v, final int position) {
					// The delete task starts only after the positive button is pressed and only
					// when a network connection exists; either button closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("提示");
					builder.setMessage("你确定要删除此收货地址吗？");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (NetworkUtils.isNetworkConnected(context)) {
								new DeleteAddressTask(context, adapter, position).execute();
							} else {
								ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
							}
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}

				@Override
				public void onThirdAction(View v, int position) {
					// Outside mode 2 the context must be an Activity, or the cast throws; that
					// activity returns the position with RESULT_OK and finishes.
					if (mode != 2) {
						Intent intent = new Intent();
						intent.putExtra("position", position);
						((Activity) context).setResult(Activity.RESULT_OK, intent);
						((Activity) context).finish();
					}
				}

				@Override
				public void onFourthAction(View v, int position) {
					// 设置默认地址
					if (NetworkUtils.isNetworkConnected(context)) {
						new SetDefaultAddressTask(context, adapter, position).execute();
					} else {
						ToastUtil.showErrorToast(context, "无网络，请先进行网络设置！");
					}
				}
			});
		} else {
			// message is empty here when no reply arrived or parsing threw.
			ToastUtil.showErrorToast(context, message);
		}
	}
}
