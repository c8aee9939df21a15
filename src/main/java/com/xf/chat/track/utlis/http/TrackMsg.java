/*
 * Accumulates URL-encoded key=value pairs, joined by '&', into a query string.
 */
package com.xf.chat.track.utlis.http;

import java.net.URLEncoder;
import java.util.Map;

public class TrackMsg {
    private String msg = null;
    private int paramIndex = 0;
    private Map<String, String> map = null;

    public void addParam(String key, String param) {
        try {
            paramIndex++;
            // The first pair starts the string and later pairs are appended with '&'; adding a=1
            // and then b=x y gives a=1&b=x+y.
            if(paramIndex == 1) {
                msg = key + "=" + URLEncoder.encode(param, "UTF-8");
            } else {
                msg += "&" + key + "=" + URLEncoder.encode(param, "UTF-8");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getMsg() {
        return msg;
    }
}
