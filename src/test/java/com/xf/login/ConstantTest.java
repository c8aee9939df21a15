/*
 * Covers Constant's plain helpers and its network probe under Robolectric. The rule tests pin the
 * boundaries: an 11-digit number passes, ten digits or a letter fail, and email matching ignores
 * case. The device-id test shows the fallback order between the telephony id and Build.SERIAL. The
 * probe test counts Volley's "Bad URL null" log lines to see how many requests HttpCheck makes
 * when its addresses resolve to null.
 */
package com.xf.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    @Test
    public void phoneAndEmailRules() {
        assertTrue(Constant.isNumeric("13800138000"));
        assertFalse(Constant.isNumeric("1380013800"));
        assertFalse(Constant.isNumeric("1380013800a"));
        assertTrue(Constant.isEmail("player.one@mail.example.com"));
        assertTrue(Constant.isEmail("Player.One@Mail.Example.COM"));
        // A host with no dot, such as localhost, is rejected.
        assertFalse(Constant.isEmail("player@localhost"));
    }

    @Test
    public void deviceIdFallsBackToSerialAndAppIconLoads() {
        Application app = RuntimeEnvironment.getApplication();
        // Without READ_PHONE_STATE, DEVICEID falls back to Build.SERIAL; once the permission is
        // granted and a telephony id is set, that id is returned instead.
        assertEquals(Build.SERIAL, Constant.DEVICEID(app));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", Constant.DEVICEID(app));
        assertNotNull(Constant.getAppIcon(app));
    }

    private static int volleyErrors() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Volley")) {
            // Each matching log line stands for one request whose URL was null.
            count += item.msg.contains("Bad URL null") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void hiddenAddressesGiveNullAndProbesEndAfterThird() throws Exception {
        // Both address helpers give null here, so every probe that HttpCheck starts has a null
        // URL.
        assertNull(Constant.getUrl("1ffd35ba1fa8de7b"));
        assertNull(Constant.setUrl("/path"));
        Constant.HttpCheck(RuntimeEnvironment.getApplication());
        // Waits up to about 5 s for three errors; the further 300 ms and idle let any fourth probe
        // show up before the exact count is checked.
        for (int i = 0; i < 200 && volleyErrors() < 3; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, volleyErrors());
    }
}
