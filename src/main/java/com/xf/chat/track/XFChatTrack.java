/*
 * Runs the phone-binding flow behind the customer-service dialog. onChatCheck builds and shows the
 * binding dialog on the UI thread. The dialog's buttons then call SendCode and VerifyCode. Each
 * posts a JSON map of string fields to its endpoint, together with the app key, and turns the
 * reply into a toast. A reply code of 1 means success, and a successful verification also closes
 * the dialog through its static dismiss.
 */
package com.xf.chat.track;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.xf.base.utlis.XfPlatformParam;
import com.xf.base.utlis.XfToastUtlis;
import com.xf.chat.track.bean.ChatBean;
import com.xf.chat.track.dialog.ChatPhoneBindingDialog;
import com.xf.chat.track.utlis.XFHttpUrl;
import com.xf.chat.track.utlis.http.HttpReq;
import com.xf.chat.track.utlis.http.RespCallBack;

import java.util.HashMap;
import java.util.Map;

/*
  客服 具体功能
 */
public class XFChatTrack {


    /*
     * 打开电话绑定弹窗
     * */
    public static void onChatCheck(final Activity activity,final  String openId) {
        // The dialog is built inside runOnUiThread because Android views must be created and shown
        // on the UI thread, so callers may invoke this from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ChatPhoneBindingDialog(activity).builder(openId).show();
            }
        });
    }




    /*
     * 发送验证码
     * */
    public static void SendCode(final Activity activity, String openId, final String mobile) {
        Map<String, String> map = new HashMap<>();
        // Appending "" turns whatever getAppId returns into a string, so the map, and the JSON
        // built from it, holds only string values.
        map.put("appId", XfPlatformParam.getAppId(activity) + "");
        map.put("openId", openId);
        map.put("mobile", mobile);
        // The body is the map serialized as one flat JSON object, here with the keys appId, openId
        // and mobile. The reply string is handled in the callback below.
        HttpReq.sendJsonPost(XFHttpUrl.send_code, XfPlatformParam.getAppKey(activity), JSON.toJSONString(map), new RespCallBack() {
            @Override
            public void execute(String resp) {
                // A null or unparseable response, or a null bean, throws here: it is logged and
                // toasted as a failure.
                try {
                    ChatBean mChatBean = JSON.parseObject(resp, ChatBean.class);
                    Log.i("XFChatTrack", mChatBean.toString());
                    // Only a code of exactly 1 counts as success. Any other code shows the
                    // server's own message as the toast.
                    if (mChatBean.getCode() == 1) {
                        XfToastUtlis.showShort(activity, "发送成功");
                    } else {
                        XfToastUtlis.showShort(activity, mChatBean.getMessage());
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    XfToastUtlis.showShort(activity, "发送失败，请稍后重试");
                }
            }
        });
    }

    /*
     * 校验验证码
     * */
    public static void VerifyCode(final Activity activity, String openId, final String mobile, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", XfPlatformParam.getAppId(activity) + "");
        map.put("openId", openId);
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        // Same request shape as SendCode, with verifyCode added as a fourth key.
        HttpReq.sendJsonPost(XFHttpUrl.verify_code, XfPlatformParam.getAppKey(activity), JSON.toJSONString(map), new RespCallBack() {
            @Override
            public void execute(String resp) {
                try {
                    ChatBean mChatBean = JSON.parseObject(resp, ChatBean.class);
                    Log.i("XFChatTrack", mChatBean.toString());
                    if (mChatBean.getCode() == 1) {
                        // This closes the most recently built binding dialog, since dismiss works
                        // on the static dialog reference.
                        ChatPhoneBindingDialog.dismiss();
                        XfToastUtlis.showShort(activity, "验证成功");
                    } else {
                        XfToastUtlis.showShort(activity, mChatBean.getMessage());
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    XfToastUtlis.showShort(activity, "验证失败，请稍后重试");
                }
            }
        });
    }
}
