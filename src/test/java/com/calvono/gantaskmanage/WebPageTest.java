/*
 * Checks the app's web page screen, with WebPage standing in for the page. The tests cover the
 * title, the start script injected into a storage app page, and the help page opened from a help
 * id the page sets. They also check that only links to the page's own site load in place and only
 * that site's pages get the camera, and that a file input gets an answer when its chooser is
 * cancelled.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvono.gantaskmanage.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The web page screen: its page, header and title, the script it injects, its help page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPage.class)
public class WebPageTest {

    @Test
    public void storageAppPageShowsItsTitleAndGetsItsStartScript() {
        Activity main = WebPage.webTab();
        // The app list in the settings popup may still be loading. If the wanted entry is missing,
        // tapping the popup's window dismisses it, and the next poll opens it again, for up to
        // 10000 ms.
        AppDriver.waitFor(() -> {
            main.findViewById(R.id.img_setting).performClick();
            List<String> apps = AppDriver.texts(WebPage.popup().findViewById(R.id.rv_app));
            if (!apps.contains("BIM协同")) {
                WebPage.popup().performClick();
            }
            return apps.contains("BIM协同");
        }, 10000);
        AppDriver.click(WebPage.popup(), "BIM协同");
        Activity page = AppDriver.next();
        WebView web = WebPage.web(page);
        assertEquals("BIM协同", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // Only the prefix is fixed; what follows the route is not checked.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://portal.example/luban/#/home"));
        // Firing page started and finished is what makes the app inject its script.
        WebPage.loaded(web);
        String token = (String) SPUtils.get(page, "luban_token", "");
        // The injected function must set window.token to the stored storage-app token, not the
        // login token.
        assertTrue(WebPage.awaitScript(web, "function setWindow()").contains("window.token='" + token + "';"));
        // The last script run must be the call to the injected function, so the define step comes
        // first.
        assertEquals("javascript:setWindow();", WebPage.scripts(web).get(WebPage.scripts(web).size() - 1));
    }

    @Test
    public void helpButtonOpensTheHelpOfThePage() {
        Activity main = AppDriver.loggedIn();
        // Help is switched on before the page opens; the page's setHelpId then makes the help
        // button visible.
        SettingsTest.switchHelpOn(main);
        Activity page = WebPage.taskPage(main);
        WebPage.call(WebPage.web(page), "Android", "setHelpId", "help-quality");
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_help).getVisibility());
        page.findViewById(R.id.view_help).performClick();
        Activity help = AppDriver.next();
        // The help page loads the menu route with the help id as its query.
        assertTrue(shadowOf(WebPage.web(help)).getLastLoadedUrl().endsWith("/#/menuPage?helpIds=help-quality"));
        assertEquals(View.GONE, help.findViewById(R.id.rl_title).getVisibility());
        assertEquals(View.INVISIBLE, help.findViewById(R.id.view_help).getVisibility());
    }

    /**
     * Sends a link to the page's own site and a link to another site, then asks for the camera
     * from each site. Only the page's own site loads in place and gets the camera grant.
     */
    @Test
    public void linksToOtherSitesOpenInTheBrowserAndOnlyThePagesSiteGetsTheCamera() {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WebPage.link("https://portal.example/quality/#/detail?id=7"));
        assertEquals("https://portal.example/quality/#/detail?id=7", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WebPage.link("https://news.example/today"));
        // The other site's link does not load in place; the last loaded URL stays the same, and a
        // view intent goes out for the browser.
        assertEquals("https://portal.example/quality/#/detail?id=7", shadowOf(web).getLastLoadedUrl());
        Intent browser = WebPage.nextRequest();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today", browser.getDataString());
        assertTrue(WebPage.cameraGranted(web, "https://portal.example/"));
        assertFalse(WebPage.cameraGranted(web, "https://news.example/"));
    }

    @Test
    public void fileInputIsAnsweredWhenTheChooserIsCancelled() {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the ValueCallback, so each answer the app gives is kept in order.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        });
        // The chooser comes back cancelled with no data. The app must still answer exactly once,
        // with null, so the page's file input is not left waiting.
        shadowOf(page).receiveResult(WebPage.nextRequest(), Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
