/*
 * Builds the configuration for a ShanYan authorization dialog, sized as a fraction of the current
 * screen. getDialogUiConfig reads the display metrics and loads four drawables by resource name
 * through XFGetIDUtlis. It then prepares two custom views: an "其他方式登录" text and an image using the
 * xf_return drawable. Constant.ORIENTATION picks the dialog size: 0.6 x 0.75 of the screen when
 * set, 0.9 x 0.4 otherwise. A stored "login|xfyx" preference decides whether the image view is
 * added as a second clickable custom view. The config is only built here and returned, not
 * applied.
 */
package com.xf.login.utlis;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.xf.chat.track.utlis.XFGetIDUtlis;
import com.xf.login.Constant;
import com.xf.login.dialog.LoginHomeDialog;
import com.xf.login.dialog.LoginImmediatelyDialog;

public class ConfigUtils {
    private static Display display;

    /**
     * Builds a new config and new views on every call. The click handlers open their dialogs on
     * this captured context, not on the ctx the SDK passes to onClick.
     */
    public static ShanYanUIConfig getDialogUiConfig (final Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//当前手机的宽度（px）
        int height = dm.heightPixels;//当前手机的高度（px）
        final float density = dm.density;
        // The dialog sizes below are in dp, so each pixel size is divided by density and
        // truncated. For example, a 1080 x 2340 px screen at density 3 gives 360 x 780 dp.
        int screenWidth = (int) (width / density);//转dp宽
        int screenHeight = (int) (height / density);//转dp高

        // Drawables are resolved by resource name at runtime rather than through R constants, so
        // these strings must match the drawable names.
        Drawable background = context.getResources().getDrawable(XFGetIDUtlis.getDrawableId(context, "xf_shape_rounded_rectangle"));
        Drawable logo = context.getResources().getDrawable(XFGetIDUtlis.getDrawableId(context, "xf_login"));
        Drawable button = context.getResources().getDrawable(XFGetIDUtlis.getDrawableId(context, "xf_shape_btn_red"));
        Drawable choose = context.getResources().getDrawable(XFGetIDUtlis.getDrawableId(context, "xf_return"));

        // Both custom views are created fresh for each config, because an Android view can have
        // only one parent at a time.
        ImageView choose_account = new ImageView(context);
        choose_account.setBackground(choose);
        TextView otherTV = new TextView(context);
        // The image is fixed at 15 x 20 dp, converted to px because LayoutParams take pixels.
        RelativeLayout.LayoutParams chooseLayoutParams = new RelativeLayout.LayoutParams((int) (15 * density), (int) (20 * density));
        // Margins are in px, at 8% of the dialog's pixel size. On a landscape 2340 x 1080 px
        // screen: left is 2340*0.6*0.08 = 112 and top is 1080*0.75*0.08 = 64.
        if (Constant.ORIENTATION) {//横屏适配
            chooseLayoutParams.setMargins((int) (width * 0.6 * 0.08), (int) (height * 0.75 * 0.08), 0, 0);
        } else {
            chooseLayoutParams.setMargins((int) (width * 0.9 * 0.08), (int) (height * 0.4 * 0.08), 0, 0);
        }

        chooseLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        choose_account.setLayoutParams(chooseLayoutParams);
        otherTV.setLayoutParams(chooseLayoutParams);
        otherTV.setText("其他方式登录");
        // The colour is ARGB with a full alpha byte; text size is in sp, so it follows the user's
        // font scale.
        otherTV.setTextColor(0xff3A404C);
        otherTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams otherLayoutParams;
        // The text is centred horizontally and placed 70% down the dialog height, in px. For
        // example, portrait at 2340 px high gives 2340*0.4*0.7 = 655.
        if (Constant.ORIENTATION) {//横屏适配
            otherLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            otherLayoutParams.setMargins(0, (int) (height * 0.75 * 0.7), 0, 0);
            otherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            otherTV.setLayoutParams(otherLayoutParams);
        } else {
            otherLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            otherLayoutParams.setMargins(0, (int) (height * 0.4 * 0.7), 0, 0);
            otherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            otherTV.setLayoutParams(otherLayoutParams);
        }
        LayoutInflater.from(context);
        LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context, "oauth_loading_dialog"), null);

        ShanYanUIConfig uiConfig;
        // The four branches differ only in the dialog fraction and in whether the image view is
        // added. When editing one branch, keep the offsets and privacy settings of the others in
        // step.
        if (Constant.ORIENTATION) {
            // Without the "login|xfyx" preference, only the text view is added.
            if (!SPUtils.contains(context, "login|xfyx")) {
                // The dialog is 0.6 x 0.75 of the screen in dp, and the logo size and every Y
                // offset are fractions of it. A 780 x 360 dp screen gives a 468 x 270 dp dialog, a
                // 260 x 78 logo, the number field at 81, slogan at 108, button at 135 and privacy
                // at 216.
                uiConfig = new ShanYanUIConfig.Builder()
                        .setDialogTheme(true, (int) (screenWidth * 0.6), (int) (screenHeight * 0.75), 0, 0, false)
                        .setAuthBGImgPath(background)// 设置授权页背景图片
                        .setLogoImgPath(logo)// 设置授权页 logo图
                        .setLogoOffsetY(10)// 设置 logo 相对标题栏下边缘 y 偏移
                        .setLogoWidth((int) (screenWidth * 0.6 * 5.0 / 9))// 设置 logo 宽，不设置为默认，均为 dp
                        .setLogoHeight((int) (screenHeight * 0.75 * 7.0 / 24))// 设置 logo 高，不设置为默认，均为 dp
                        .setAuthNavHidden(true) //授权页不设置标题栏
                        .setNumFieldOffsetY((int) (screenHeight * 0.75 * 0.3))// 设置号码栏相对手机屏幕左上角 Y 偏移，单位是 dp
                        .setSloganOffsetY((int) (screenHeight * 0.75 * 0.4))   // 设置 slogan，相对屏幕左上角 Y 偏移
                        .setLogBtnOffsetY((int) (screenHeight * 0.75 * 0.5))// 设置登录按钮，相对手机屏幕左上角偏移量，单位是dp
                        .setLogBtnImgPath(button)
                        .setPrivacyOffsetY((int) (screenHeight * 0.75 * 0.8))// 设置条款栏相对手机屏幕左上角偏移量，单位是dp
                        .setPrivacyText("同意", "和", " ", "并授权游戏获取本机账号")
                        .setAppPrivacyOne("游戏注册条款", Constant.PRIVACY_POLICY)
                        .addCustomView(otherTV, true, false, new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context ctx, View view) {
                                // Tapping the text opens LoginHomeDialog on the method's context.
                                new LoginHomeDialog(context).builder().show();
                            }
                        })
                        .build();
            } else {
                // With the preference present, the xf_return image is added too, positioned by the
                // margins computed in chooseLayoutParams.
                uiConfig = new ShanYanUIConfig.Builder()
                        .setDialogTheme(true, (int) (screenWidth * 0.6), (int) (screenHeight * 0.75), 0, 0, false)
                        .setAuthBGImgPath(background)// 设置授权页背景图片
                        .setLogoImgPath(logo)// 设置授权页 logo图
                        .setLogoOffsetY(10)// 设置 logo 相对标题栏下边缘 y 偏移
                        .setLogoWidth((int) (screenWidth * 0.6 * 5.0 / 9))// 设置 logo 宽，不设置为默认，均为 dp
                        .setLogoHeight((int) (screenHeight * 0.75 * 7.0 / 24))// 设置 logo 高，不设置为默认，均为 dp
                        .setAuthNavHidden(true) //授权页不设置标题栏
                        .setNumFieldOffsetY((int) (screenHeight * 0.75 * 0.3))// 设置号码栏相对手机屏幕左上角 Y 偏移，单位是 dp
                        .setSloganOffsetY((int) (screenHeight * 0.75 * 0.4))   // 设置 slogan，相对屏幕左上角 Y 偏移
                        .setLogBtnOffsetY((int) (screenHeight * 0.75 * 0.5))// 设置登录按钮，相对手机屏幕左上角偏移量，单位是dp
                        .setLogBtnImgPath(button)
                        .setPrivacyOffsetY((int) (screenHeight * 0.75 * 0.8))// 设置条款栏相对手机屏幕左上角偏移量，单位是dp
                        .setPrivacyText("同意", "和", " ", "并授权游戏获取本机账号")
                        .setAppPrivacyOne("游戏注册条款", Constant.PRIVACY_POLICY)
                        .addCustomView(otherTV, true, false, new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context ctx, View view) {
                                new LoginHomeDialog(context).builder().show();
                            }
                        })
                        .addCustomView(choose_account, true, false, new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context ctx, View view) {
                                // Tapping the image opens LoginImmediatelyDialog titled "切换账号"
                                // with type "5".
                                new LoginImmediatelyDialog(context).builder().setTitle("切换账号").setType("5").show();
                            }
                        })
                        .build();
            }
        } else {
            if (!SPUtils.contains(context, "login|xfyx")) {
                // Uses 0.9 x 0.4 of the screen. A 360 x 780 dp screen gives a 324 x 312 dp dialog,
                // a 180 x 91 logo, the number field at 93, slogan at 124, button at 156 and
                // privacy at 249.
                uiConfig = new ShanYanUIConfig.Builder()
                        .setDialogTheme(true, (int) (screenWidth * 0.9), (int) (screenHeight * 0.4), 0, 0, false)
                        .setAuthBGImgPath(background)// 设置授权页背景图片
                        .setLogoImgPath(logo)// 设置授权页 logo图
                        .setLogoOffsetY(10)// 设置 logo 相对标题栏下边缘 y 偏移
                        .setLogoWidth((int) (screenWidth * 0.9 * 5.0 / 9))// 设置 logo 宽，不设置为默认，均为 dp
                        .setLogoHeight((int) (screenHeight * 0.4 * 7.0 / 24))// 设置 logo 高，不设置为默认，均为 dp
                        .setAuthNavHidden(true) //授权页不设置标题栏
                        .setNumFieldOffsetY((int) (screenHeight * 0.4 * 0.3))// 设置号码栏相对手机屏幕左上角 Y 偏移，单位是 dp
                        .setSloganOffsetY((int) (screenHeight * 0.4 * 0.4))   // 设置 slogan，相对屏幕左上角 Y 偏移
                        .setLogBtnOffsetY((int) (screenHeight * 0.4 * 0.5))// 设置登录按钮，相对手机屏幕左上角偏移量，单位是dp
                        .setLogBtnImgPath(button)
                        .setPrivacyOffsetY((int) (screenHeight * 0.4 * 0.8))// 设置条款栏相对手机屏幕左上角偏移量，单位是dp
                        .setPrivacyText("同意", "和", " ", "并授权游戏获取本机账号")
                        .setAppPrivacyOne("游戏注册条款", Constant.PRIVACY_POLICY)
                        .addCustomView(otherTV, true, false, new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context ctx, View view) {
                                new LoginHomeDialog(context).builder().show();
                            }
                        })
                        .build();
            } else {
                // Same sizing as the branch above, plus the image view, as in the landscape case.
                uiConfig = new ShanYanUIConfig.Builder()
                        .setDialogTheme(true, (int) (screenWidth * 0.9), (int) (screenHeight * 0.4), 0, 0, false)
                        .setAuthBGImgPath(background)// 设置授权页背景图片
                        .setLogoImgPath(logo)// 设置授权页 logo图
                        .setLogoOffsetY(10)// 设置 logo 相对标题栏下边缘 y 偏移
                        .setLogoWidth((int) (screenWidth * 0.9 * 5.0 / 9))// 设置 logo 宽，不设置为默认，均为 dp
                        .setLogoHeight((int) (screenHeight * 0.4 * 7.0 / 24))// 设置 logo 高，不设置为默认，均为 dp
                        .setAuthNavHidden(true) //授权页不设置标题栏
                        .setNumFieldOffsetY((int) (screenHeight * 0.4 * 0.3))// 设置号码栏相对手机屏幕左上角 Y 偏移，单位是 dp
                        .setSloganOffsetY((int) (screenHeight * 0.4 * 0.4))   // 设置 slogan，相对屏幕左上角 Y 偏移
                        .setLogBtnOffsetY((int) (screenHeight * 0.4 * 0.5))// 设置登录按钮，相对手机屏幕左上角偏移量，单位是dp
                        .setLogBtnImgPath(button)
                        .setPrivacyOffsetY((int) (screenHeight * 0.4 * 0.8))// 设置条款栏相对手机屏幕左上角偏移量，单位是dp
                        .setPrivacyText("同意", "和", " ", "并授权游戏获取本机账号")
                        .setAppPrivacyOne("游戏注册条款", Constant.PRIVACY_POLICY)
                        .addCustomView(otherTV, true, false, new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context ctx, View view) {
                                new LoginHomeDialog(context).builder().show();
                            }
                        })
                        .addCustomView(choose_account, true, false, new ShanYanCustomInterface() {
                            @Override
                            public void onClick(Context ctx, View view) {
                                new LoginImmediatelyDialog(context).builder().setTitle("切换账号").setType("5").show();
                            }
                        })
                        .build();
            }
        }

        // Every branch assigns uiConfig, so it is never null here.
        return uiConfig;
    }


}
