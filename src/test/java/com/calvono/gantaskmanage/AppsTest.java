/*
 * Each test logs in as admin against StubServer, opens the apps tab and drives it through visible
 * texts and taps. It checks which screen the app asks to start, or which toast it shows, without
 * bringing that screen up.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.calvono.gantaskmanage.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Job 15: the apps tab's groups and the web and native apps they open. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    /**
     * Waits for "工程管理" because the group list arrives from the server after the tab is tapped.
     */
    private static Activity appsTab() {
        Activity main = AppDriver.loggedIn();
        main.findViewById(R.id.rb_app).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(main).contains("工程管理"), 15000);
        return main;
    }

    @Test
    public void groupsExpandAndCollapseAndAWebAppOpensItsPage() {
        Activity main = appsTab();
        View root = main.getWindow().getDecorView();
        assertTrue(AppDriver.texts(main).contains("安全巡检"));
        assertFalse(AppDriver.texts(main).contains("微信"));
        // Tapping "常用工具" brings "微信" into view, and tapping "工程管理" hides "安全巡检"; a second tap on
        // "工程管理" shows it again for the click that follows.
        AppDriver.click(root, "常用工具");
        AppDriver.click(root, "工程管理");
        AppDriver.idle();
        assertTrue(AppDriver.texts(main).contains("微信"));
        assertFalse(AppDriver.texts(main).contains("安全巡检"));
        AppDriver.click(root, "工程管理");
        AppDriver.idle();
        AppDriver.click(root, "安全巡检");
        // nextIntent reads the start request without bringing the screen up, so only the target
        // class and its url extra are checked.
        Intent page = AppDriver.nextIntent();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/safety/#/index", page.getStringExtra("url"));
    }

    @Test
    public void failedAppListIsTold() {
        Activity main = AppDriver.loggedIn();
        // Restarting StubServer ends the login, so the app list request fails and the tab must
        // show its error toast within 10 s.
        AppDriver.restartServer();
        main.findViewById(R.id.rb_app).performClick();
        AppDriver.waitFor(() -> ShadowToast.showedToast("网络错误"), 10000);
    }

    @Test
    public void nativeAppStartsWhenInstalledElseTheUserIsTold() {
        // Makes Robolectric throw ActivityNotFoundException when no activity matches a started
        // intent, so the app's not-installed branch runs first.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View root = appsTab().getWindow().getDecorView();
        AppDriver.click(root, "常用工具");
        AppDriver.idle();
        AppDriver.click(root, "微信");
        AppDriver.waitFor(() -> "未安装app".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering WeChat's launcher activity with a MAIN filter makes the package resolvable,
        // so the next tap must start exactly that component.
        packages.addActivityIfNotPresent(weChat);
        packages.addIntentFilterForActivity(weChat, new IntentFilter(Intent.ACTION_MAIN));
        AppDriver.click(root, "微信");
        assertEquals(weChat, AppDriver.nextIntent().getComponent());
    }
}
