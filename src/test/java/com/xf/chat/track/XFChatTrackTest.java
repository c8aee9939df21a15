/*
 * Runs Robolectric tests of the phone-verification dialog that XFChatTrack.onChatCheck shows,
 * driving it only through its views. Before each test StandInServer starts as this JVM's proxy, so
 * the SDK's requests reach it and can be read back from server.requests and server.codes. Replies
 * come back on HttpReq's worker thread and are posted to the main looper, so awaitToast keeps
 * idling that looper until the expected toast appears. The tests cover sizing by orientation, the
 * fields' filters and clear buttons, sending a code with its countdown, and verifying a code.
 */
package com.xf.chat.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xf.R;
import com.xf.login.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import services.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XFChatTrackTest {
    private static final String OPEN_ID = "open-1";
    /**
     * Eleven digits pass Constant.isNumeric; ConstantTest shows that the ten-digit form is
     * rejected.
     */
    private static final String PHONE = "13800138000";
    private StandInServer server;

    /**
     * The app id and key set here are what the send-code request carries: appId "1001" in the body
     * and key-1001 in the appKey header.
     */
    @Before
    public void startService() throws Exception {
        server = StandInServer.startAsProxy();
        Constant.APPID = "1001";
        Constant.APPKEY = "key-1001";
    }

    /**
     * Stopping the server frees its port; a fresh server, with empty requests and codes, starts
     * for the next test.
     */
    @After
    public void stopService() {
        server.stop();
    }

    /**
     * A fresh Activity each time picks up qualifiers set since the last call, which
     * dialogShowsSizedByOrientation relies on.
     */
    private Dialog open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XFChatTrack.onChatCheck(activity, OPEN_ID);
        return ShadowDialog.getLatestDialog();
    }

    /** isFastClick ignores a click within 1 s of the one before, in real time. */
    private static void click(Dialog dialog, int id) throws InterruptedException {
        // The extra 100 ms keeps each click outside the window, at the price of real waiting time
        // per click.
        Thread.sleep(1100);
        dialog.findViewById(id).performClick();
    }

    /**
     * setText fires the field's text watchers, so the trimming and filtering the tests check
     * happen here.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) throws InterruptedException {
        // Polls up to 200 × 25 ms, about 5 s; each idle runs the callback that HttpReq posted,
        // which shows the toast.
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loop timed out, this fails and shows whichever toast came last.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogShowsSizedByOrientation() {
        Dialog dialog = open();
        assertTrue(dialog.isShowing());
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        View box = dialog.findViewById(R.id.xf_ll_dialog_chat_phone_binding);
        // Portrait takes 0.9 of the width and 0.4 of the height; on a 320-pixel wide display, that
        // is (int) 288.0 = 288.
        assertEquals((int) (display.getWidth() * 0.9), box.getLayoutParams().width);
        assertEquals((int) (display.getHeight() * 0.4), box.getLayoutParams().height);

        // "+land" changes the configuration of activities created afterwards, so a new dialog is
        // opened to see 0.6 and 0.75.
        RuntimeEnvironment.setQualifiers("+land");
        dialog = open();
        display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        box = dialog.findViewById(R.id.xf_ll_dialog_chat_phone_binding);
        assertEquals((int) (display.getWidth() * 0.6), box.getLayoutParams().width);
        assertEquals((int) (display.getHeight() * 0.75), box.getLayoutParams().height);
    }

    @Test
    public void fieldsClearTrimAndClose() throws Exception {
        Dialog dialog = open();
        View clearPhone = dialog.findViewById(R.id.xf_btn_delete_phone);
        View clearCode = dialog.findViewById(R.id.xf_btn_delete_phone_code);
        assertEquals(View.GONE, clearPhone.getVisibility());
        // The trailing space is dropped, and the clear button appears once the field holds text.
        type(dialog, R.id.xf_edt_phone, "138 ");
        assertEquals("138", ((EditText) dialog.findViewById(R.id.xf_edt_phone)).getText().toString());
        assertEquals(View.VISIBLE, clearPhone.getVisibility());
        // The code field drops the Chinese character and keeps "12".
        type(dialog, R.id.xf_edt_phone_code, "12中");
        assertEquals("12", ((EditText) dialog.findViewById(R.id.xf_edt_phone_code)).getText().toString());
        assertEquals(View.VISIBLE, clearCode.getVisibility());

        click(dialog, R.id.xf_btn_delete_phone);
        assertEquals("", ((EditText) dialog.findViewById(R.id.xf_edt_phone)).getText().toString());
        assertEquals(View.GONE, clearPhone.getVisibility());
        click(dialog, R.id.xf_btn_delete_phone_code);
        assertEquals("", ((EditText) dialog.findViewById(R.id.xf_edt_phone_code)).getText().toString());

        // The close icon is clicked directly, without click()'s wait.
        dialog.findViewById(R.id.xf_iv_chat_phone_binding_delete).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void getCodeChecksPhoneSendsAndCountsDown() throws Exception {
        Dialog dialog = open();
        Button getCode = dialog.findViewById(R.id.xf_btn_get_verification_code);
        // Ten digits are rejected locally: a toast, and no request reaches the server.
        type(dialog, R.id.xf_edt_phone, "1380013800");
        click(dialog, R.id.xf_btn_get_verification_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());

        type(dialog, R.id.xf_edt_phone, PHONE);
        click(dialog, R.id.xf_btn_get_verification_code);
        awaitToast("发送成功");
        assertEquals(1, server.requests.size());
        String request = server.requests.get(0);
        // StandInServer records each request as "path appKey body", so this prefix checks both the
        // path and the appKey header.
        assertTrue(request, request.startsWith("/verification/send-code key-1001 "));
        assertTrue(request, request.contains("\"appId\":\"1001\"") && request.contains("\"openId\":\"" + OPEN_ID + "\"") && request.contains("\"mobile\":\"" + PHONE + "\""));
        // While counting down, the button shows a text like "59秒" and takes no clicks.
        assertTrue(getCode.getText().toString().matches("\\d+秒"));
        assertFalse(getCode.isClickable());

        // idleFor moves the paused main looper's clock 61 s ahead, which runs the whole countdown
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void enterChecksCodeAndVerifiesIt() throws Exception {
        Dialog dialog = open();
        type(dialog, R.id.xf_edt_phone, PHONE);
        type(dialog, R.id.xf_edt_phone_code, "12345");
        click(dialog, R.id.xf_btn_enter);
        // Five digits are rejected locally, before any request is made.
        assertEquals("请输入6位数字的验证码", ShadowToast.getTextOfLatestToast());

        click(dialog, R.id.xf_btn_get_verification_code);
        awaitToast("发送成功");
        // The server keeps the last code sent under "openId|mobile".
        String code = server.codes.get(OPEN_ID + "|" + PHONE);
        // Changing only the first digit guarantees a wrong code: "912345" becomes "012345", and
        // "123456" becomes "923456".
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        type(dialog, R.id.xf_edt_phone_code, wrong);
        click(dialog, R.id.xf_btn_enter);
        awaitToast("验证码错误");
        // A failed check leaves the dialog open; a successful one, below, closes it.
        assertTrue(dialog.isShowing());

        type(dialog, R.id.xf_edt_phone_code, code);
        click(dialog, R.id.xf_btn_enter);
        awaitToast("验证成功");
        assertFalse(dialog.isShowing());
    }
}
