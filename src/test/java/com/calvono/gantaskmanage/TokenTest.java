/*
 * Checks two ways a login token ends, driving the logged-in app and then asking the server's
 * user-info endpoint directly which tokens it still accepts. The first test expects a token the
 * server refuses to send the user back to the login screen. The second expects a page's
 * tokenInvalid call to replace the stored token and refresh token, with the old token now refused
 * and the new one accepted.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/** The login token's end: refused by the server, or renewed when a page finds it invalid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPage.class)
public class TokenTest {

    @Test
    public void tokenTheServerRefusesSendsTheUserBackToLogin() {
        Activity main = AppDriver.loggedIn();
        AppDriver.restartServer();
        // Opening the "my" tab makes the app use the token issued before the restart, and the test
        // expects that to fail.
        main.findViewById(R.id.rb_my).performClick();
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pageFindingItsTokenInvalidGetsANewOne() throws Exception {
        Activity main = AppDriver.loggedIn();
        String old = (String) SPUtils.get(main, "token", "");
        Activity page = WebPage.taskPage(main);
        // WebPage.call invokes the bridge method by reflection, as the page's script would, then
        // lets the main looper run.
        WebPage.call(WebPage.web(page), "Android", "tokenInvalid");
        // Renewal is asynchronous, so this polls for up to 10000 ms until the stored token differs
        // from the old one.
        AppDriver.waitFor(() -> !old.equals(SPUtils.get(main, "token", "")), 10000);
        assertTrue(page.isFinishing());
        assertEquals(401, userInfoStatus(old));
        assertEquals(200, userInfoStatus((String) SPUtils.get(main, "token", "")));
        assertNotEquals("", SPUtils.get(main, "refresh_token", ""));
    }

    /**
     * Sends the raw token, with no scheme prefix, in the authorization header; getResponseCode
     * performs the GET and returns 401 for a refused token and 200 for an accepted one.
     */
    private static int userInfoStatus(String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.address() + "/sso/getUserInfoJson").openConnection();
        connection.setRequestProperty("authorization", token);
        return connection.getResponseCode();
    }
}
