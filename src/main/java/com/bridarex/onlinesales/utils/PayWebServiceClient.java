package com.bridarex.onlinesales.utils;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class PayWebServiceClient {

    /**
     * Post 请求 WebService 方法，获取到数据  (支付接口专用wsdl)
     * @param methodName 方法名
     * @param parameterDictionary 请求参数，可为null
     * @return 返回的数据，出错时为null
     */
    public org.a.a.h callWebService(String methodName, Map<String, Object> parameterDictionary) throws IOException, XmlPullParserException {

        String serviceUrl = "http://service.example/Pay/WebService1.asmx";
        String serviceNameSpace = "http://tempuri.org/";

        org.a.a.h request = new org.a.a.h(serviceNameSpace, methodName);

        if (parameterDictionary != null) {
            for (String parameterName : parameterDictionary.keySet()) {
                request.b(parameterName, parameterDictionary.get(parameterName));
            }
        }
        org.a.a.j envelope = new org.a.a.j(110);
        envelope.p = true;
        envelope.a(request);
        org.a.b.a_2 httpTransportSE = new org.a.b.a_2(serviceUrl, 20000);
        httpTransportSE.a(serviceNameSpace + methodName, envelope);
        if (envelope.a instanceof org.a.c_2) {
            org.a.c_2 fault = (org.a.c_2) envelope.a;
            LogUtils.log("ServiceUtil1", fault.b);
            return null;
        } else {
            org.a.a.h body = (org.a.a.h) envelope.a;
            LogUtils.log("ServiceUtil2", body + "");
            return body;
        }
    }
}
