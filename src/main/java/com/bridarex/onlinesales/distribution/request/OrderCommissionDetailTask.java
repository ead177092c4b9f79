/*
 * Fetches a list of order commission details for a time range from the Share_MoneyOrder SOAP
 * operation and delivers the parsed list bean to a callback. The user code plus the start time,
 * end time, flag and num values are sent as an encrypted JSON payload. The phone and the
 * RSA-wrapped key go alongside it. The reply is parsed straight into
 * OrderCommissionDetailListBean, whose success and message fields drive the choice in
 * onPostExecute.
 */
package com.bridarex.onlinesales.distribution.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bridarex.onlinesales.bean.distribution.OrderCommissionDetailListBean;
import com.bridarex.onlinesales.utils.DesUtils;
import com.bridarex.onlinesales.utils.RsaUtil;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import org.ksoap2.serialization.SoapObject;

import java.util.HashMap;
import java.util.Map;

public class OrderCommissionDetailTask extends AsyncTask<Void,Void,Void> {
    private Context context;
    /**
     * Holds the parsed reply between doInBackground and onPostExecute. onSuccess receives this
     * bean itself, not just its message.
     */
    private OrderCommissionDetailListBean detail;
    private String startTime;
    private String endTime;
    private String flag;
    private String num;
    private int success = 0;
    private String message;

    private OrderCommissionDetailCallback listener;

    /**
     * Arguments are taken in the order start time, end time, flag, num, and each maps one-to-one
     * to a tmp_ key in the payload.
     */
    public OrderCommissionDetailTask(Context context, String startTime, String endTime, String flag, String num) {
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
        this.flag = flag;
        this.num = num;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SharedPreferences preferences = context.getSharedPreferences("UserInfos",Context.MODE_PRIVATE);
        String userCode = preferences.getString("USERCODE","");
        String phone = preferences.getString("PHONE","");
        String publicKey = preferences.getString("PUBLICKEY","");

        // the params are DES-encrypted with a fresh key, which is sent RSA-encrypted with the stored public key
        String desKey = DesUtils.generateDesKey();
        String tmpKey = null;
        try {
            // If the stored key cannot be used, tmpKey remains null and the request is sent with a
            // null tmp_key.
            tmpKey = RsaUtil.encryptRsa(desKey,RsaUtil.publicKeyFromBase64(publicKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_usercode", userCode);
        map.put("tmp_timeStart", startTime);
        map.put("tmp_timeEnd", endTime);
        map.put("tmp_flag", flag);
        map.put("tmp_num", num);

        // serializeNulls means a null start time, end time, flag or num is sent as an explicit
        // JSON null rather than omitted.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String json = gson.toJson(map);
        String tmpParams = DesUtils.encryptDes(json,desKey);

        Map<String,Object> params = new HashMap<>();
        params.put("tmp_phone",phone);
        params.put("tmp_params",tmpParams);
        params.put("tmp_key",tmpKey);

        try {
            WebServiceDsClient client = new WebServiceDsClient();
            SoapObject soap = client.callWebService("Share_MoneyOrder",params);
            if(soap!=null){
                String result = soap.getPropertyAsString(0);
                // A plain Gson replaces the request serializer because null handling only matters
                // when writing the request.
                gson = new Gson();
                detail = gson.fromJson(result,OrderCommissionDetailListBean.class);
                // The success and message values are copied out of the bean. If the reply does not
                // parse, the exception is caught below and success stays 0.
                success = detail.getSuccess();
                message = detail.getMessage();
            }else{
                message = "网络比较繁忙，请稍后再试！";
            }

        }catch (Exception e){
            e.printStackTrace();
            // Any exception, including a parse failure, yields the "network connection error"
            // text.
            message = "网络连接异常";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // On success the full detail bean goes to the listener. Otherwise only the message is
        // passed, so a failed reply's list contents are not delivered.
        if(success == 1){
            if(listener!=null){
                listener.onSuccess(detail);
            }
        }else{
            if(listener!=null){
                listener.onFailure(message);
            }
        }
    }

    public OrderCommissionDetailTask setListener(OrderCommissionDetailCallback listener){
        this.listener = listener;
        return this;
    }

    /**
     * 回调参数
     */
    public interface OrderCommissionDetailCallback{
        void onSuccess(OrderCommissionDetailListBean result);
        void onFailure(String message);
    }
}
