/*
 * Tests the login helpers under Robolectric against StandInServer, which is set up as this JVM's
 * proxy. setUp mounts external storage and fixes APPID and PACKAGEID, which together name the
 * user-data file. Each helper call also sends reports to testinfoReport, and reportedOpcodes
 * gathers their opcodes to check the count. The last test builds the one-click login page config
 * twice, portrait with nothing saved and landscape with a saved login, and clicks its custom views
 * to open the SDK's dialogs.
 */
package com.xf.login.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.xf.R;
import com.xf.login.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import services.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginHelpersTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startAsProxy();
        // Without a mounted state, the user-data file under external storage could not be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Constant.APPID = "1001";
        // These two values become the path XfGame/1001/com.game.demo/XfGameUserData.
        Constant.PACKAGEID = "com.game.demo";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // ORIENTATION is static and one test sets it to true, so it is reset after every test.
        Constant.ORIENTATION = false;
    }

    /** The reports' opcodes, sorted, once count of them have reached the service. */
    private List<String> reportedOpcodes(int count) throws InterruptedException {
        // Waits up to 200 × 25 ms for count requests; the idle then runs any callbacks they
        // posted.
        for (int i = 0; i < 200 && server.requests.size() < count; i++) {
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> opcodes = new ArrayList<>();
        for (String request : server.requests) {
            // Every request must be a report; any other path fails here.
            assertTrue(request, request.startsWith("/fire-service/ad/testinfoReport "));
            Matcher m = Pattern.compile("opcode=(\\d+)").matcher(request);
            assertTrue(request, m.find());
            opcodes.add(m.group(1));
        }
        // Sorting makes the check independent of the order in which reports arrive.
        Collections.sort(opcodes);
        return opcodes;
    }

    @Test
    public void deviceUinKeptRestoredFromFileAndRemoved() throws Exception {
        String uin = XfUserDataUtlis.getDeviceUin(activity);
        // 32 lowercase hex characters is the shape MD5Utlis gives.
        assertTrue(uin, uin.matches("[0-9a-f]{32}"));
        assertEquals(uin, SPUtils.get(activity, "md5|kgame", ""));
        File file = new File(Environment.getExternalStorageDirectory(), "XfGame/1001/com.game.demo/XfGameUserData");
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(1, lines.size());
        // The file holds one encrypted line, which AESUtils3 turns back into the uin.
        assertFalse(lines.get(0).contains(uin));
        assertEquals(uin, AESUtils3.decrypt(lines.get(0)));

        // With the preference removed, getDeviceUin restores the same uin from the file and writes
        // it back to preferences.
        SPUtils.remove(activity, "md5|kgame");
        assertEquals(uin, XfUserDataUtlis.getDeviceUin(activity));
        assertEquals(uin, SPUtils.get(activity, "md5|kgame", ""));

        // removeDeviceUin clears both the preference and the file.
        XfUserDataUtlis.removeDeviceUin(activity);
        assertFalse(SPUtils.contains(activity, "md5|kgame"));
        assertFalse(file.exists());
        // Ten reports across these steps, listed in sorted order.
        assertEquals(Arrays.asList("0", "1", "2", "4", "4", "4", "4", "5", "6", "7"), reportedOpcodes(10));
    }

    @Test
    public void reportPostsAppPackageAndData() throws Exception {
        // A direct report sends exactly one request, with the opcode passed in.
        TestinUtlis.postTestin(activity, "uin-1", "3");
        assertEquals(Arrays.asList("3"), reportedOpcodes(1));
        String request = server.requests.get(0);
        // appId and packageId come from Constant, and the device uin appears form-encoded as
        // deviceUin=uin-1.
        assertTrue(request, request.contains("\"appId\":\"1001\"") && request.contains("\"packageId\":\"com.game.demo\"") && request.contains("deviceUin=uin-1"));
    }

    @Test
    public void loginPageConfigSizedAndItsViewsOpenDialogs() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        ShanYanUIConfig config = ConfigUtils.getDialogUiConfig(activity);
        // Sizes are in dp: pixels / density is truncated, then scaled and truncated again, so 1080
        // px at density 3 gives 360, then 324.
        assertEquals((int) ((int) (dm.widthPixels / dm.density) * 0.9), config.dialogWidth);
        assertEquals((int) ((int) (dm.heightPixels / dm.density) * 0.4), config.dialogHeight);
        assertEquals(1, config.customViews.size());
        config.customViews.get(0).performClick();
        Dialog home = ShadowDialog.getLatestDialog();
        assertTrue(home.isShowing());
        // The home dialog's content root is a TextView that reads 登录.
        assertEquals("登录", ((TextView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());

        Constant.ORIENTATION = true;
        // With landscape set and a saved login, the config has a second custom view; clicking it
        // opens the dialog titled 切换账号.
        SPUtils.put(activity, "login|xfyx", "player-1");
        config = ConfigUtils.getDialogUiConfig(activity);
        assertEquals((int) ((int) (dm.widthPixels / dm.density) * 0.6), config.dialogWidth);
        assertEquals((int) ((int) (dm.heightPixels / dm.density) * 0.75), config.dialogHeight);
        assertEquals(2, config.customViews.size());
        config.customViews.get(1).performClick();
        Dialog immediately = ShadowDialog.getLatestDialog();
        assertTrue(immediately.isShowing());
        assertEquals("切换账号", ((TextView) immediately.findViewById(R.id.xf_tv_login_immediately_title)).getText().toString());
    }
}
