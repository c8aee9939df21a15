/*
 Stand-in for the verification and report services (not those servers): one small proxy port in
 front of two JDK servers. POST /verification/send-code makes a 6-digit code for that openId and
 mobile and prints it as the SMS would carry it; POST /verification/verify-code answers code 1 when
 it matches the last code sent, else code 0 and a message; both are served over HTTPS only, with a
 self-signed certificate for the verification host that the JDK's keytool makes. POST
 /fire-service/ad/testinfoReport prints the report. The SDK's hosts are fixed names: the JVM's
 http(s).proxyHost/Port point them here, and startAsProxy() also makes its HTTPS trust the certificate.
 */
package services;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StandInServer {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    /** the host of XFHttpUrl, which the certificate names */
    private static final String VERIFICATION_HOST = "guard.sdkvendor.example";
    private static final String STORE_PASSWORD = "stand-in";
    private static File store;
    private static SSLContext tls;
    /** each request as "path appKey body" */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** the last code sent, by "openId|mobile" */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new SecureRandom();
    private final HttpServer server;
    private final HttpsServer secureServer;
    private final ServerSocket proxy;

    public StandInServer(int port) throws Exception {
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = read(exchange.getRequestBody());
                requests.add(path + " " + exchange.getRequestHeaders().getFirst("appKey") + " " + body);
                JSONObject answer = answer(path, JSON.parseObject(body), exchange instanceof HttpsExchange);
                byte[] out = answer.toJSONString().getBytes(UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(answer.getIntValue("code") < 0 ? 404 : 200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        };
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secureServer.createContext("/", handler);
        secureServer.start();
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!proxy.isClosed()) {
                    try {
                        forward(proxy.accept());
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }).start();
    }

    private JSONObject answer(String path, JSONObject request, boolean secure) {
        JSONObject answer = new JSONObject();
        String key = request.getString("openId") + "|" + request.getString("mobile");
        if ("/verification/send-code".equals(path) && secure) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(key, code);
            System.out.println("SMS to " + request.getString("mobile") + ": 您的验证码是 " + code);
            answer.put("code", 1);
            answer.put("message", "发送成功");
        } else if ("/verification/verify-code".equals(path) && secure) {
            boolean match = request.getString("verifyCode") != null && request.getString("verifyCode").equals(codes.get(key));
            answer.put("code", match ? 1 : 0);
            answer.put("message", match ? "验证成功" : "验证码错误");
        } else if ("/fire-service/ad/testinfoReport".equals(path)) {
            System.out.println("report: " + request);
            answer.put("code", 1);
            answer.put("message", "ok");
        } else {
            answer.put("code", -1);
            answer.put("message", "not found");
        }
        return answer;
    }

    /** A proxy's CONNECT is tunnelled to the HTTPS server; a plain request goes to the HTTP one. */
    private void forward(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!new String(head.toByteArray(), LATIN_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                client.close();
                return;
            }
            head.write(b);
        }
        boolean connect = new String(head.toByteArray(), LATIN_1).startsWith("CONNECT ");
        Socket target = new Socket("127.0.0.1", (connect ? secureServer : server).getAddress().getPort());
        if (connect) {
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(LATIN_1));
        } else {
            target.getOutputStream().write(head.toByteArray());
        }
        pipe(in, target, client);
        pipe(target.getInputStream(), client, target);
    }

    private static void pipe(final InputStream in, final Socket to, final Socket from) throws IOException {
        final OutputStream out = to.getOutputStream();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException e) {
                    // the other side closed
                }
                try {
                    to.close();
                    from.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }).start();
    }

    /** A self-signed certificate for the verification host, made once by keytool; it is also the trust. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            store = File.createTempFile("stand-in", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + VERIFICATION_HOST, "-ext", "san=dns:" + VERIFICATION_HOST, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, STORE_PASSWORD.toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            trustManagers.init(keys);
            tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        }
        return tls;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        return body.toString("UTF-8");
    }

    /** Starts on a free port and points this JVM's HTTP and HTTPS proxy, so the SDK's fixed hosts, at it. */
    public static StandInServer startAsProxy() throws Exception {
        StandInServer server = new StandInServer(0);
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        return server;
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
        secureServer.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in services on 127.0.0.1:" + server.getPort() + "; start the SDK's JVM with"
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.getPort()
                + " -Djavax.net.ssl.trustStore=" + store + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD);
    }
}
