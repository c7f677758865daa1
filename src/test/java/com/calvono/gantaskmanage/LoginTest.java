/*
 * Covers the login screen end to end. That includes a remembered account that logs in on the next
 * launch and a user-info failure at startup that falls back to login. A closed login screen must
 * not react to later events. Other tests check the fields stored on success, input checks in
 * order, the environment switch on a logo long-press, a custom server address and the password
 * eye. Where the timing of background calls matters, the IO scheduler is replaced by a
 * TestScheduler so each queued call runs only when triggered. SPUtils reads back what the app
 * saved.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvono.gantaskmanage.activity.CertificateActivity;
import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.activity.MainActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static EditText account(Activity login) {
        // The account field has no id of its own here; it is taken as the first child of
        // ll_account.
        return (EditText) ((android.view.ViewGroup) login.findViewById(R.id.ll_account)).getChildAt(0);
    }

    @Test
    public void rememberedAccountLogsInAtStart() {
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.img_remember).performClick();
        AppDriver.logIn(login, "admin", "123456");
        assertTrue(AppDriver.next() instanceof MainActivity);
        MyApplication.userName = null; // a new start begins without the last run's statics
        AppDriver.launch();
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertEquals("王建国", MyApplication.userName);
    }

    @Test
    public void failedUserInfoAtStartGoesOnToLogin() {
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.img_remember).performClick();
        AppDriver.logIn(login, "admin", "123456");
        assertTrue(AppDriver.next() instanceof MainActivity);
        TestScheduler io = new TestScheduler();
        // Every IO-scheduler call now queues on io; each triggerActions runs what is queued so
        // far, in the order the comments below name.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            AppDriver.launch();
            io.triggerActions(); // the update check
            AppDriver.idle();
            io.triggerActions(); // the remembered log-in
            AppDriver.idle();
            // The server restarts after the remembered login returns and before the user-info
            // request runs, so that request fails and the app must go on to LoginActivity.
            AppDriver.restartServer(); // its login ends before the user info is asked for
            io.triggerActions();
        } finally {
            // In finally, so a failure above cannot leave later tests on the manual scheduler.
            RxJavaPlugins.reset();
        }
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void closedLoginScreenNoLongerHearsTheBus() {
        Activity first = AppDriver.launchSaved();
        // Back, then close, end the first login screen while the process and its static state live
        // on.
        first.onBackPressed();
        AppDriver.close(first);
        // opened again while the process lives on, an account that is not active logs in
        AppDriver.start(AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName()));
        AppDriver.logIn(AppDriver.next(), "lisi", "123456");
        assertTrue(AppDriver.next() instanceof CertificateActivity);
        AppDriver.idle();
        // No further activity was started after the certificate screen, which shows the closed
        // login screen did not act on the event.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountLoginStoresTheAccountAndOpensMain() {
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.img_remember).performClick();
        AppDriver.logIn(login, "zhangsan", "888888");
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertEquals("zhangsan", SPUtils.get(login, "user_name", ""));
        assertEquals("888888", SPUtils.get(login, "pass_word", ""));
        // auto_login is true because img_remember was tapped before logging in; user_id, name and
        // mobile come from the server's record for zhangsan.
        assertEquals(true, SPUtils.get(login, "auto_login", false));
        assertEquals("u2", SPUtils.get(login, "user_id", ""));
        assertEquals("张三", SPUtils.get(login, "name", ""));
        assertEquals("13800000002", SPUtils.get(login, "mobileNum", ""));
        assertEquals("org-1-2", MyApplication.orgId);
    }

    @Test
    public void emptyFieldsUntickedAgreementAndWrongPasswordAreRefused() {
        Activity login = AppDriver.launchSaved();
        // Checks run in order: account, then password, then agreement; each click reports only the
        // first thing missing.
        AppDriver.click(login.getWindow().getDecorView(), "登录");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        account(login).setText("admin");
        AppDriver.click(login.getWindow().getDecorView(), "登录");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        AppDriver.click(login.getWindow().getDecorView(), "登录");
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        AppDriver.logIn(login, "admin", "654321");
        AppDriver.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After the refusal no screen is started and the token stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", SPUtils.get(login, "token", ""));
    }

    @Test
    public void longPressOnTheLogoSwitchesTheEnvironment() {
        Activity login = AppDriver.launchSaved();
        TextView label = login.findViewById(R.id.tv_envirment);
        assertEquals("(正式环境)", label.getText().toString());
        // The long-press opens a dialog listing the environments to choose from.
        login.findViewById(R.id.img_logo_new).performLongClick();
        AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "预发环境");
        assertEquals("(预发环境)", label.getText().toString());
        // With the pre-release environment chosen, the server-address link is hidden, is_formal is
        // saved as false and MyRetrofit switches to BASE_URL_TEST.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.tv_change_server).getVisibility());
        assertEquals(false, SPUtils.get(login, "is_formal", true));
        assertEquals(MyRetrofit.BASE_URL_TEST, MyRetrofit.BASE_URL);
    }

    @Test
    public void serverLinkSavesAnotherAddressAndComesBack() {
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.tv_change_server).performClick();
        Activity screen = AppDriver.next();
        String address = "http://localhost:" + AppDriver.server().port();
        ((EditText) screen.findViewById(R.id.edt_ip)).setText(address);
        screen.findViewById(R.id.tv_postive).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(address, SPUtils.get(login, "ip", ""));
        assertEquals(address + "/", MyRetrofit.BASE_URL);
        AppDriver.logIn(login, "admin", "123456");
        assertTrue(AppDriver.next() instanceof MainActivity);
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        Activity login = AppDriver.launchSaved();
        EditText password = login.findViewById(R.id.et_password);
        View eye = login.findViewById(R.id.img_psw_visbile);
        password.setText("123456");
        // The eye is visible once the password field holds text.
        assertEquals(View.VISIBLE, eye.getVisibility());
        eye.performClick();
        // The first tap removes the password mask and the second puts it back.
        assertTrue(!(password.getTransformationMethod() instanceof PasswordTransformationMethod));
        eye.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
