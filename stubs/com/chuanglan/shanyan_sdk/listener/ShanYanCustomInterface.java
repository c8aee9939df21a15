/*
 Stand-in for the one-click sign-in SDK's custom-view click listener (not that SDK): only what
 ConfigUtils uses.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
