/*
 * Drives the game's Tencent login and pay paths through the MSDK and Unipay classes on the test
 * classpath. QQ answers are delivered to ss with newIntent, and WeChat answers by building
 * WXEntryActivity. Either way they reach WGPlatform.handleCallback. Results are read back from the
 * log: the number of lines under a tag whose text holds a phrase. Each test starts from a freshly
 * set-up activity and a logged-out state.
 */
package com.solmera.ssl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solmera.ssl.platform.PlatformTencent;
import com.solmera.ssl.wxapi.WXEntryActivity;
import com.tencent.msdk.WeGame;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** QQ login, WeChat's answer, logout, pay, platform and app id. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * Token expirations are seconds since the epoch, not milliseconds: LATER is two hours ahead,
     * and EARLIER is one second ago and so already expired.
     */
    static final long LATER = System.currentTimeMillis() / 1000 + 7200;
    static final long EARLIER = System.currentTimeMillis() / 1000 - 1;
    private ActivityController<ss> controller;

    /** QQ's or WeChat's login answer, as MSDK's handleCallback reads it. */
    static Intent answer(int platform, int flag, int[] types, String[] values, long[] expirations) {
        return new Intent().putExtra("platform", platform).putExtra("flag", flag)
                .putExtra("open_id", "OPENID42").putExtra("pf", "desktop_m_qq").putExtra("pf_key", "PFKEY")
                .putExtra("token_type", types).putExtra("token_value", values)
                .putExtra("token_expiration", expirations);
    }

    /**
     * Type 1 carries the access token and type 2 the pay token; the first test shows them landing
     * in TencentOpenKey and PayToken.
     */
    static Intent qqAnswer(long accessExpiration, long payExpiration) {
        return answer(WeGame.QQPLATID, 0, new int[] {1, 2}, new String[] {"ACCESS", "PAYTOKEN"},
                new long[] {accessExpiration, payExpiration});
    }

    /**
     * Counts log entries, not distinct texts: the same message logged twice counts 2, and a phrase
     * matches anywhere inside a message.
     */
    static int logged(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /**
     * Runs whatever has been posted to the main looper, such as the toasts and dialogs that Pay
     * and the dialogs raise, before the test looks for them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logging out right after launch means no test begins with a login kept from an earlier one.
     */
    @Before
    public void launch() {
        controller = Robolectric.buildActivity(ss.class).setup();
        PlatformLogic.Logout();
    }

    /**
     * Puts Unipay back to leaving orders unpaid, so a test that turned paying on does not leak it
     * into the next.
     */
    @After
    public void answerUnpaid() {
        UnipayPlugAPI.setPaysForTest(false);
    }

    /**
     * With no record, Login only asks QQ (one WGLogin line) and the game hears nothing. The answer
     * then logs in. A second Login finds the kept record and succeeds without asking QQ again,
     * which is why WGLogin is still counted once.
     */
    @Test
    public void qqLoginAsksQqThenLogsInFromItsAnswerAndFromTheRecord() {
        PlatformLogic.Login();
        assertEquals(1, logged("WGPlatform", "WGLogin ePlatform_QQ"));
        assertEquals(0, logged("game", "LoginTencentSuccess"));

        controller.newIntent(qqAnswer(LATER, LATER));
        assertEquals(1, logged("game", "LoginTencentSuccess"));

        PlatformLogic.Login();
        assertEquals(2, logged("game", "LoginTencentSuccess"));
        assertEquals(1, logged("WGPlatform", "WGLogin"));
        assertEquals("OPENID42", PlatformTencent.TencentOpenID);
        assertEquals("ACCESS", PlatformTencent.TencentOpenKey);
        assertEquals("PAYTOKEN", PlatformTencent.PayToken);
        assertEquals("desktop_m_qq", PlatformTencent.Pf);
        assertEquals("PFKEY", PlatformTencent.PfKey);
    }

    /**
     * Each answer has one expired token, first the access token and then the pay token. Each must
     * be met by a fresh QQ login request, never by success.
     */
    @Test
    public void anExpiredAccessOrPayTokenAsksForANewLogin() {
        controller.newIntent(qqAnswer(EARLIER, LATER));
        controller.newIntent(qqAnswer(LATER, EARLIER));
        assertEquals(2, logged("WGPlatform", "WGLogin ePlatform_QQ"));
        assertEquals(0, logged("game", "LoginTencentSuccess"));
    }

    /**
     * Eight flags, 999 to 1006, are sent with no tokens; exactly six must reach the game as
     * LoginTencentFailed, and none as success.
     */
    @Test
    public void loginFailureFlagsReachTheGame() {
        for (int flag = 999; flag <= 1006; flag++) {
            controller.newIntent(answer(WeGame.QQPLATID, flag, new int[0], new String[0], new long[0]));
        }
        assertEquals(6, logged("game", "LoginTencentFailed"));
        assertEquals(0, logged("game", "LoginTencentSuccess"));
    }

    /**
     * WeChat's answer reaches WXEntryActivity rather than ss; creating it hands the intent on and
     * finishes the activity.
     */
    @Test
    public void weChatAnswerLogsIn() {
        Intent wx = answer(WeGame.WXPLATID, 0, new int[] {3}, new String[] {"WXTOKEN"}, new long[] {LATER});
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get();
        assertEquals(1, logged("game", "LoginTencentSuccess"));
        assertTrue(entry.isFinishing());
    }

    /**
     * After logout, Pay must show the log-in toast and never reach Unipay's SaveGameCoinsWithNum.
     */
    @Test
    public void payAfterLogoutAsksToLogIn() {
        controller.newIntent(qqAnswer(LATER, LATER));
        PlatformLogic.Logout();
        PlatformLogic.Pay("1", 60);
        idle();
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(0, logged("UnipayPlugAPI", "SaveGameCoinsWithNum"));
    }

    @Test
    public void paidOrderReachesTheGame() {
        controller.newIntent(qqAnswer(LATER, LATER));
        UnipayPlugAPI.setPaysForTest(true);
        PlatformLogic.Pay("1", 60);
        idle();
        assertEquals(1, logged("game", "PayTencentSuccess"));
    }

    /**
     * A QQ order carries the pay token as userKey, openid with kp_actoken as the session, the zone
     * and amount given, and non-empty resData. A WeChat order carries the WeChat token with
     * hy_gameid and wc_actoken. Unpaid orders never report success. Once the activity is paused
     * and stopped, even a paid order must not reach the game as PayTencentSuccess.
     */
    @Test
    public void payCarriesTheSessionAndIconAndUnpaidReachesNothing() {
        controller.newIntent(qqAnswer(LATER, LATER));
        PlatformLogic.Pay("1", 60);
        idle();
        assertEquals(1, logged("UnipayPlugAPI", "userId=OPENID42 userKey=PAYTOKEN sessionId=openid "
                + "sessionType=kp_actoken zoneId=1 saveNum=60 resData="));
        assertEquals(0, logged("UnipayPlugAPI", "resData=0 bytes"));

        controller.newIntent(answer(WeGame.WXPLATID, 0, new int[] {3}, new String[] {"WXTOKEN"}, new long[] {LATER}));
        PlatformLogic.Pay("2", 6);
        idle();
        assertEquals(1, logged("UnipayPlugAPI", "userKey=WXTOKEN sessionId=hy_gameid sessionType=wc_actoken zoneId=2"));
        assertEquals(0, logged("game", "PayTencentSuccess"));

        controller.pause().stop();
        UnipayPlugAPI.setPaysForTest(true);
        PlatformLogic.Pay("1", 60);
        idle();
        assertEquals(2, logged("UnipayPlugAPI", "SaveGameCoinsWithNum"));
        assertEquals(0, logged("game", "PayTencentSuccess"));
    }

    /**
     * Both ids must come back as these exact texts with nobody logged in, since launch() has just
     * logged out.
     */
    @Test
    public void platformAndAppIdComeFromMsdk() {
        assertEquals("10000144", PlatformLogic.getPlatformId());
        assertEquals("YOUR_QQ_APP_ID", PlatformLogic.getAppId());
    }
}
