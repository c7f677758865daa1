/*
 * Robolectric tests that drive the main screen's to-do web tab through the WebPage shadow helpers
 * and AppDriver, then check what the tab produces: the URL loaded into the WebView, the scripts
 * run in it, the texts of its popups, and the intents or activities it starts. Each test starts
 * from a fresh main activity, either from WebPage.webTab() or from AppDriver.loggedIn() with the
 * tab selected by hand. Where the org's app list arrives later, a test polls with
 * AppDriver.waitFor and a limit of 10000.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.fragment.WebViewFragment;
import com.calvono.gantaskmanage.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/** The main screen's to-do web tab: its page, the org drawer, the more-apps popup and help. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPage.class)
public class WebTabTest {

    /**
     * Opens the more-apps popup from the settings image and returns the texts of its rv_app list.
     * The popup stays open, so callers click it after reading, as the polling loops below do.
     */
    private static List<String> moreApps(Activity main) {
        main.findViewById(R.id.img_setting).performClick();
        return AppDriver.texts(WebPage.popup().findViewById(R.id.rv_app));
    }

    @Test
    public void pageGetsTheOrgWhenLoaded() throws Exception {
        Activity main = WebPage.webTab();
        WebView web = WebPage.web(main);
        assertEquals("file:android_asset/daiban/index.html", shadowOf(web).getLastLoadedUrl());
        // the build packs the page, and it defines the functions the tab calls
        try (Scanner page = new Scanner(main.getAssets().open("daiban/index.html"), "UTF-8").useDelimiter("\\A")) {
            // With the "\\A" (start of input) delimiter the whole asset is a single token, so
            // next() returns the entire HTML.
            String html = page.next();
            for (String function : new String[]{"initData", "setDaiBanType", "onSearch", "qrCodeCallBack",
                    "setNativeLocation", "locationFail", "getPileNo", "uploadFileFinish", "renewLubanToken"}) {
                // The check is textual: it needs the literal "function name(". The function name
                // is the failure message, so a failure names the missing function.
                assertTrue(function, html.contains("function " + function + "("));
            }
        }
        WebPage.loaded(web);
        // get(0) requires initData to be the first script run after load, ahead of any other call
        // into the page.
        assertEquals("javascript:initData('org-1-1',\"赣江大道项目办\",'p1')", WebPage.scripts(web).get(0));
    }

    @Test
    public void orgDrawerFoldsAndChangesTheOrg() {
        Activity main = WebPage.webTab();
        main.findViewById(R.id.tv_org).performClick();
        View drawer = WebPage.popup();
        // The drawer opens with the "请选择" header, then the group, then its two project offices.
        assertEquals(Arrays.asList("请选择", "江西交通建设集团", "赣江大道项目办", "昌北连接线项目办"), AppDriver.texts(drawer));
        ((View) AppDriver.find(drawer, "江西交通建设集团").getParent()).findViewById(R.id.img_expand).performClick();
        // Lets queued work run before the list is read again.
        AppDriver.idle();
        assertEquals(Arrays.asList("请选择", "江西交通建设集团"), AppDriver.texts(drawer));
        ((View) AppDriver.find(drawer, "江西交通建设集团").getParent()).findViewById(R.id.img_expand).performClick();
        // The group was unfolded again just above, so the child office is back in the list and can
        // be picked.
        AppDriver.click(WebPage.popup(), "昌北连接线项目办");
        assertEquals("昌北连接线项目办", ((TextView) main.findViewById(R.id.tv_org)).getText().toString());
        // Each try opens the menu, reads it and clicks the popup. equals is exact, so this passes
        // only once the list is the two entries in this order, without the "BIM协同" entry that the
        // first org shows below.
        AppDriver.waitFor(() -> {
            List<String> apps = moreApps(main);
            WebPage.popup().performClick();
            return apps.equals(Arrays.asList("质量检查", "扫一扫"));
        }, 10000);
    }

    @Test
    public void moreAppsOpensAnAppPage() {
        Activity main = WebPage.webTab();
        AppDriver.waitFor(() -> {
            List<String> apps = moreApps(main);
            // On a mismatch the popup is clicked before the next try. On a match it is left open
            // so that the click below can pick "质量检查" from it.
            if (!apps.equals(Arrays.asList("质量检查", "BIM协同", "扫一扫"))) {
                WebPage.popup().performClick();
                return false;
            }
            return true;
        }, 10000);
        AppDriver.click(WebPage.popup(), "质量检查");
        Activity page = AppDriver.next();
        assertTrue(page instanceof WebviewActivity);
        assertTrue(shadowOf(WebPage.web(page)).getLastLoadedUrl().startsWith("https://portal.example/quality/#/index"));
        assertEquals("质量检查", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_title).getVisibility());
    }

    @Test
    public void helpOpensTheHelpOfThePage() {
        Activity main = AppDriver.loggedIn();
        SettingsTest.switchHelpOn(main);
        main.findViewById(R.id.rb_daiban).performClick();
        AppDriver.idle();
        WebPage.call(WebPage.web(main), "Android", "setHelpId", "help-todo");
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_help).getVisibility());
        main.findViewById(R.id.view_help).performClick();
        // getNextStartedActivity hands back started intents in order, so this is the intent sent
        // by the help view's click.
        Intent help = shadowOf(main).getNextStartedActivity();
        assertTrue(help.getStringExtra("url").endsWith("/#/menuPage?helpIds=help-todo"));
        // getBooleanExtra falls back to true here, so a false result means the extra was put as
        // false.
        assertFalse(help.getBooleanExtra("showHelp", true));
    }

    @Test
    public void tappedLinksOpenInTheBrowserOrInTheirApp() {
        Activity main = WebPage.webTab();
        WebView web = WebPage.web(main);
        // Calls the client directly, as a tap on a link in the page would. The page itself must
        // not navigate away (next assert), and the link must leave as an ACTION_VIEW intent
        // carrying the same URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WebPage.link("https://portal.example/quality/#/detail?id=7"));
        assertEquals("file:android_asset/daiban/index.html", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/quality/#/detail?id=7", browser.getDataString());
        // A tel: link takes the same route, so the next started intent must be an ACTION_VIEW for
        // that number.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WebPage.link("tel:13800000001"));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void tabViewMadeAgainHearsTheAppOnce() {
        Activity main = WebPage.webTab();
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment tab = null;
        for (Fragment fragment : fragments.getFragments()) {
            // Keeps the last WebViewFragment found among the manager's fragments.
            tab = fragment instanceof WebViewFragment ? fragment : tab;
        }
        // Detaching and attaching with commitNow tears down and rebuilds the fragment's view at
        // once; the second view is the one this test is about.
        fragments.beginTransaction().detach(tab).commitNow();
        fragments.beginTransaction().attach(tab).commitNow();
        WebView web = WebPage.web(main);
        // Sends the stored token, or "" when none is stored, through the "Android" interface, as
        // the page would.
        WebPage.call(web, "Android", "renewToken", SPUtils.get(main, "token", ""));
        WebPage.awaitScript(web, "renewLubanToken(");
        // After the first renewLubanToken( script shows up, this lets any further copy arrive. The
        // count of 1 then fails if both the old and the new view answered.
        AppDriver.idle();
        assertEquals(1, WebPage.scripts(web).stream().filter(script -> script.contains("renewLubanToken(")).count());
    }
}
