/*
 * Robolectric tests of the profile tab on the main screen. Every test reaches the tab through
 * profile and then checks one of these: the header texts and counters, what tapping a counter tile
 * or a resource row starts, the face-check page, the app list after a logout and re-login, or the
 * logout confirmation. The open helper clicks a row by its text and asserts that the started
 * intent targets WebviewActivity, so callers only look at its url extra. Values read back through
 * SPUtils are the ones the app stored during login or the click, and the expected URLs are built
 * from them.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.activity.MainActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Also used by SettingsTest. Taps rb_my, then waits until the to-do counter is no longer "0"
     * and the OA办公 row is on screen. Both the counters and the resource list must have been
     * answered before callers read counters or click rows. Returns the same activity so calls can
     * chain.
     */
    static Activity profile(Activity main) {
        main.findViewById(R.id.rb_my).performClick();
        AppDriver.waitFor(() -> !"0".equals(text(main, R.id.tv_todeal_num))
                && AppDriver.texts(main).contains("OA办公"), 15000);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view showing the given text and returns the intent it starts. The call fails
     * unless that intent targets WebviewActivity.
     */
    private static Intent open(Activity main, String resource) {
        AppDriver.click(main.getWindow().getDecorView(), resource);
        Intent page = AppDriver.nextIntent();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void headerAndCountersShowTheUser() {
        Activity main = profile(AppDriver.loggedIn());
        // The expected strings and the counters 3, 1, 2 and 5 come from the logged-in user's data
        // on the test server.
        assertEquals("王建国", text(main, R.id.tv_name));
        assertEquals("赣江大道项目办", text(main, R.id.tv_dep));
        assertEquals("当前版本:V2.00.30", text(main, R.id.tv_version));
        assertEquals("3", text(main, R.id.tv_todeal_num));
        assertEquals("1", text(main, R.id.tv_dealed_num));
        assertEquals("2", text(main, R.id.tv_supervise_num));
        assertEquals("5", text(main, R.id.tv_message_num));
    }

    @Test
    public void counterTileOpensTheToDoWebTabWithItsType() {
        Activity main = profile(AppDriver.loggedIn());
        // The supervise tile must check the rb_daiban tab, make the web view's container visible
        // and hand its type to the page. Only the last evaluated script is compared, so a later
        // script would break the check.
        main.findViewById(R.id.ll_supervise).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_daiban)).isChecked());
        WebView web = main.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
        assertEquals("javascript:setDaiBanType('dub')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void resourcesOpenPlainThirdTokenAndAuthCodePages() {
        Activity main = profile(AppDriver.loggedIn());
        String token = (String) SPUtils.get(main, "token", "");
        // The quality-check URL carries orgId, userId and the stored login token unchanged.
        assertEquals("https://portal.example/quality/#/index?orgId=org-1-1&userId=u1&token=" + token,
                open(main, "质量检查").getStringExtra("url"));

        String oa = open(main, "OA办公").getStringExtra("url");
        // Keeps the hex value after _thirdToken=. The OA page must get its own token, not the
        // login token.
        String thirdToken = oa.replaceAll(".*_thirdToken=([0-9a-f]+).*", "$1");
        assertTrue(oa, oa.startsWith("https://portal.example/oa/#/index?_thirdToken="));
        assertNotEquals(token, thirdToken);

        // Opening the BIM row also stores luban_token, which goes into the URL. It stores
        // auth_code as a JSON array holding one hex string, and jsString with a window.token
        // assignment of that same token.
        Intent luban = open(main, "鲁班BIM");
        String lubanToken = (String) SPUtils.get(main, "luban_token", "");
        assertTrue(luban.getStringExtra("url").contains("lubanToken=" + lubanToken));
        String authCode = (String) SPUtils.get(main, "auth_code", "");
        assertTrue(authCode, authCode.matches("\\[\"[0-9a-f]+\"\\]"));
        assertTrue(((String) SPUtils.get(main, "jsString", "")).contains("window.token=\"" + lubanToken + "\""));
    }

    @Test
    public void certificateFaceCheckOpensItsPage() {
        // The permissions are granted before the tile is tapped, and the test expects the page
        // intent straight after the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        Activity main = profile(AppDriver.loggedIn());
        main.findViewById(R.id.ll_update_ep_cert).performClick();
        Intent page = AppDriver.nextIntent();
        assertEquals("人脸认证", page.getStringExtra("headerTitle"));
        assertTrue(page.getStringExtra("data").contains("认证人：王建国"));
    }

    @Test
    public void closedProfileNoLongerFollowsTheOrg() {
        Activity first = profile(AppDriver.loggedIn());
        // Keeps the first session's app list, which holds 3 entries. After logout, closing that
        // activity and logging in again, the new session switches org until its profile list no
        // longer shows 鲁班BIM. The old list must still hold 3 items, so the closed screen has
        // stopped following org changes.
        RecyclerView oldList = first.findViewById(R.id.rv_app);
        assertEquals(3, oldList.getAdapter().getItemCount());
        first.findViewById(R.id.tv_logout).performClick();
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity login = AppDriver.next();
        AppDriver.close(first);
        AppDriver.logIn(login, "admin", "123456");
        Activity main = profile(AppDriver.next());
        main.findViewById(R.id.rb_daiban).performClick();
        // The org is picked through tv_org on the to-do tab, and then the test returns to the
        // profile tab so its list reloads.
        main.findViewById(R.id.tv_org).performClick();
        AppDriver.click(WebPage.popup(), "昌北连接线项目办");
        main.findViewById(R.id.rb_my).performClick();
        AppDriver.waitFor(() -> !AppDriver.texts(main).contains("鲁班BIM"), 10000);
        assertEquals(3, oldList.getAdapter().getItemCount());
    }

    @Test
    public void logoutAsksFirstAndEndsAutoLogin() {
        Activity login = AppDriver.launchSaved();
        // Ticking remember makes auto_login true. Cancel must leave the screen open. Confirm
        // finishes it, opens login and clears auto_login, so a fresh launch lands on login again.
        login.findViewById(R.id.img_remember).performClick();
        AppDriver.logIn(login, "admin", "123456");
        Activity main = profile(AppDriver.next());
        assertTrue((boolean) SPUtils.get(main, "auto_login", false));
        main.findViewById(R.id.tv_logout).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.click(popup, "取消");
        assertFalse(main.isFinishing());
        main.findViewById(R.id.tv_logout).performClick();
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(main.isFinishing());
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertFalse((boolean) SPUtils.get(main, "auto_login", true));

        AppDriver.launch();
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }
}
