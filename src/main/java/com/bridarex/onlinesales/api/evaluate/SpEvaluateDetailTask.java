/*
 * Loads evaluation details for one product and specification relation through the
 * SP_DetailsEvaluateV1_2 SOAP operation and decodes the JSON reply into an SpEvaluateBean. The
 * background step stores the bean in the evaluate field. onPostExecute then reads that field on
 * the UI thread to choose between onSuccess and onFailure.
 */
package com.bridarex.onlinesales.api.evaluate;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.bridarex.onlinesales.bean.sp.SpEvaluateBean;
import com.bridarex.onlinesales.utils.WebServiceDsClient;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class SpEvaluateDetailTask extends AsyncTask<Void, Void, String> {

    private String productId;
    private String specRelationId;
    private SpEvaluateBean evaluate;
    private SpEvaluateDetailListener listener;

    public SpEvaluateDetailTask(String productId, String specRelationId) {
        this.productId = productId;
        this.specRelationId = specRelationId;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // A task cancelled before it starts skips the network call. AsyncTask then delivers
        // onCancelled instead of onPostExecute, so no listener callback fires.
        if (isCancelled()) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tmp_appcode", "");
        map.put("tmp_shangpinID", productId);
        map.put("tmp_guigeRelationId", specRelationId);
        try {
            // The first property of the SOAP response carries the JSON text. Exceptions are only
            // logged and leave evaluate null.
            SoapObject res = new WebServiceDsClient().callWebService("SP_DetailsEvaluateV1_2", map);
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
            // Failure carries an empty message in every case, whether the call threw, returned
            // nothing, or decoded to null.
            if (listener != null) {
                listener.onFailure("");
            }
        }
    }

    public SpEvaluateDetailTask setListener(SpEvaluateDetailListener listener) {
        this.listener = listener;
        return this;
    }

    public interface SpEvaluateDetailListener {
        void onSuccess(SpEvaluateBean evaluate);

        void onFailure(String error);
    }
}
