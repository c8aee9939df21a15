/*
 * Shows a short toast; like any Toast, it must be called on a thread with a Looper, normally the
 * main one.
 */
package com.xf.base.utlis;

import android.content.Context;
import android.widget.Toast;

public class XfToastUtlis {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
