/*
 * Invokes a named method on a second fixed SOAP 1.1 endpoint. It returns the response body, or
 * null if the server replies with a SOAP fault.
 */
package com.bridarex.onlinesales.utils;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class WebServiceDsClient {

    /**
     * Post 请求 WebService 方法，获取到数据
     * @param methodName 方法名
     * @param parameterDictionary 请求参数，可为null
     * @return 返回的数据，出错时为null
     */
    public org.ksoap2.serialization.SoapObject callWebService(String methodName, Map<String, Object> parameterDictionary) throws IOException, XmlPullParserException {

        String serviceUrl = "http://service.example/WebService/WebServiceDS.asmx";
        String serviceNameSpace = "http://tempuri.org/";


        org.ksoap2.serialization.SoapObject request = new org.ksoap2.serialization.SoapObject(serviceNameSpace, methodName);

        // Arguments are optional. With a null map the request carries no properties; otherwise
        // each key/value pair is added.
        if (parameterDictionary != null) {
            for (String parameterName : parameterDictionary.keySet()) {
                request.addProperty(parameterName, parameterDictionary.get(parameterName));
            }
        }
        org.ksoap2.serialization.SoapSerializationEnvelope envelope = new org.ksoap2.serialization.SoapSerializationEnvelope(org.ksoap2.SoapEnvelope.VER11);
        // Needed for ASP.NET-hosted services, so that ksoap2 writes the envelope the way they
        // expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        org.ksoap2.transport.HttpTransportSE httpTransportSE = new org.ksoap2.transport.HttpTransportSE(serviceUrl, 20000);
        // Synchronous: waits up to 20000 ms for a reply. The action string is the namespace with
        // the method name appended. IOException and XmlPullParserException are not caught here.
        httpTransportSE.call(serviceNameSpace + methodName,envelope);
        if (envelope.bodyIn instanceof org.ksoap2.SoapFault) {

            org.ksoap2.SoapFault fault = (org.ksoap2.SoapFault) envelope.bodyIn;
            LogUtils.log("ServiceUtil1", fault.faultstring);
            return null;
        } else {
            // A non-fault body is cast to SoapObject and logged before it is returned.
            org.ksoap2.serialization.SoapObject body = (org.ksoap2.serialization.SoapObject) envelope.bodyIn;
            LogUtils.log("ServiceUtil2", body + "");
            return body;
        }
    }
}
