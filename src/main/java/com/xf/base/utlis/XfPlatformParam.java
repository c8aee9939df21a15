/*
 * Returns the app id and key that the game stored in Constant; the Context argument is never read.
 */
package com.xf.base.utlis;

import android.content.Context;

import com.xf.login.Constant;

/*
 游戏参数：APPID 和 APPKEY 由游戏设置在 Constant 中
 */
public class XfPlatformParam {

    public static String getAppId(Context context) {
        return Constant.APPID;
    }

    public static String getAppKey(Context context) {
        return Constant.APPKEY;
    }
}
