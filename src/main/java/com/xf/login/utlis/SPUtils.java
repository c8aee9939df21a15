/*
 * Reads and writes the SDK's private preferences file, always storing values as strings.
 */
package com.xf.login.utlis;

import android.content.Context;
import android.content.SharedPreferences;

/*
 SDK 的 SharedPreferences，值按字符串保存
 */
public class SPUtils {
    private static final String FILE_NAME = "xf_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // The default goes through String.valueOf, so a null default comes back as "null". The
        // result is always a String, despite the Object return type.
        return sp(context).getString(key, String.valueOf(defaultObject));
    }

    public static void put(Context context, String key, Object object) {
        // A null object is stored as the text "null". apply updates memory at once and writes to
        // disk later, so a following get already sees the value.
        sp(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
