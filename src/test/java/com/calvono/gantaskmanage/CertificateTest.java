/*
 * Drives device certification for an account the test server marks inactive. Logging in as lisi
 * opens the certificate screen and finishes the login screen. The SMS code is read from captured
 * standard output and typed in, and the upload returns to a login screen where the same
 * credentials reach the main screen. The after-hook puts System.out back and sets lisi inactive
 * again, so each run starts from an uncertified account whatever the upload changed.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvono.gantaskmanage.activity.CertificateActivity;
import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.activity.MainActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {
    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setOut(out);
        // Only the users entry whose loginName is lisi is changed; every other account keeps its
        // flag.
        for (JsonElement user : AppDriver.server().data().getAsJsonArray("users")) {
            if ("lisi".equals(user.getAsJsonObject().get("loginName").getAsString())) {
                user.getAsJsonObject().addProperty("active", false);
            }
        }
    }

    @Test
    public void certifiedDeviceLetsTheInactiveAccountLogIn() {
        Activity firstLogin = AppDriver.launchSaved();
        AppDriver.logIn(firstLogin, "lisi", "123456");
        Activity screen = AppDriver.next();
        assertTrue(screen instanceof CertificateActivity);
        assertTrue(firstLogin.isFinishing());
        // The phone field is found by position: two parents above the title, child index 2; moving
        // it in the layout breaks this cast.
        LinearLayout page = (LinearLayout) screen.findViewById(R.id.tv_title).getParent().getParent();
        ((EditText) page.getChildAt(2)).setText("13800000003");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush makes each printed line reach the buffer that the wait below keeps rereading.
        System.setOut(new PrintStream(log, true));
        screen.findViewById(R.id.tv_get_code).performClick();
        Pattern sent = Pattern.compile("\\[sms] to 13800000003: code (\\d{6})");
        // A one-slot array because a lambda may only capture effectively final locals; it carries
        // the last matcher out of the wait, and group(1) works only after find has succeeded on
        // it.
        Matcher[] m = new Matcher[1];
        // Polls for up to 10000 ms until the log holds a line for this number with exactly six
        // digits after "code".
        AppDriver.waitFor(() -> (m[0] = sent.matcher(log.toString())).find(), 10000);
        EditText code = (EditText) ((LinearLayout) screen.findViewById(R.id.tv_get_code).getParent()).getChildAt(0);
        code.setText(m[0].group(1));
        screen.findViewById(R.id.tv_upload_cer).performClick();
        Activity login = AppDriver.next();
        AppDriver.waitFor(() -> ShadowToast.showedToast("设备认证成功，请重新登录"), 5000);
        assertTrue(login instanceof LoginActivity);
        AppDriver.logIn(login, "lisi", "123456");
        assertTrue(AppDriver.next() instanceof MainActivity);
    }
}
