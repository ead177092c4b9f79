// Stand-in for ksoap2 (org.ksoap2.transport.HttpTransportSE), which is not served: a small SOAP 1.1 client.
// call() writes the envelope's bodyOut (a SoapObject: the method element, its parameters as child elements with
// XML-escaped values) into a SOAP 1.1 envelope, POSTs it with java.net.HttpURLConnection (so the JVM's
// http.proxyHost/http.proxyPort apply), Content-Type text/xml; charset=utf-8 and the SOAPAction header, within
// the timeout, and parses the reply with the JDK's DOM parser: a soap:Fault becomes a SoapFault in bodyIn,
// otherwise bodyIn is a SoapObject for the response element, whose properties are its child elements.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        // This stub handles only a SoapObject as bodyOut and casts without checking, so any other
        // body fails with ClassCastException, whereas ksoap2's envelope can serialize other bodies
        // too.
        byte[] request = writeEnvelope((SoapObject) envelope.bodyOut, dotNet).getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            // a SOAP 1.1 fault comes with status 500
            InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream()
                    : status == HttpURLConnection.HTTP_INTERNAL_ERROR ? connection.getErrorStream() : null;
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            envelope.bodyIn = readBody(readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String writeEnvelope(SoapObject body, boolean dotNet) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:i=\"").append(XSI).append("\"><soap:Body>");
        // dotNet: the parameters are in the method's namespace (a default namespace); otherwise they are unqualified
        String method = dotNet ? body.getName() : "n0:" + body.getName();
        sb.append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            if (value == null) {
                sb.append('<').append(name).append(" i:nil=\"true\"/>");
            } else {
                // Each value is written as its toString() text with no i:type attribute, unlike
                // ksoap2's serialization envelope, which by default adds an xsi:type to each
                // property unless implicitTypes is set.
                sb.append('<').append(name).append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        sb.append("</").append(method).append('>');
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Object readBody(byte[] reply) throws IOException, XmlPullParserException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        } catch (SAXException | ParserConfigurationException e) {
            throw new XmlPullParserException(e.getMessage());
        }
        Element root = document.getDocumentElement();
        Element body = child(root, ENV, "Body");
        if (!ENV.equals(root.getNamespaceURI()) || !"Envelope".equals(root.getLocalName()) || body == null) {
            throw new XmlPullParserException("not a SOAP 1.1 envelope: " + root.getNodeName());
        }
        Element response = firstElement(body);
        if (response == null) {
            throw new XmlPullParserException("empty soap:Body");
        }
        if (ENV.equals(response.getNamespaceURI()) && "Fault".equals(response.getLocalName())) {
            SoapFault fault = new SoapFault();
            fault.faultcode = text(child(response, null, "faultcode"));
            fault.faultstring = text(child(response, null, "faultstring"));
            return fault;
        }
        return toSoapObject(response);
    }

    /** An element as a SoapObject: each child element is a property, its text or (if it has elements) a SoapObject. */
    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) n;
            Object value;
            if ("true".equals(e.getAttributeNS(XSI, "nil"))) {
                value = null;
            } else if (firstElement(e) != null) {
                value = toSoapObject(e);
            } else {
                // A leaf element's text is stored as a plain String, unlike ksoap2, which gives a
                // SoapPrimitive carrying the text together with its namespace and name, so code
                // reading this stub's results never sees SoapPrimitive values.
                value = e.getTextContent();
            }
            object.addProperty(e.getLocalName(), value);
        }
        return object;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The first child element with this local name (and namespace, unless namespace is null). */
    private static Element child(Element parent, String namespace, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())
                    && (namespace == null || namespace.equals(n.getNamespaceURI()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent();
    }
}
