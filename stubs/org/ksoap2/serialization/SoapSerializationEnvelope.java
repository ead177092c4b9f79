// Stand-in for ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope), which is not served: an envelope
// whose outgoing body is a SoapObject; dotNet makes the parameters take the method's namespace (as .NET reads them).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
