/*
 * Holds the login SDK's shared settings and service addresses as public static fields, plus small
 * helpers for the device ID, phone and email checks, the app icon, and hex/DES conversion of
 * addresses. Most endpoint addresses are built during class initialization by decrypting hex
 * strings with getUrl and appending them to one of three proxy bases, so every such endpoint
 * starts with its base. HttpCheck probes a chain of check addresses asynchronously. When a
 * fallback answers, the bases are replaced and rebuildUrls rewrites every public String field that
 * began with an old base. Code that reads these fields before the probe finishes sees the default
 * addresses.
 */
package com.xf.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.xf.login.utlis.Des;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constant {
    //判断app用无横屏 true 有，false 没有
    public static boolean ORIENTATION = false;
    public static boolean isshanyan = false;
    public static boolean isShanyanlogin = false;
    public static String appid_shanyan = "";
    public static String appkey_shanyan = "";
    //登录SDK版本号
    public static String SDK_VERSION = "1.0.1";
    //游戏APPID
    public static String APPID = "";
    //游戏APPKEY
    public static String APPKEY = "";
    public static String PACKAGEID = "";


    public static String SAN = "";
    public static String PAN = "";

    public static String UID = "";

    //消息状态切换--default
    public static boolean MESSAGESTATUS = false;

    private static String proxytcs = "https://tcs.partnerhub.example";
    /**
     * The three proxy bases must stay declared above the endpoint fields. Static initializers run
     * in text order, and an endpoint built from a base that is not yet set would start with the
     * text null.
     */
    private static String proxylogin = getUrl("1ffd35ba1fa8de7b357b1974133c3baff2ef5eb72aaa6a13fbb550f7c82ec556");
    private static String proxyclient = getUrl("1ffd35ba1fa8de7bd545f2cacc5eb3cefbb6376b29e6a24a5d28bb9dfecdb42a");
    private static String proxystatistics = getUrl("1ffd35ba1fa8de7bd7d9bb422be4739f2ad82d80c72e77cc3205ef7f0980e7ca");
    /**
     * This is a full address rather than a base plus a path, so the fallback handlers assign it
     * directly after rebuildUrls instead of relying on prefix rewriting.
     */
    public static String LOGIN_SHPHERE = getUrl("1ffd35ba1fa8de7bb287eb82771a8baf64f2cb54340922b27ef79491189250297aa044a50db76e2d");

    /**
     * These probe addresses are used only by the HttpCheck chain and are never switched.
     */
    private static String proxy3sdk_xf_check = getUrl("1ffd35ba1fa8de7b533124e63bed062fefdf93146880b178ae223f1f8d1144582b637e6cf0c2e54ef8f41425214851027956be4f8bfc2901");
    private static String proxy3sdk_5199_check = getUrl("1ffd35ba1fa8de7b533124e63bed062ff033963ce2f2b344d155132772c0fe7887338557d4f0e92d0a3fe76910162b53d1443dbf3f28efff");
    private static String proxy3sdk_xianfenggame_check = getUrl("1ffd35ba1fa8de7b533124e63bed062fdb935f0de5be7d5e93265c55f06101d1d155132772c0fe7887338557d4f0e92d0a3fe76910162b53d1443dbf3f28efff");




    /**
     * Each endpoint is a base plus a decrypted path; keeping that prefix is what lets rebuildUrls
     * move it to a new base.
     */
    public static String LOGIN_REGISTER = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542c9d7d128399e6e6745836e5859e71a3a");

    // 闪验登录接口
    public static String LOGIN_SHANYAN = proxylogin + "/fire-login/api/account/shanyanlogin";
    // 问题上报
    public static String quest = proxyclient + "/fire-service/gmcc/customerService";


    public static String LOGIN_VERIFYUSERNAMEV1 = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542002f19032bcb6f4f3fcfd3f28827c9dc");
    public static String LOGIN_SMSCODE = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b454298467a6a97e3415c");
    public static String LOGIN_VERIFYCODE = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542a6ada86a64e6f5c8249213f3604c96c6");
    public static String LOGIN_RESETPASSWORD = proxylogin + getUrl("9fee02d051024ae71cccff87484696150de7dce290f844cdc1895e10b25d88d7d0febf523b749f40");
    public static String LOGIN_BIND = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542f6a349370513cedf");
    public static String LOGIN_MOBILELOGIN = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542153b4eaa5ef353b126b1224485de62ba");
    public static String LOGIN_VISITLOGIN = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b454208313d3734394c42dfe7d6bd68f66d69");
    public static String LOGIN_TOKENLOGIN = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542fb97fc6f739d0b59dfe7d6bd68f66d69");
    public static String LOGIN_SMSLOGIN = proxylogin +getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542f7350193975dde7b45836e5859e71a3a");
    public static String LOGIN_EMAILLOGIN = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542c80011d657893a2fdfe7d6bd68f66d69");
    //查询实名类型
    public static String LOGIN_COMPULSORYSTATUS = proxylogin + "/fire-login/api/auth/identity/compulsoryStatus";
    public static String LOGIN_CERTSAVE = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b45426711265ef1ad799445836e5859e71a3a");
    /**
     * From here on is the proxyclient group, rewritten together with that base; LOGIN_XFQOPERATION
     * below uses proxystatistics.
     */
    public static String LOGIN_ISSUE = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef178c47be62e11b2c6a45836e5859e71a3a");
    public static String LOGIN_ISSUEPLS = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef178c47be62e11b2c6a40523213d3d12a80");
    public static String LOGIN_SAVE = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef17aab23cf8213f1925");
    public static String LOGIN_IMAGE = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef17f319658c1f1859a445836e5859e71a3a");
    public static String LOGIN_FLIISSUE = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef1703cb69f3bd986d3ee23efc370945cf5f");
    public static String LOGIN_FLIISSUEPLS = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef1703cb69f3bd986d3e73ab1cf13fbbefe9");
    public static String LOGIN_MESSAGE = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef179a19ca16803b28d38fc526d876baf113");
    public static String LOGIN_MESSAGEPLS = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef179a19ca16803b28d30b44afad49b5cd58");
    public static String LOGIN_MESSAGEREADING = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef179a19ca16803b28d305cc505e55893ceccb0df6e5749e842e");
    public static String LOGIN_MESSAGESTATUS = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef179a19ca16803b28d31725e7c152c25ba045836e5859e71a3a");
    public static String LOGIN_XFQOPERATION = proxystatistics + getUrl("ad635d480444b5b46e1573e85f86bdf7a344743823218609eb11890374ae94bbaa9b1cd67d8dd24715426ebc18acabc3");

    public static String LOGIN_SAVEHEADIMAGE = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b4542276aac49387daafd12bdc1ec528dd414");
    public static String LOGIN_UPDATEUSERINFO = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b45428a5e29a2e55b9579f3b2bc8ac2b74f99");
    public static String LOGIN_GETUSERINFO = proxylogin + getUrl("9fee8e4db66cca2b50db6ed2c224552f41ccd6eda60b45421922a45784af8550c004a398561b9934");
    //防沉迷平台中判断用户是否为成年
    public static String LOGIN_IFADULT = "http://guard.sdkvendor.example:8088/account/ifAdult";
    public static String LOGIN_ISSUEEVALUATE = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef178c47be62e11b2c6a749d130c7da1db8c45836e5859e71a3a");
    public static String LOGIN_SUSPENSWITCH = proxyclient + getUrl("4b37fe25796c950ac4acca9eedeb30be2251be8f8f085ec9f6a401f51d1a06eb");
    public static String LOGIN_GMCCSUBMIT = proxyclient + getUrl("4b37fe25796c950a01bb1583de3aef173f1cc8ad12058bead8bb389d232b4847");
    //隐私政策地址
    public static String PRIVACY_POLICY = "https://www.sdkvendor.example/PrivacyPolicy/policy.html";
    public static String PRIVACY_getShanyanSwitch = "https://login.sdkvendor.example/fire-login/api/platform/getShanyanSwitch";
    public static boolean islogin = false;

    /**
     * 依次请求检测地址，首个地址失败时尝试备用地址，备用地址可用则切换代理地址
     */
    public static void HttpCheck(final Context ctx){
        // Each probe gets its own queue and stops it in both callbacks, so the queue shuts down
        // once its single request settles.
        RequestQueue xf_queues = Volley.newRequestQueue(ctx);
        StringRequest xf_request = new StringRequest(
                Request.Method.GET,
                proxy3sdk_xf_check,
                new Response.Listener<String>() {
                    // Success keeps the default bases, and nothing is rewritten.
                    @Override
                    public void onResponse(String s) {
                        xf_queues.stop();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The queue is stopped before moving to the next probe in the chain:
                        // default, then HttpCheck5199, then HttpCheckXianfenggame.
                        xf_queues.stop();
                        HttpCheck5199(ctx);
                    }
                });
        xf_queues.add(xf_request);
    }

    private static void HttpCheck5199(final Context ctx){
        RequestQueue xf5199_queues = Volley.newRequestQueue(ctx);
        StringRequest xf5199_request = new StringRequest(
                Request.Method.GET,
                proxy3sdk_5199_check,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        xf5199_queues.stop();
                        // Snapshot the current bases before replacing them, because rebuildUrls
                        // needs the old and new values side by side to rewrite each endpoint's
                        // prefix. The order login, client, statistics must match the now array in
                        // rebuildUrls.
                        String[] old = {proxylogin, proxyclient, proxystatistics};
                        proxylogin = getUrl("1ffd35ba1fa8de7b357b1974133c3baf90a44d5bfb3df462b84087e9960716f8");
                        proxyclient = getUrl("1ffd35ba1fa8de7bd545f2cacc5eb3ce295dd234f137c74aa19847a8869f7401");
                        proxystatistics = getUrl("1ffd35ba1fa8de7bd7d9bb422be4739f2ad82d80c72e77cc8b44b1420f00ff3b45836e5859e71a3a");
                        rebuildUrls(old);
                        // Assigned after rebuildUrls so the prefix rewrite cannot touch this new
                        // value.
                        LOGIN_SHPHERE = getUrl("1ffd35ba1fa8de7bb287eb82771a8baf8b44b1420f00ff3bfff11d313e20b2b524eb8f530e82bf58");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        xf5199_queues.stop();
                        HttpCheckXianfenggame(ctx);
                    }
                });
        xf5199_queues.add(xf5199_request);
    }

    private static void HttpCheckXianfenggame(final Context ctx){
        RequestQueue xianfenggame_queues = Volley.newRequestQueue(ctx);
        StringRequest xianfenggame_request = new StringRequest(
                Request.Method.GET,
                proxy3sdk_xianfenggame_check,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        xianfenggame_queues.stop();
                        // Same swap as in HttpCheck5199, using this probe's bases.
                        String[] old = {proxylogin, proxyclient, proxystatistics};
                        proxylogin = getUrl("1ffd35ba1fa8de7b357b1974133c3bafc2e5b8acb43a2c440ef9a8d722b28493b84087e9960716f8");
                        proxyclient = getUrl("1ffd35ba1fa8de7bd545f2cacc5eb3ced4dac45b4ea8c56bfeb1f28ea58be329a19847a8869f7401");
                        proxystatistics = getUrl("1ffd35ba1fa8de7bd7d9bb422be4739f2ad82d80c72e77cc25872cd86a9b5d67204594388a785bba45836e5859e71a3a");
                        rebuildUrls(old);
                        LOGIN_SHPHERE = getUrl("1ffd35ba1fa8de7bb287eb82771a8baf25872cd86a9b5d67204594388a785bbafff11d313e20b2b524eb8f530e82bf58");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The last probe failed too, so the bases stay as they were and no further
                        // probe runs.
                        xianfenggame_queues.stop();

                    }
                });
        xianfenggame_queues.add(xianfenggame_request);
    }

    /**
     * 切换代理地址后，以旧代理地址开头的接口地址改用新的代理地址
     */
    private static void rebuildUrls(String[] old) {
        // now is index-aligned with old, so a field starting with old[i] becomes now[i] plus the
        // rest of its text. With old base A and new base B, A/path becomes B/path.
        String[] now = {proxylogin, proxyclient, proxystatistics};
        try {
            // getFields returns only public fields, so the private bases and probe addresses are
            // skipped; the caller has already set the bases. Non-String fields and null fields
            // both fail the instanceof test.
            for (Field field : Constant.class.getFields()) {
                Object url = field.get(null);
                for (int i = 0; i < old.length; i++) {
                    // old[i] is null when getUrl failed for that base; it is skipped because
                    // startsWith(null) would throw.
                    if (old[i] != null && url instanceof String && ((String) url).startsWith(old[i])) {
                        field.set(null, now[i] + ((String) url).substring(old[i].length()));
                        // Stopping at the first matching base means a field is rewritten only
                        // once. If one old base is a prefix of another, the earlier index wins.
                        break;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备ID
     * @param context
     * @return
     */
    public static String DEVICEID(Context context) {

        String deviceID = null;

        try {
            // If the service is missing, or getDeviceId throws (for example SecurityException
            // without phone-state permission) or returns null, deviceID stays null and
            // Build.SERIAL is used instead.
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = phone.getDeviceId();
        } catch (Exception e) {

        }

        if (deviceID == null) {
            deviceID = Build.SERIAL;
        }

        return deviceID;
    }

    /**
     * 是否是11位数字的手机号
     */
    public static boolean isNumeric(String str){
        boolean b = false;
        // Length is checked first, so the digit pattern, which also matches an empty string, only
        // judges 11-character input. 12345678901 gives true, while 1234567890a or ten digits give
        // false. A null str throws NullPointerException.
        if(str.length() == 11) {
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            if (isNum.matches()) {
                b = true;
            } else {
                b = false;
            }
        }
        return b;
    }

    /**
     * 检测邮箱地址是否合法
     * @param email
     * @return true合法 false不合法
     */
    public static boolean isEmail(String email) {
        String str = "([a-z0-9!#$%&\'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&\'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?)";
        Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 获取APP icon
     * @param context
     * @return
     */
    public static Drawable getAppIcon(Context context) {
        Drawable dr = null;
        try {
            // 获取当前应用的 application信息
            // 获取应用的image
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            dr = info.loadIcon(context.getPackageManager());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return dr;
    }

    /**
     * 返回解密路径
     * @param old
     * @return
     */
    public static String getUrl(String old){
        String newStr = null;
        try {
            // Converts the hex text to bytes, DES-decrypts them with the shared key Des.psw, then
            // builds a String with the platform default charset. Any failure is printed and yields
            // null, and a null base concatenated into an endpoint field becomes the text null.
            newStr = new String(Des.decrypt(Des.hexStringToBytes(old), Des.psw));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newStr;
    }

    /**
     * 返回加密路径
     */
    public static String setUrl(String old){
        String newStr = null;
        try {
            // Mirrors getUrl: encrypts the default-charset bytes with the same Des.psw key and
            // hex-encodes the result. A failure, including a null old throwing inside the try,
            // yields null.
            byte[] result = Des.encrypt(old.getBytes(), Des.psw);
            newStr = Des.printHexString(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newStr;
    }
}
