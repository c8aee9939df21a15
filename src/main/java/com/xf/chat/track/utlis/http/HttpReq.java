/*
 * Each call starts its own thread, so several requests can be in flight at once and their
 * callbacks can come back in any order. Both overloads end in the four-argument one, and only that
 * one can add the appKey header. The callback runs exactly once per call, whether the request
 * succeeded or failed.
 */
package com.xf.chat.track.utlis.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 JSON POST：在子线程请求，结果（失败为 null）在主线程交给回调
 */
public class HttpReq {

    public static void sendJsonPost(String url, String json, RespCallBack callBack) {
        // No appKey header is sent on this path.
        sendJsonPost(url, null, json, callBack);
    }

    public static void sendJsonPost(final String url, final String appKey, final String json, final RespCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    // The URL is parsed on the worker thread, so a malformed URL also ends as a
                    // null result instead of an exception thrown to the caller.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // Connect and read each get 10 s, so an unreachable server reaches the
                    // callback as null after about that long.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    if (appKey != null) {
                        conn.setRequestProperty("appKey", appKey);
                    }
                    OutputStream out = conn.getOutputStream();
                    // The body is sent as UTF-8 to match the charset in Content-Type; a null json
                    // throws here and also ends as a null result.
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    // For an error status such as 404, getInputStream throws, so such a reply
                    // gives null rather than its body.
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    in.close();
                    result = body.toString("UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String resp = result;
                // Posting through a main-looper Handler lets the callback touch views, for example
                // to show a toast.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.execute(resp);
                    }
                });
            }
        }).start();
    }
}
