/*
 * Posts one device event as JSON: appId and packageId, plus a data entry holding the device UIN
 * (under two keys) and an opcode. The callback only logs the response.
 */
package com.xf.login.utlis;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xf.login.Constant;
import com.xf.chat.track.utlis.http.HttpReq;
import com.xf.chat.track.utlis.http.RespCallBack;

import java.util.HashMap;
import java.util.Map;

public class TestinUtlis {
    public static void postTestin(Context mContext, String deviceUin, String opcode) {
        Log.i("testinUtlis",opcode);
        Map<String, String> map = new HashMap<>();
        map.put("appId", Constant.APPID);
        map.put("packageId", Constant.PACKAGEID);
        Map<String, String> mapData = new HashMap<>();
        mapData.put("deviceUUIDt", deviceUin);
        mapData.put("deviceUin", deviceUin);
        mapData.put("opcode", opcode);

        // data is the inner map's toString text, so it travels as a string inside the JSON rather
        // than as a nested object.
        map.put("data", mapData.toString());
        HttpReq.sendJsonPost("http://proxyclient.example/fire-service/ad/testinfoReport", JSON.toJSONString(map), new RespCallBack() {
            @Override
            public void execute(String resp) {
                Log.i("testinUtlis","" + resp);
            }
        });

    }
}
