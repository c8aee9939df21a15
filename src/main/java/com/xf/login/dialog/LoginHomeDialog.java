/*
 * Inflates the login home layout into a Dialog with the style looked up by name, and shows it.
 * builder() must run before show(); until then dialog is null and show() throws a
 * NullPointerException.
 */
package com.xf.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.xf.chat.track.utlis.XFGetIDUtlis;

/*
 登录首页 对话框
 */
public class LoginHomeDialog {
    private Context context;
    private Dialog dialog;

    public LoginHomeDialog(Context context) {
        this.context = context;
    }

    public LoginHomeDialog builder() {
        // Inflating with a null parent drops the root's layout_width and layout_height; the dialog
        // window sizes the view instead.
        View view = LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context, "xf_view_dialog_login_home"), null);
        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context, "XfChatPhoneBindingDialogStyle"));
        dialog.setContentView(view);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
