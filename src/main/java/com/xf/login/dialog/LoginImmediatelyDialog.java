/*
 * Builds the dialog for immediate login from a layout and style found by name, with a chained
 * builder, setTitle, setType and show. builder() must come first, because it creates both the
 * dialog and the title TextView that setTitle writes to. Calling setTitle or show before it throws
 * a NullPointerException. LoginHelpersTest shows a title of 切换账号 set this way.
 */
package com.xf.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xf.chat.track.utlis.XFGetIDUtlis;

/*
 立即登录 对话框，type 为打开它的场景（5：切换账号）
 */
public class LoginImmediatelyDialog {
    private Context context;
    private Dialog dialog;
    private TextView xf_tv_login_immediately_title;
    private String type;

    public LoginImmediatelyDialog(Context context) {
        this.context = context;
    }

    public LoginImmediatelyDialog builder() {
        View view = LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context, "xf_view_dialog_login_immediately"), null);
        // The title view is kept so setTitle can change it after the layout is inflated.
        xf_tv_login_immediately_title = view.findViewById(XFGetIDUtlis.getId(context, "xf_tv_login_immediately_title"));
        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context, "XfChatPhoneBindingDialogStyle"));
        dialog.setContentView(view);
        return this;
    }

    public LoginImmediatelyDialog setTitle(String title) {
        xf_tv_login_immediately_title.setText(title);
        return this;
    }

    public LoginImmediatelyDialog setType(String type) {
        this.type = type;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
