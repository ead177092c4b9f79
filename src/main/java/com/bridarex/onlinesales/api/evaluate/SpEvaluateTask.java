/*
 * Requests product evaluations for a product and specification relation through the
 * SP_EvaluateV1_3 SOAP operation, passing num alongside the IDs, and decodes the JSON reply into
 * an SpEvaluateBean. doInBackground leaves the bean in the evaluate field for onPostExecute.
 * onPostExecute runs on the UI thread and routes the bean to the listener set through the
 * chainable setListener.
 */
package com.bridarex.onlinesales.api.evaluate;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.sp.SpEvaluateBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class SpEvaluateTask extends AsyncTask<Void, Void, String> {

    private String productId;
    private String specRelationId;
    /**
     * num is sent unchanged as tmp_num. It is held as a String and never parsed here.
     */
    private String num;
    private SpEvaluateBean evaluate;
    private SpEvaluateListener listener;

    public SpEvaluateTask(String productId, String specRelationId, String num) {
        this.productId = productId;
        this.specRelationId = specRelationId;
        this.num = num;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // No isCancelled check comes before the request, so a task cancelled after it has started
        // still sends the request. AsyncTask then skips onPostExecute.
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_appcode", "");
        map.put("tmp_shangpinID", productId);
        map.put("tmp_guigeRelationId", specRelationId);
        map.put("tmp_num", num);
        try {
            SoapObject res = new WebServiceDsClient().callWebService("SP_EvaluateV1_3", map);
            if (res != null) {
                String json = res.getPropertyAsString(0);
                evaluate = new Gson().fromJson(json, SpEvaluateBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (evaluate != null) {
            if (listener != null) {
                listener.onSuccess(evaluate);
            }
        } else {
            if (listener != null) {
                listener.onFailure("");
            }
        }
    }

    public SpEvaluateTask setListener(SpEvaluateListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SpEvaluateListener {
        void onSuccess(SpEvaluateBean evaluate);

        void onFailure(String error);
    }
}
