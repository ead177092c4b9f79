// Stand-in for ksoap2 (org.ksoap2.SoapEnvelope), which is not served: the request object (bodyOut) and the
// reply (bodyIn: a SoapObject, or a SoapFault) of one SOAP call made by HttpTransportSE.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the version the app asks for (the stand-in speaks only this one). */
    public static final int VER11 = 110;

    /** The reply body, set by the transport. */
    public Object bodyIn;

    /** The request body, written by the transport. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }
}
