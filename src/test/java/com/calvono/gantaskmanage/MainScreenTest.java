/*
 * Checks the main screen after login. Switching tabs replaces the visible content, and Back then
 * finishes the activity. While the web tab's WebView has history, Back only goes back a page. The
 * scan button's result drives a web login. Text checks poll the whole activity for up to 15
 * seconds, because tab content and the scan login's toast arrive after the click.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calvono.gantaskmanage.activity.MainActivity;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 and 18: the main screen's tabs, Back, and a scan that logs a web page in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static void waitForText(final Activity activity, final String text) {
        // Polls every text in the activity until the wanted one appears or 15000 ms pass.
        AppDriver.waitFor(() -> AppDriver.texts(activity).contains(text), 15000);
    }

    @Test
    public void tabsShowTheirScreensAndBackLeaves() {
        Activity main = AppDriver.loggedIn();
        assertTrue(main instanceof MainActivity);
        waitForText(main, "K10+500路基填筑质量检查审批");
        main.findViewById(R.id.rb_app).performClick();
        waitForText(main, "工程管理");
        // The first tab's approval item no longer shows once the app tab's content is up.
        assertFalse(AppDriver.texts(main).contains("K10+500路基填筑质量检查审批"));
        main.findViewById(R.id.rb_my).performClick();
        waitForText(main, "王建国");
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void webTabTakesBackFirst() {
        Activity main = AppDriver.loggedIn();
        main.findViewById(R.id.rb_daiban).performClick();
        WebView web = main.findViewById(R.id.webview);
        // Two history entries mean the WebView can go back, so Back calls goBack once and main
        // stays open.
        shadowOf(web).pushEntryToHistory("file:android_asset/daiban/index.html");
        shadowOf(web).pushEntryToHistory("file:android_asset/daiban/detail.html");
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    @Test
    public void scanLogsTheWebPageIn() {
        Activity main = AppDriver.loggedIn();
        main.findViewById(R.id.img_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The request code must equal MainActivity.REQUEST_SCAN; receiveResult then returns the
        // scanned key as if the camera screen had answered.
        assertEquals(MainActivity.REQUEST_SCAN, scan.requestCode);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "web-login-key-1"));
        AppDriver.waitFor(() -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }
}
