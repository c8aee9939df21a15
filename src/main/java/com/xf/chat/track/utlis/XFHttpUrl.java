/*
 * Builds the anti-addiction verification endpoint addresses as static strings, each being the
 * shared base address plus a fixed path.
 */
package com.xf.chat.track.utlis;

/**
 * 防沉迷验证接口地址
 */
public class XFHttpUrl {

    private static String url = "https://guard.sdkvendor.example:8089/verification/";

    //查询验证状态
    public static String status = url + "status";

    //发送验证码
    public static String send_code = url + "send-code";

    //校验验证码
    public static String verify_code = url + "verify-code";



}
