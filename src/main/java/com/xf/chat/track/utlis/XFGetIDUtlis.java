/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier,
 * so the SDK can find its layouts, views, styles and drawables at run time. A name that is not
 * found gives 0, and callers then fail, for example when inflating layout 0.
 */
package com.xf.chat.track.utlis;

import android.content.Context;

/*
 按名称查找资源 id
 */
public class XFGetIDUtlis {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
