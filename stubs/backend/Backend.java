// Stand-in backend (not part of the app): one small HTTP server on 127.0.0.1 that plays every host the app
// names (service.example, sales.example, shop.example, api.example, update.example, trace.example). The app
// reaches it through the JVM proxy settings that start() sets, so requests arrive with absolute URLs.
// It answers SOAP 1.1 on WebServiceDS.asmx and Pay/WebService1.asmx (Methods does the work), the multipart
// .ashx uploads, version.xml and the APK, HTML pages built from the store, uploaded files and images (a tiny
// generated PNG). Encrypted parameters are decrypted for real: RSA (the key pair made here; its public key
// goes out as PUBLICKEY) gives the DES key, DES/CBC with an 8-zero-byte IV gives the JSON parameters.
// Only the JDK and Gson are used: it runs in the JVM of the Robolectric tests and of the start.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;

public class Backend {

    private final HttpServer server;
    private final Store store;
    private final Methods methods;
    private final PrivateKey privateKey;
    private static final byte[] PNG = png();

    private Backend(Store store) throws Exception {
        this.store = store;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        privateKey = pair.getPrivate();
        methods = new Methods(store, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on a free loopback port and points the JVM's HTTP proxy at it. */
    public static Backend start() {
        try {
            Backend backend = new Backend(Store.load());
            backend.server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
            System.clearProperty("http.nonProxyHosts");
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend failed to start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The store, for tests' set-up and assertions (lock on it while the app may be calling). */
    public Store store() {
        return store;
    }

    /** The code last "texted" to this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /**
     * Marks a payment paid, as WeChat Pay or Alipay would report it: sn is a payment's OutOrderSN or an
     * order's OrderSN. Returns false if nothing unpaid matches. Billing itself never pays.
     */
    public boolean markPaid(String sn) {
        synchronized (store) {
            return methods.markPaid(sn);
        }
    }

    /** Seller side: ships a paid order (courier company and tracking number). Returns false if it is not paid. */
    public boolean ship(String orderId, String company, String number) {
        synchronized (store) {
            return methods.ship(orderId, company, number);
        }
    }

    // ---- HTTP ----
    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (store) {
                if (path.endsWith(".asmx")) {
                    soap(exchange, path, body);
                } else if (path.endsWith(".ashx")) {
                    upload(exchange, path, body);
                } else if (path.equals("/downloadApk/ds/version.xml")) {
                    send(exchange, 200, "text/xml; charset=utf-8", methods.versionXml().getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith(".apk")) {
                    send(exchange, 200, "application/vnd.android.package-archive", apk());
                } else if (store.uploads.containsKey(path)) {
                    send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/jpeg", store.uploads.get(path));
                } else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
                    send(exchange, 200, "image/png", PNG);
                } else {
                    String html = path.endsWith(".html") ? methods.page(host(exchange), path) : null;
                    if (html != null) {
                        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestURI().getHost();
        if (host == null) host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host.replaceAll(":.*", "");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // ---- SOAP 1.1 ----
    private void soap(HttpExchange exchange, String path, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element soapBody = null;
        for (Element e : children(document.getDocumentElement())) if ("Body".equals(e.getLocalName())) soapBody = e;
        List<Element> call = soapBody == null ? new ArrayList<>() : children(soapBody);
        if (call.isEmpty()) {
            fault(exchange, "soap:Client", "no method in the SOAP body");
            return;
        }
        String method = call.get(0).getLocalName();
        Map<String, String> params = new LinkedHashMap<>();
        for (Element p : children(call.get(0))) {
            boolean nil = "true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
            params.put(p.getLocalName(), nil ? null : p.getTextContent());
        }
        String service = path.endsWith("/Pay/WebService1.asmx") ? "pay" : "ds";
        String json = methods.call(service, method, decrypt(params));
        if (json == null) {
            fault(exchange, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: http://tempuri.org/" + method + ".");
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + escape(json)
                + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
        send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void fault(HttpExchange exchange, String code, String text) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + escape(text) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        send(exchange, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) list.add((Element) n);
        }
        return list;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- request encryption ----
    /**
     * For an encrypted call (tmp_key present) the JSON in tmp_params joins the outer parameters; values
     * that are not strings (e.g. a list) are kept as JSON text. A key or parameters that do not decrypt
     * leave the call without its inner parameters (Methods answers it as a bad request).
     */
    private Map<String, String> decrypt(Map<String, String> params) {
        String key = params.get("tmp_key");
        if (key == null) return params;
        Map<String, String> all = new LinkedHashMap<>(params);
        all.remove("tmp_key");
        all.remove("tmp_params");
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] desKeyText = rsa.doFinal(Base64.getMimeDecoder().decode(key));
            Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
            des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(desKeyText)),
                    new IvParameterSpec(new byte[8]));
            String json = new String(des.doFinal(Base64.getMimeDecoder().decode(params.get("tmp_params"))), StandardCharsets.UTF_8);
            JsonObject object = new Gson().fromJson(json, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                JsonElement v = e.getValue();
                all.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            all.put(Methods.DECRYPTED, "1");
        } catch (Exception e) {
            System.out.println("[backend] parameters do not decrypt: " + e);
        }
        return all;
    }

    // ---- multipart/form-data ----
    private void upload(HttpExchange exchange, String path, byte[] body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, List<byte[]>> files = new LinkedHashMap<>();
        if (type != null && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), fields, files);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String json = methods.upload(name, decrypt(fields), files);
        if (json == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/plain; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, byte[] boundary, Map<String, String> fields, Map<String, List<byte[]>> files) {
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int partStart = start + boundary.length + 2; // after the CRLF (or "--" at the end)
            int next = indexOf(body, boundary, partStart);
            if (next < 0 || partStart > body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // the CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(data);
                } else {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- generated files ----
    /** A 2x2 PNG (light green), built by hand: signature, IHDR, IDAT, IEND. */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 2, 0, 0, 0, 2, 8, 2, 0, 0, 0});
        byte[] raw = new byte[2 * (1 + 2 * 3)];
        for (int row = 0; row < 2; row++) {
            int o = row * 7;
            raw[o] = 0; // filter: none
            for (int px = 0; px < 2; px++) {
                raw[o + 1 + px * 3] = (byte) 0xa8;
                raw[o + 2 + px * 3] = (byte) 0xd8;
                raw[o + 3 + px * 3] = (byte) 0x8c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[128];
        int n = deflater.deflate(buffer);
        byte[] idat = new byte[n];
        System.arraycopy(buffer, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** The "APK": a zip holding a manifest note and the version, enough for a download to land. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nApp-Version: " + store.version.version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
