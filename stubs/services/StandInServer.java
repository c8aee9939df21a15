/*
 Stand-in for the verification and report services (not those servers): one small HTTP server.
 POST /verification/send-code makes a 6-digit code for that openId and mobile and prints it as the
 SMS would carry it; POST /verification/verify-code answers code 1 when it matches the last code
 sent, else code 0 and a message; POST /fire-service/ad/testinfoReport prints the report.
 The SDK's hosts are fixed names: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT points them here.
 */
package services;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /** each request as "path appKey body" */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** the last code sent, by "openId|mobile" */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Random random = new SecureRandom();
    private final HttpServer server;

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = read(exchange.getRequestBody());
                requests.add(path + " " + exchange.getRequestHeaders().getFirst("appKey") + " " + body);
                JSONObject answer = answer(path, JSON.parseObject(body));
                byte[] out = answer.toJSONString().getBytes(UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(answer.getIntValue("code") < 0 ? 404 : 200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
    }

    private JSONObject answer(String path, JSONObject request) {
        JSONObject answer = new JSONObject();
        String key = request.getString("openId") + "|" + request.getString("mobile");
        if ("/verification/send-code".equals(path)) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(key, code);
            System.out.println("SMS to " + request.getString("mobile") + ": 您的验证码是 " + code);
            answer.put("code", 1);
            answer.put("message", "发送成功");
        } else if ("/verification/verify-code".equals(path)) {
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

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        return body.toString("UTF-8");
    }

    /** Starts on a free port and points this JVM's HTTP proxy, so the SDK's fixed hosts, at it. */
    public static StandInServer startAsProxy() throws IOException {
        StandInServer server = new StandInServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in services on 127.0.0.1:" + server.getPort());
    }
}
