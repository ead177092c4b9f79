// Stand-in for ksoap2 (org.ksoap2.SoapFault), which is not served: a soap:Fault in a reply, with its
// faultcode and faultstring; HttpTransportSE puts it in the envelope's bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;

    public String faultstring;
}
