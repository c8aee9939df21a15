/*
 Stand-in for the one-click sign-in SDK's login page config (not that SDK): the Builder keeps what
 ConfigUtils gives it, readable on the built config; a custom view's click calls its listener with
 (view.getContext(), view), as the real login page would.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    public boolean dialogTheme, dialogBottom, authNavHidden;
    public int dialogWidth, dialogHeight, dialogX, dialogY;
    public Drawable authBGImg, logoImg, logBtnImg;
    public int logoOffsetY, logoWidth, logoHeight, numFieldOffsetY, sloganOffsetY, logBtnOffsetY, privacyOffsetY;
    public String[] privacyText;
    public String appPrivacyOneName, appPrivacyOneUrl;
    public final List<View> customViews = new ArrayList<>();

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setDialogTheme(boolean isDialog, int width, int height, int x, int y, boolean isBottom) {
            config.dialogTheme = isDialog;
            config.dialogWidth = width;
            config.dialogHeight = height;
            config.dialogX = x;
            config.dialogY = y;
            config.dialogBottom = isBottom;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            config.authBGImg = drawable;
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            config.logoImg = drawable;
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            config.logoOffsetY = offsetY;
            return this;
        }

        public Builder setLogoWidth(int width) {
            config.logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            config.logoHeight = height;
            return this;
        }

        public Builder setAuthNavHidden(boolean hidden) {
            config.authNavHidden = hidden;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            config.sloganOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            config.logBtnImg = drawable;
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            config.privacyOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyText(String first, String second, String third, String fourth) {
            config.privacyText = new String[]{first, second, third, fourth};
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.appPrivacyOneName = name;
            config.appPrivacyOneUrl = url;
            return this;
        }

        /**
         * This stub ignores finishOnClick and isActionBar; in the real SDK, these close the login
         * page after the click and place the view in the title bar rather than on the page.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean isActionBar, final ShanYanCustomInterface listener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v.getContext(), v);
                }
            });
            config.customViews.add(view);
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
