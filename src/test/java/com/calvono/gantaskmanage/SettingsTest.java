/*
 * Tests of the settings screen, reached from the profile tab: the help switch, password and PIN
 * changes, feedback, and clearing the cache. save fills forms by position. It types values into
 * EditTexts in the order a depth-first walk of the view tree finds them, then taps 保存, so each
 * layout's field order decides where a value lands. Password tests change zhangsan's record in the
 * server data, and restorePassword writes the stored hash back after each test so later logins
 * with 888888 still work.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvono.gantaskmanage.activity.ChangePasswordActivity;
import com.calvono.gantaskmanage.activity.ChangePinCodeActivity;
import com.calvono.gantaskmanage.activity.FeedbackActivity;
import com.calvono.gantaskmanage.activity.SettingActivity;
import com.calvono.gantaskmanage.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 17: settings and account care, reached from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Hash held for zhangsan's password in the server data, written back after every test.
     */
    private static final String ZHANGSAN_MD5 = "21218cca77804d2ba1922c33e0151105";

    private static Activity settings(String account, String password) {
        // Starts from a saved launch, logs in with the given account, opens the profile tab and
        // then settings, and asserts that the screen is SettingActivity.
        AppDriver.logIn(AppDriver.launchSaved(), account, password);
        Activity main = ProfileTest.profile(AppDriver.next());
        main.findViewById(R.id.ll_setting).performClick();
        Activity settings = AppDriver.next();
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    /** Switches help on in 设置, reached from the main screen's profile tab, and comes back. */
    static void switchHelpOn(Activity main) {
        // profile waits for the tab to load before the settings row is tapped. The idle after back
        // lets the settings screen finish before the caller goes on.
        ProfileTest.profile(main).findViewById(R.id.ll_setting).performClick();
        Activity settings = AppDriver.next();
        settings.findViewById(R.id.img_check).performClick();
        settings.findViewById(R.id.tv_back).performClick();
        AppDriver.idle();
    }

    private static Activity open(Activity settings, String row) {
        AppDriver.click(settings.getWindow().getDecorView(), row);
        return AppDriver.next();
    }

    /** Types the values into the screen's fields, in order, and taps 保存. */
    private static void save(Activity screen, String... values) {
        List<EditText> fields = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), fields);
        // Fields beyond values.length are left untouched. More values than fields throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        AppDriver.click(screen.getWindow().getDecorView(), "保存");
    }

    /**
     * Pre-order walk: an EditText is added without looking inside it, and any other ViewGroup has
     * its children visited in index order.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static JsonObject zhangsan() {
        for (JsonElement user : AppDriver.server().data().getAsJsonArray("users")) {
            if ("zhangsan".equals(user.getAsJsonObject().get("loginName").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        // Throws instead of returning null, so missing server data fails with a clear message.
        throw new AssertionError("no zhangsan");
    }

    @After
    public void restorePassword() {
        // Runs after failing tests too, since passwordChangeIsSaved replaces the stored hash.
        zhangsan().addProperty("password", ZHANGSAN_MD5);
    }

    @Test
    public void helpSwitchIsKept() {
        Activity settings = settings("admin", "123456");
        // img_check switches help. Back must finish the screen and leave help_visible true.
        settings.findViewById(R.id.img_check).performClick();
        settings.findViewById(R.id.tv_back).performClick();
        assertTrue(settings.isFinishing());
        assertTrue((boolean) SPUtils.get(settings, "help_visible", false));
    }

    @Test
    public void passwordChangeIsSaved() {
        Activity screen = open(settings("zhangsan", "888888"), "修改密码");
        assertTrue(screen instanceof ChangePasswordActivity);
        // Old, new and confirm password, in field order.
        save(screen, "888888", "666666", "666666");
        AppDriver.waitFor(screen::isFinishing, 15000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server must now hold the new password's hash, and the app's pass_word preference
        // must hold 666666.
        assertEquals("f38446a7fc5bd6008153ffc76a1d36e2", zhangsan().get("password").getAsString());
        assertEquals("666666", SPUtils.get(screen, "pass_word", ""));
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        Activity screen = open(settings("zhangsan", "888888"), "修改密码");
        save(screen, "000000", "666666", "666666");
        // The server's refusal comes back as a toast. The screen stays open and the stored hash is
        // unchanged.
        AppDriver.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(screen.isFinishing());
        assertEquals(ZHANGSAN_MD5, zhangsan().get("password").getAsString());
    }

    @Test
    public void pinChangeEndsInTheCheckedPin() {
        Activity settings = settings("admin", "123456");
        Activity screen = open(settings, "修改PIN码");
        assertTrue(screen instanceof ChangePinCodeActivity);
        // On the first change the old-PIN field comes prefilled with 123456. After a change, pin
        // is 654321, is_first_ca is false, and a second visit shows the field empty.
        assertEquals("123456", ((EditText) screen.findViewById(R.id.edt_feedback)).getText().toString());
        save(screen, "123456", "654321", "654321");
        AppDriver.idle();
        assertTrue(screen.isFinishing());
        // The latest dialog must be closed again once the screen finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("654321", SPUtils.get(screen, "pin", ""));
        assertFalse((boolean) SPUtils.get(screen, "is_first_ca", true));
        Activity again = open(settings, "修改PIN码");
        assertEquals("", ((EditText) again.findViewById(R.id.edt_feedback)).getText().toString());
    }

    @Test
    public void pinMismatchIsRefused() {
        Activity screen = open(settings("admin", "123456"), "修改PIN码");
        // The confirmation differs in its last digit, so nothing is saved and the screen stays
        // open.
        save(screen, "123456", "654321", "654320");
        AppDriver.idle();
        assertEquals("新密码与验证密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", SPUtils.get(screen, "pin", ""));
    }

    @Test
    public void feedbackOpensAndBackCloses() {
        Activity screen = open(settings("admin", "123456"), "意见反馈");
        assertTrue(screen instanceof FeedbackActivity);
        screen.findViewById(R.id.tv_back).performClick();
        AppDriver.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        Activity settings = settings("admin", "123456");
        // A file placed in the cache directory before clearing must be gone by the time 清理完成 is
        // toasted.
        File cached = new File(settings.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        AppDriver.click(settings.getWindow().getDecorView(), "清除缓存");
        Dialog popup = ShadowDialog.getLatestDialog();
        // The first click opens a confirm popup whose button has the same text. Clicking it there
        // runs the clearing and must close the popup.
        AppDriver.click(popup.getWindow().getDecorView(), "清除缓存");
        AppDriver.waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(cached.exists());
        assertFalse(popup.isShowing());
    }
}
