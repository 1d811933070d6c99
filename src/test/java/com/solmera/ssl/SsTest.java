/*
 * Checks what ss does at launch and over its lifecycle, how it decides on a daily re-login, and
 * how the device's location reaches UserInterface. Re-login is judged from LoginRecord.txt in the
 * app's private files, which holds a millisecond time as decimal text. The helpers here read and
 * write that file directly, so each test can place the record on either side of the 23-hour limit.
 */
package com.solmera.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Launch, daily re-login and location. */
@RunWith(RobolectricTestRunner.class)
public class SsTest {
    /**
     * In milliseconds, matching the login record, unlike token expirations, which are in seconds.
     */
    private static final long HOUR = 3600 * 1000L;

    /**
     * Clearing LangTag first lets the test see launch fill it in as "cn". The frame layout must be
     * content's first child, holding the edit text at index 0 and the GL view at 1. The "from"
     * extra is removed after launch. The location client runs only between resume and pause, and
     * destroy ends the process.
     */
    @Test
    public void launchBuildsTheScreenAndFollowsTheLifecycle() {
        ss.LangTag = "";
        ActivityController<ss> controller =
                Robolectric.buildActivity(ss.class, new Intent().putExtra("from", "icon")).setup();
        ss activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.GetFrameLayout(), content.getChildAt(0));
        assertTrue(activity.GetFrameLayout().getChildAt(0) instanceof Cocos2dxEditText);
        assertTrue(activity.GetFrameLayout().getChildAt(1) instanceof Cocos2dxGLSurfaceView);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(activity.getIntent().hasExtra("from"));
        assertEquals("cn", ss.LangTag);
        assertTrue(activity.mLocationClient.isStarted());

        controller.pause();
        assertFalse(activity.mLocationClient.isStarted());
        controller.stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Reads the whole record as UTF-8 text; an absent file throws rather than giving an empty
     * string.
     */
    private static String loginRecord(ss activity) throws IOException {
        return new String(Files.readAllBytes(activity.getFileStreamPath("LoginRecord.txt").toPath()),
                StandardCharsets.UTF_8);
    }

    /**
     * MODE_PRIVATE replaces any earlier contents, so the file holds only this one time.
     */
    private static void writeLoginRecord(ss activity, long time) throws IOException {
        try (FileOutputStream out = activity.openFileOutput("LoginRecord.txt", Context.MODE_PRIVATE)) {
            out.write(Long.toString(time).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A missing record and an empty one, truncated by the empty openFileOutput, are both rewritten
     * with the current time, which must be no earlier than the moment taken before the call.
     */
    @Test
    public void firstLoginRecordsTheTime() throws IOException {
        ss activity = Robolectric.buildActivity(ss.class).setup().get();
        long before = System.currentTimeMillis();
        activity.isNeedReLogin();
        assertTrue(Long.parseLong(loginRecord(activity)) >= before);

        activity.openFileOutput("LoginRecord.txt", Context.MODE_PRIVATE).close();
        activity.isNeedReLogin();
        assertTrue(Long.parseLong(loginRecord(activity)) >= before);
    }

    /**
     * Trace at the 23-hour boundary: a record 22h59m old is left as written, and the QQ login
     * record survives (WGGetLoginRecord gives its platform, not 0). A record exactly 23h old,
     * already older by the time isNeedReLogin runs, is replaced by a newer time and the login
     * record is dropped, giving 0.
     */
    @Test
    public void reLoginIsNeededFrom23Hours() throws IOException {
        ActivityController<ss> controller = Robolectric.buildActivity(ss.class).setup();
        ss activity = controller.get();
        controller.newIntent(PlatformTest.qqAnswer(PlatformTest.LATER, PlatformTest.LATER));

        long recent = System.currentTimeMillis() - 23 * HOUR + 60 * 1000;
        writeLoginRecord(activity, recent);
        activity.isNeedReLogin();
        assertEquals(Long.toString(recent), loginRecord(activity));
        assertNotEquals(0, WGPlatform.WGGetLoginRecord(new LoginRet()));

        long old = System.currentTimeMillis() - 23 * HOUR;
        writeLoginRecord(activity, old);
        activity.isNeedReLogin();
        assertTrue(Long.parseLong(loginRecord(activity)) > old);
        assertEquals(0, WGPlatform.WGGetLoginRecord(new LoginRet()));
    }

    /**
     * The network provider is off and only a GPS location is known. The two flags are preset to
     * the opposite values so the test can see launch overwrite them from the device. In the
     * dialog, the negative button must open the system location settings.
     */
    @Test
    public void locationComesFromTheDeviceAndCanBeTurnedOn() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.66);
        fix.setLongitude(104.06);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ss.bOpen_gpsLocation = false;
        ss.bOpen_netlocation = true;
        ss activity = Robolectric.buildActivity(ss.class).setup().get();

        assertEquals(30.66, UserInterface.GetLatitude(), 0);
        assertEquals(104.06, UserInterface.GetLongitude(), 0);
        assertTrue(UserInterface.GetIsOpenLocationGPS());
        assertFalse(UserInterface.GetIsOpenLocationNet());

        UserInterface.ShowOpenLaction();
        PlatformTest.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("探索上古宝藏需要搜寻和使用您的当前位置，请先开启GPS定位或者WIFI定位功能",
                shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        PlatformTest.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
