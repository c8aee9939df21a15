/*
 * Builds and runs the phone-binding dialog for customer service. The builder inflates a layout
 * whose views are looked up by resource name. It wires the click handlers and input filters and
 * sizes the panel to the screen orientation. It then creates the Dialog, which show() displays.
 * The buttons validate the input before calling XFChatTrack.SendCode or VerifyCode. A 60-second
 * countdown disables the send-code button after a send. Every instance shares one static click
 * timestamp and one static dialog reference.
 */
package com.xf.chat.track.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xf.base.utlis.XfToastUtlis;
import com.xf.chat.track.XFChatTrack;
import com.xf.chat.track.utlis.XFGetIDUtlis;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
客服 电话绑定 对话框
 */

public class ChatPhoneBindingDialog {
    private EditText xf_edt_phone;
    private EditText xf_edt_phone_code;
    private ImageView xf_iv_chat_phone_binding_delete;
    private ImageView xf_btn_delete_phone;
    private ImageView xf_btn_delete_phone_code;
    private Button xf_btn_get_verification_code;
    private Button xf_btn_enter;
    private Context context;
    private Display display;

    /**
     * A fresh countdown is created on each builder call. It owns the text and clickability of the
     * send-code button.
     */
    private TimeCount time;


    /**
     * 上次点击的时间
     */
    private static long lastClickTime;
    /**
     * 实现类似点击多次，但在规定时间内只算第一次有效的功能
     */
    public synchronized boolean isFastClick() {
        // lastClickTime is static, so the one-second guard spans every button of every instance.
        // For example, after an accepted click at t=5000 ms, a click at 5800 is ignored and one at
        // 6000 is accepted. Only accepted clicks move the timestamp, so rapid repeated taps don't
        // stretch the window.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * Each builder call replaces this, so show() and the static dismiss() both act on the most
     * recently built dialog, whichever instance they are called on.
     */
    private static Dialog dialog;
    /** This builder's own dialog, which its close icon dismisses. */
    private Dialog ownDialog;
    private LinearLayout xf_ll_dialog_chat_phone_binding;

    /**
     * The default display is kept only to size the panel inside builder.
     */
    public ChatPhoneBindingDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be called before show(), since it creates the dialog. openId is captured by the click
     * handlers and passed on to each request.
     */
    public ChatPhoneBindingDialog builder(final String openId) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(XFGetIDUtlis.getLayoutId(context, "xf_view_dialog_chat_phone_binding"), null);
        xf_ll_dialog_chat_phone_binding = view.findViewById(XFGetIDUtlis.getId(context, "xf_ll_dialog_chat_phone_binding"));
        xf_edt_phone = view.findViewById(XFGetIDUtlis.getId(context, "xf_edt_phone"));
        xf_edt_phone_code = view.findViewById(XFGetIDUtlis.getId(context, "xf_edt_phone_code"));
        xf_btn_delete_phone = view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_delete_phone"));
        xf_btn_delete_phone_code = view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_delete_phone_code"));
        xf_btn_get_verification_code = view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_get_verification_code"));
        xf_btn_enter = view.findViewById(XFGetIDUtlis.getId(context, "xf_btn_enter"));
        xf_iv_chat_phone_binding_delete = view.findViewById(XFGetIDUtlis.getId(context, "xf_iv_chat_phone_binding_delete"));
        // 60000 ms in total with a tick every 1000 ms, so the send button stays locked for about a
        // minute.
        time = new TimeCount(60000, 1000);

        xf_iv_chat_phone_binding_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses this instance's own dialog rather than the shared static one, so the
                // close icon always closes the dialog it belongs to.
                ownDialog.dismiss();

            }
        });
        xf_btn_delete_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    xf_edt_phone.setText("");
                }
            }
        });
        xf_btn_delete_phone_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick()) {
                    xf_edt_phone_code.setText("");
                }
            }
        });
        xf_btn_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFastClick()) {
                    // The phone number must be exactly 11 ASCII digits after trimming. The
                    // countdown starts as soon as the request is sent, without waiting for the
                    // reply, so it runs even if sending fails.
                    if (isNumeric(xf_edt_phone.getText().toString().trim()) && xf_edt_phone.getText().toString().trim().length() == 11) {
                        XFChatTrack.SendCode((Activity) context, openId, xf_edt_phone.getText().toString().trim());
                        time.start();
                    } else {
                        XfToastUtlis.showShort(context, "请输入正确的手机号码");
                    }
                }
            }
        });
        xf_btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFastClick()) {
                    if (isNumeric(xf_edt_phone.getText().toString().trim()) && xf_edt_phone.getText().toString().trim().length() == 11) {
                        // Both checks must pass. The phone number is checked first, so a bad phone
                        // number hides any problem with the code. The code must be exactly 6
                        // digits.
                        if (isNumeric(xf_edt_phone_code.getText().toString().trim()) && xf_edt_phone_code.getText().toString().trim().length() == 6) {
                            XFChatTrack.VerifyCode((Activity) context, openId, xf_edt_phone.getText().toString().trim(), xf_edt_phone_code.getText().toString().trim());
                        } else {
                            XfToastUtlis.showShort(context, "请输入6位数字的验证码");
                        }
                    } else {
                        XfToastUtlis.showShort(context, "请输入正确的手机号码");
                    }
                }
            }
        });
        xf_edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible only while the field has text.
                if (charSequence.length() > 0) {
                    xf_btn_delete_phone.setVisibility(View.VISIBLE);
                } else {
                    xf_btn_delete_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the last character is checked. Anything outside ASCII 33..126 is removed,
                // which includes spaces, control characters and non-ASCII text. Deleting re-enters
                // this watcher, so a trailing run of such characters is removed one at a time. On
                // empty text, charAt throws and the exception is swallowed.
                try {
                    String text = editable.toString();
                    int last = text.charAt(text.length() - 1);
                    if (last >= 33 && last <= 126) {
                    } else {
                        editable.delete(text.length() - 1, text.length());
                    }
                } catch (Exception e) {
                }
            }
        });
        xf_edt_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    xf_btn_delete_phone_code.setVisibility(View.VISIBLE);
                } else {
                    xf_btn_delete_phone_code.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    String text = editable.toString();
                    // Same last-character filter as the phone field: a trailing character outside
                    // ASCII 33..126 is deleted, and empty text is ignored through the swallowed
                    // exception.
                    int last = text.charAt(text.length() - 1);
                    if (last >= 33 && last <= 126) {
                    } else {
                        editable.delete(text.length() - 1, text.length());
                    }
                } catch (Exception e) {
                }
            }
        });
        // 定义Dialog布局和参数
        dialog = new Dialog(context, XFGetIDUtlis.getStyleId(context, "XfChatPhoneBindingDialogStyle"));
        // Kept separately because the static field may later point to another instance's dialog.
        ownDialog = dialog;
        dialog.setContentView(view);
        // Outside taps don't close the dialog. Only the close icon or a successful verification
        // does.
        dialog.setCanceledOnTouchOutside(false);
        Configuration mConfiguration = context.getResources().getConfiguration();
        // 屏幕方向判断
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            // In landscape the panel takes 60% of the display width and 75% of its height. For
            // example, on a 2340x1080 display it becomes 1404x810.
            xf_ll_dialog_chat_phone_binding.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.6), (int) (display.getHeight() * 0.75)));
        } else if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            // In portrait it takes 90% of the width and 40% of the height. For example, on a
            // 1080x2340 display it becomes 972x936. Any other orientation value keeps the layout's
            // own size.
            xf_ll_dialog_chat_phone_binding.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), (int) (display.getHeight() * 0.4)));
        }
        return this;
    }

    public void show() {
        // This shows the static dialog, that is, the most recently built one, so builder must have
        // run first.
        dialog.show();
    }


    public static void dismiss() {
        // Does nothing if no dialog has been built yet or the dialog isn't showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 判断输入框是否为数字，若为数字返回true，否则返回false
     */
    public boolean isNumeric(String str) {
        // "[0-9]*" accepts only ASCII digits but also matches an empty string, so the callers rely
        // on their exact length checks to reject empty input.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;

    }


    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Once the countdown ends, the button becomes clickable again with its re-fetch text.
            xf_btn_get_verification_code.setText("重新获取");
            xf_btn_get_verification_code.setClickable(true);
        }


        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is turned off on each tick rather than when start() is called. The
            // label shows whole seconds left, rounded down: 45300 ms becomes "45秒".
            xf_btn_get_verification_code.setClickable(false);
            xf_btn_get_verification_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
