// Stand-in for the SDK's game server (a game's server is not rebuilt): an HTTP proxy on 127.0.0.1 that
// answers the SDK's fixed https hosts (user.sdkhost.example, id.realcheck.example, pay.sdkhost.example)
// itself. CONNECT tunnels are ended here with a self-made certificate; plain-http proxy requests are
// served too. This file is the transport (proxy, TLS, HTTP, form/multipart/JSON/XXTEA bodies);
// SdkApi answers the endpoints.
package sdkserver;

import com.app.commom_ky.utils.xxtea.SignatureKeyUtil;
import com.app.commom_ky.utils.xxtea.XXTEA;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.internal.tls.OkHostnameVerifier;

public final class SdkServer {
    static final String HOSTS = "dns:user.sdkhost.example,dns:id.realcheck.example,dns:pay.sdkhost.example";
    // Fields every signed call carries (AppCompatRepository); left out of the log line to keep it readable.
    private static final String ENVELOPE = ",__hw,_adjust,_dana_v2,appid,equip,device_id,device_name,reg_from,reg_type,"
            + "ad_id,app_version,sdk_version,package_name,sign,";

    private static int port;
    private static SSLContext tls;
    private static final SdkApi API = new SdkApi();

    private SdkServer() {
    }

    /**
     * Starts the server once per JVM and returns its port. Sets the JVM proxy and trust-store
     * properties so that the client's fixed https URLs reach it.
     */
    public static synchronized int start() {
        if (port > 0) {
            return port;
        }
        // Already started from another class loader (e.g. another Robolectric sandbox): reuse it.
        String running = System.getProperty("sdkserver.port");
        if (running != null) {
            return port = Integer.parseInt(running);
        }
        try {
            File store = new File(Files.createTempDirectory("sdkserver").toFile(), "sdkserver.p12");
            String pass = UUID.randomUUID().toString();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "sdkserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=user.sdkhost.example", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", pass, "-keypass", pass)
                    .redirectErrorStream(true).start();
            String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);

            ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            port = listener.getLocalPort();
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = listener.accept();
                        Thread t = new Thread(() -> serve(s, null), "sdkserver-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "sdkserver-accept");
            accept.setDaemon(true);
            accept.start();

            String p = String.valueOf(port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", p);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", p);
            System.setProperty("http.nonProxyHosts", "");
            // The JDK's default trust manager takes the key entry's certificate as a trust anchor.
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", pass);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // The client checks host names with HttpsURLConnection's default verifier, which on
            // Android is OkHttp's; the JDK's own default rejects every name.
            HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
            System.setProperty("sdkserver.port", p);
            System.out.println("[server] listening on 127.0.0.1:" + port);
            return port;
        } catch (Exception e) {
            throw new IllegalStateException("sdkserver: cannot start", e);
        }
    }

    /** One request as the endpoints see it. */
    static final class Req {
        String method;
        String host;
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        String get(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }
    }

    /** One answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Serves requests on one connection; tunnelHost is set once a CONNECT tunnel was opened. */
    private static void serve(Socket s, String tunnelHost) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            while (true) {
                String line = readLine(in);
                while (line != null && line.isEmpty()) {
                    line = readLine(in);
                }
                if (line == null) {
                    return;
                }
                String[] first = line.split(" ");
                Req r = new Req();
                r.method = first[0];
                String target = first.length > 1 ? first[1] : "/";
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    if (c > 0) {
                        r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
                    }
                }
                if ("CONNECT".equals(r.method)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(socket,
                            socket.getInetAddress().getHostAddress(), socket.getPort(), true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    serve(ssl, target.replaceFirst(":\\d+$", ""));
                    return;
                }
                if ("100-continue".equalsIgnoreCase(r.headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                byte[] body = readBody(in, r.headers);
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    String rest = target.substring(target.indexOf("//") + 2);
                    int slash = rest.indexOf('/');
                    r.host = (slash < 0 ? rest : rest.substring(0, slash)).replaceFirst(":\\d+$", "");
                    target = slash < 0 ? "/" : rest.substring(slash);
                } else {
                    r.host = tunnelHost != null ? tunnelHost
                            : r.headers.getOrDefault("host", "user.sdkhost.example").replaceFirst(":\\d+$", "");
                }
                int q = target.indexOf('?');
                r.path = q < 0 ? target : target.substring(0, q);
                Reply reply;
                try {
                    if (q >= 0) {
                        parseForm(target.substring(q + 1), r.p);
                    }
                    parseBody(r, body);
                    log(r);
                    reply = API.handle(r);
                } catch (RuntimeException e) {
                    System.out.println("[server] " + r.method + " " + r.path + " failed: " + e);
                    reply = new Reply(400, "application/json; charset=utf-8",
                            "{\"code\":400,\"msg\":\"Bad request: " + e.getMessage() + "\"}");
                }
                write(out, reply);
                if ("close".equalsIgnoreCase(r.headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // connection closed by the client
        }
    }

    private static void write(OutputStream out, Reply reply) throws IOException {
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(reply.body);
        out.flush();
    }

    /** Reads form, multipart or JSON bodies into r.p / r.files, then reverses the XXTEA envelope. */
    private static void parseBody(Req r, byte[] body) {
        String type = r.headers.getOrDefault("content-type", "").toLowerCase();
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(r, body, r.headers.get("content-type").replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.contains("json")) {
                putJson(new String(body, StandardCharsets.UTF_8), r.p);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
        }
        if ("xxtea".equalsIgnoreCase(r.headers.get("encrypt-type")) && r.p.containsKey("o")) {
            String json = XXTEA.decryptBase64StringToString(r.p.get("o"), SignatureKeyUtil.getSignatureKey(r.p.get("t")));
            if (json == null) {
                throw new IllegalArgumentException("o cannot be decrypted with t=" + r.p.get("t"));
            }
            r.p.remove("o");
            r.p.remove("t");
            putJson(json, r.p);
        }
    }

    private static void putJson(String json, Map<String, String> into) {
        Map<String, Object> m = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        if (m != null) {
            m.forEach((k, v) -> {
                if (v != null) {
                    into.put(k, v instanceof Double && (Double) v == Math.rint((Double) v)
                            ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
                }
            });
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.files.put(name, content);
            } else {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                all.write(in.readNBytes(size));
                readLine(in);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers
            }
            return all.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static void log(Req r) {
        Map<String, String> shown = new TreeMap<>();
        r.p.forEach((k, v) -> {
            if (!ENVELOPE.contains("," + k + ",")) {
                shown.put(k, v.length() > 80 ? v.substring(0, 77) + "..." : v);
            }
        });
        r.files.forEach((k, v) -> shown.put(k, "<" + v.length + " bytes>"));
        System.out.println("[server] " + r.method + " " + r.path + " " + shown);
    }
}
