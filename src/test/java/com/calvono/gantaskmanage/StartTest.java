/*
 * Tests of the first-run address screen. Launching must finish the splash and open
 * ChangeIpActivity with from set to FROM_SPLASH. A blank address is refused with a toast, nothing
 * is saved, nothing is started, and back does not leave. The test server's address is stored under
 * ip and opens the password login.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.calvono.gantaskmanage.activity.ChangeIpActivity;
import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ChangeIpActivity firstRun() {
        Activity splash = AppDriver.launch();
        Activity next = AppDriver.next();
        assertTrue(splash.isFinishing());
        // The default of -1 makes a missing from extra fail the check.
        assertEquals(ChangeIpActivity.FROM_SPLASH, next.getIntent().getIntExtra("from", -1));
        return (ChangeIpActivity) next;
    }

    private void save(ChangeIpActivity screen, String address) {
        ((EditText) screen.findViewById(R.id.edt_ip)).setText(address);
        // Idles after confirming so the toast, the preference write and the next start have all
        // happened before the asserts.
        screen.findViewById(R.id.tv_postive).performClick();
        AppDriver.idle();
    }

    @Test
    public void emptyAddressIsRefused() {
        ChangeIpActivity screen = firstRun();
        // A whitespace-only address counts as empty.
        save(screen, "  ");
        assertEquals("请输入IP地址", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(screen, "ip", ""));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Coming from the splash, back does not finish the screen.
        screen.onBackPressed();
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void savedAddressIsKeptAndOpensLogin() {
        ChangeIpActivity screen = firstRun();
        save(screen, AppDriver.address());
        assertEquals(AppDriver.address(), SPUtils.get(screen, "ip", ""));
        LoginActivity login = (LoginActivity) AppDriver.next();
        assertTrue(screen.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_password).getVisibility());
    }
}
