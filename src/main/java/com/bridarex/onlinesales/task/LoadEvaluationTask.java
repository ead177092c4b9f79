/*
 * Loads one page of the user's goods for evaluation from Order_SelectEvaluate, identifying the
 * user by the code, phone and ID saved in preferences. The reply is parsed with Gson into a
 * GoodsEvaluationBean. isRefresh selects the progress indicator: 0 shows a loading dialog from
 * onPreExecute, and any other value relies on the caller's SwipeRefreshLayout. onPostExecute
 * clears whichever indicator is active, then passes a successful bean to the listener or shows an
 * error toast. onCancelled only dismisses the dialog.
 */
package com.bridarex.onlinesales.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.bean.GoodsEvaluationBean;
import com.bridarex.onlinesales.listener.GoodsEvaluationListener;
import com.bridarex.onlinesales.utils.WebServiceDsClient;
import com.bridarex.onlinesales.view.LayoutResDialog;
import com.bridarex.onlinesales.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 *
 * 查询评价商品（flag "0" 待评价，"1" 已评价）
 */

public class LoadEvaluationTask extends AsyncTask<Void, Void, String> {

    private Context context;
    private String pageNum;
    private GoodsEvaluationBean evaluation;
    private SwipeRefreshLayout refreshLayout;
    private String flag;
    private LayoutResDialog progressDialog;
    /**
     * Only 0 is tested, so 1, -1 or any other value skips the loading dialog.
     */
    private int isRefresh;
    private GoodsEvaluationListener callback;

    public LoadEvaluationTask(Context context, String pageNum, SwipeRefreshLayout refreshLayout, String flag, int isRefresh, GoodsEvaluationListener callback) {
        this.context = context;
        this.pageNum = pageNum;
        this.refreshLayout = refreshLayout;
        this.flag = flag;
        this.isRefresh = isRefresh;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isRefresh == 0) {
            progressDialog = new LayoutResDialog(context, R.style.MyDialogStyle, R.layout.dialog);
            progressDialog.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        //通过Preferences获取登录用户的userCode、phone、ID值
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfos", Context.MODE_PRIVATE);
        String userCode = sharedPreferences.getString("USERCODE", "");
        String phone = sharedPreferences.getString("PHONE", "");
        String userID = sharedPreferences.getString("ID", "");
        Map<String, Object> propertys = new HashMap<String, Object>();
        propertys.put("tmp_usercode", userCode);
        propertys.put("tmp_phone", phone);
        propertys.put("tmp_userID", userID);
        propertys.put("tmp_flag", flag);
        propertys.put("tmp_num", pageNum);
        // If the task was cancelled before the request, no call is made and AsyncTask runs
        // onCancelled instead of onPostExecute.
        if (!isCancelled()) {
            try {
                WebServiceDsClient client = new WebServiceDsClient();
                SoapObject result = client.callWebService("Order_SelectEvaluate", propertys);
                if (result != null) {
                    String string = result.getPropertyAsString(0);
                    Gson gson = new Gson();
                    evaluation = gson.fromJson(string, GoodsEvaluationBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Both indicators are checked for null and for their current state, so this works whether
        // this task created the dialog or the caller started a refresh.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // There are two failure paths. A parsed bean whose success is not 1 shows the server's own
        // message, while a null bean, from no response or an exception, shows a generic network
        // message.
        if (evaluation != null) {
            if (evaluation.getSuccess() == 1) {
                callback.onEvaluationSelected(evaluation);
            } else {
                ToastUtil.showErrorToast(context, evaluation.getMessage());
            }
        } else {
            ToastUtil.showErrorToast(context, "网络连接异常");
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
