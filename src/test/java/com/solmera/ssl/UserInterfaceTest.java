/*
 * Exercises the UserInterface entry points the game calls, against a freshly launched ss for each
 * test: the web view inside ss's frame layout, the exit and location dialogs in both language
 * tags, device and storage facts, opening a page, and voice recording and playback. Work that
 * UserInterface posts to the main thread appears only after idle(), so every check of a view or
 * dialog follows one. Files go in a temporary folder that JUnit clears.
 */
package com.solmera.ssl;

import static com.solmera.ssl.PlatformTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

/** Web view, exit dialog, device facts, open a page, voice chat. */
@RunWith(RobolectricTestRunner.class)
public class UserInterfaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ss activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(ss.class).setup().get();
    }

    /**
     * Gives null once the web view has been removed, which the removal checks rely on.
     */
    private WebView webView() {
        return activity.GetFrameLayout().findViewById(ss.WebView);
    }

    /**
     * Dialogs are shown by posted work, so the looper must run before the latest one is read.
     */
    private static AlertDialog shownDialog() {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Sizes are truncated, so 300.7 gives a width of 300, not 301. Type 1 loads the text as HTML
     * data, and hiding gives INVISIBLE, not GONE. An extra view is put at index 0 before removal:
     * the GL view then ending at index 2 shows that only the web view itself was taken out,
     * whatever its position.
     */
    @Test
    public void webViewShowsHtmlAndCanBeHiddenShownAndRemoved() {
        UserInterface.CreateWebView("<p>news</p>", 1, 300.7f, 200f, 10f, 20f);
        idle();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView().getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals("<p>news</p>", shadowOf(webView()).getLastLoadDataWithBaseURL().data);

        UserInterface.HiddenWebView();
        idle();
        assertEquals(View.INVISIBLE, webView().getVisibility());
        UserInterface.ShowWebView();
        idle();
        assertEquals(View.VISIBLE, webView().getVisibility());
        activity.GetFrameLayout().addView(new View(activity), 0);
        UserInterface.RemoveWebView();
        idle();
        assertNull(webView());
        assertTrue(activity.GetFrameLayout().getChildAt(2) instanceof Cocos2dxGLSurfaceView);
    }

    /**
     * Removing when no web view exists must leave both original children. Type 2 treats the text
     * as a URL to load, here with only the GL view left in the layout.
     */
    @Test
    public void webViewLoadsAUrlAndRemoveWithoutOneLeavesTheScreen() {
        UserInterface.RemoveWebView();
        idle();
        assertEquals(2, activity.GetFrameLayout().getChildCount());

        activity.GetFrameLayout().removeViewAt(0);
        UserInterface.CreateWebView("https://example.com/notice", 2, 100f, 100f, 0f, 0f);
        idle();
        assertEquals("https://example.com/notice", shadowOf(webView()).getLastLoadedUrl());
    }

    /**
     * The positive button reads cancel and only closes the dialog; the negative one reads confirm
     * and must end the process.
     */
    @Test
    public void exitDialogAsksAndItsConfirmButtonEndsTheProcess() {
        UserInterface.ShowAlertDialog();
        AlertDialog dialog = shownDialog();
        assertEquals("您确定要离开游戏吗？别忘了挂机获取离线经验升级哦！", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        UserInterface.ShowAlertDialog();
        dialog = shownDialog();
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * The "tw" tag is set after launch and holds for the rest of the test, switching both dialogs
     * to traditional characters.
     */
    @Test
    public void dialogsSpeakTraditionalChineseForTw() {
        ss.LangTag = "tw";
        UserInterface.ShowAlertDialog();
        AlertDialog dialog = shownDialog();
        assertEquals("您確定要離開遊戲嗎？別忘了挂機獲取離線經驗升級哦！", shadowOf(dialog).getTitle().toString());
        assertEquals("確定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        UserInterface.ShowOpenLaction();
        assertEquals("探索上古寶藏需要搜尋和使用您的當前位置，請先開啓GPS定位或者WIFI定位功能",
                shadowOf(shownDialog()).getTitle().toString());
    }

    /**
     * UUID.fromString throws unless the id has UUID form, failing the test. The SD path is empty
     * while storage is not mounted. registerStats takes total, free and available block counts,
     * and Robolectric's StatFs uses 4096-byte blocks. So free memory is the root's 1,000,000
     * available blocks times 4096 = 4,096,000,000; SD and internal sizes use total and available
     * blocks, never the free count.
     */
    @Test
    public void deviceFactsComeFromTheDevice() throws Exception {
        assertEquals("1.0", UserInterface.GetVersion());
        assertEquals(Build.MODEL, UserInterface.GetDeviceModel());
        UUID.fromString(UserInterface.GetUUID());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(UserInterface.isSDCardAvailable());
        assertEquals("", UserInterface.GetSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(UserInterface.isSDCardAvailable());
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), UserInterface.GetSDCardPath());

        ShadowStatFs.registerStats(Environment.getRootDirectory(), 2000000, 1500000, 1000000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300, 200, 100);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 30, 20, 10);
        assertEquals(4096000000L, UserInterface.GetFreeMemory());
        assertEquals(300 * 4096L, UserInterface.getSDCardTotalCapacity());
        assertEquals(100 * 4096L, UserInterface.getSDCardAvailableCapacity());
        assertEquals(30 * 4096L, UserInterface.getInternalStorageTotalCapacity());
        assertEquals(10 * 4096L, UserInterface.getInternalStorageAvailableCapacity());
    }

    /**
     * A missing path gives 0, a file its length, and a folder the sum of every file beneath it,
     * however deep: 100 + 50 = 150.
     */
    @Test
    public void pathSizeSumsAFileOrAFolderTree() throws IOException {
        File file = folder.newFile("a.bin");
        Files.write(file.toPath(), new byte[100]);
        File sub = folder.newFolder("sub", "deeper");
        Files.write(new File(sub, "b.bin").toPath(), new byte[50]);

        assertEquals(0, UserInterface.getPathSize(new File(folder.getRoot(), "missing").getPath()));
        assertEquals(100, UserInterface.getPathSize(file.getPath()));
        assertEquals(150, UserInterface.getPathSize(folder.getRoot().getPath()));
    }

    /**
     * The page must open as an ACTION_VIEW intent carrying exactly the given URI.
     */
    @Test
    public void jumpUrlOpensTheBrowser() {
        UserInterface.JumpURL("https://example.com/forum");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/forum"), opened.getData());
    }

    /**
     * Recording writes temp.3gp in the chosen folder, whose path must be the first AR log line and
     * "start record" the third. The wave level reads 0 both while recording and after stopping.
     * Robolectric's media player can play only sources given media info; MediaInfo(1000, 0) means
     * 1000 ms long and ready at once.
     */
    @Test
    public void voiceChatRecordsAndPlays() {
        String dir = folder.getRoot().getPath() + "/";
        UserInterface.setAudioChatStorageLocation(dir);
        UserInterface.startRec();
        assertEquals(dir + "temp.3gp", ShadowLog.getLogsForTag("AR").get(0).msg);
        assertEquals("start record", ShadowLog.getLogsForTag("AR").get(2).msg);
        assertEquals(0, UserInterface.getWavLevel());
        UserInterface.stopRec();
        assertEquals(0, UserInterface.getWavLevel());

        String voice = dir + "voice.3gp";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        UserInterface.play(voice);
        assertTrue(UserInterface.isPlaying());
        UserInterface.stopPlaying();
        assertFalse(UserInterface.isPlaying());
    }
}
