/*
 * These Robolectric tests drive the login screen through its other sign-in routes: an SMS code,
 * WeChat, one-step login with the SIM's number, and a browser wake-up link. Most tests start from
 * AppDriver.launchSaved(), tap img_agree and a route, then check the next started activity, the
 * latest toast or what SPUtils saved. The SMS tests send System.out into serverLog so the printed
 * code can be read back. restore() runs after every test to undo that redirect and any scheduler
 * swap.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.activity.MainActivity;
import com.calvono.gantaskmanage.activity.SplashActivity;
import com.calvono.gantaskmanage.model.WxMessage;
import com.calvono.gantaskmanage.util.SPUtils;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {
    /** The signing certificate the WeChat SDK checks the WeChat app against. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /**
     * The console stream as it was before any test redirected it, so restore() can put it back.
     */
    private final PrintStream out = System.out;
    /**
     * Holds everything printed once smsForm redirects System.out. sentCode searches it for the
     * code, and the countdown test counts the "[sms]" entries in it.
     */
    private final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @After
    public void restore() {
        System.setOut(out);
        // Clears the computation scheduler handler the countdown test installs, so later tests
        // don't run on its frozen TestScheduler.
        RxJavaPlugins.reset();
    }

    /**
     * Taps the view labelled 短信登录, types the phone number into the first child of the ll_phone row
     * and taps img_agree. Redirecting output last means serverLog only holds what is printed after
     * the form is ready.
     */
    private Activity smsForm(String phone) {
        Activity login = AppDriver.launchSaved();
        AppDriver.click(login.getWindow().getDecorView(), "短信登录");
        ((EditText) ((ViewGroup) login.findViewById(R.id.ll_phone)).getChildAt(0)).setText(phone);
        login.findViewById(R.id.img_agree).performClick();
        System.setOut(new PrintStream(serverLog, true));
        return login;
    }

    /**
     * Waits, with a limit of 10000 passed to AppDriver.waitFor, for a line "[sms] to <phone>:
     * code" followed by six digits, and returns the digits. The one-slot array lets the lambda
     * keep the matcher whose find() succeeded, so group(1) reads from that match.
     */
    private String sentCode(String phone) {
        Pattern sent = Pattern.compile("\\[sms] to " + phone + ": code (\\d{6})");
        Matcher[] m = new Matcher[1];
        AppDriver.waitFor(() -> (m[0] = sent.matcher(serverLog.toString())).find(), 10000);
        return m[0].group(1);
    }

    private static void enterCode(Activity login, String code) {
        // The code field is the second child of the row that also holds tv_get_code.
        ViewGroup row = (ViewGroup) login.findViewById(R.id.tv_get_code).getParent();
        ((EditText) row.getChildAt(1)).setText(code);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void smsCodeLogsIn() {
        Activity login = smsForm("13800000002");
        login.findViewById(R.id.tv_get_code).performClick();
        enterCode(login, sentCode("13800000002"));
        // Number 13800000002 is expected to log in as user u2 named 张三.
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertEquals("u2", SPUtils.get(login, "user_id", ""));
        assertEquals("张三", SPUtils.get(login, "name", ""));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Activity login = smsForm("13800000001");
        login.findViewById(R.id.tv_get_code).performClick();
        String code = sentCode("13800000001");
        // Keeps the first five digits and raises the last by one modulo 10, so the typed code
        // always differs from the sent one; for example, 123459 becomes 123450.
        enterCode(login, code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        AppDriver.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Null means no activity was started after the code was refused.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void codeLabelCountsDownAndNoCodeIsResentMeanwhile() {
        Activity login = smsForm("13800000001");
        // The TestScheduler becomes the computation scheduler before the click.
        // Computation-scheduled work the click starts then moves only when the test advances
        // clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        TextView label = login.findViewById(R.id.tv_get_code);
        assertEquals("获取验证码", label.getText().toString());
        label.performClick();
        sentCode("13800000001");
        AppDriver.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // triggerActions runs only the actions due at time zero without moving the clock, so the
        // label first reads 60s.
        clock.triggerActions();
        AppDriver.idle();
        assertEquals("60s", label.getText().toString());
        // Thirty seconds later the label reads 30s, one step per second from 60.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        AppDriver.idle();
        assertEquals("30s", label.getText().toString());
        // A second tap during the countdown, then 29 more seconds. The label then reads 重新获取.
        // Splitting with limit -1 gives one more piece than there are "[sms]" matches, so 1 means
        // a single code was printed despite both taps.
        label.performClick();
        clock.advanceTimeBy(29, TimeUnit.SECONDS);
        AppDriver.idle();
        assertEquals("重新获取", label.getText().toString());
        assertEquals(1, serverLog.toString().split("\\[sms]", -1).length - 1);
    }

    @Test
    public void weChatLoginTellsTheUserWhenWeChatIsMissing() {
        // No package com.tencent.mm is installed here, so the WeChat button only shows a toast.
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.img_agree).performClick();
        AppDriver.click(login.getWindow().getDecorView(), "微信登录");
        assertEquals("未安装微信应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAnswerLogsInWithItsOpenId() {
        // Installs a fake com.tencent.mm package signed with WECHAT_CERT, so the WeChat button
        // starts an activity in that package. The test reads that activity's SendAuth request back
        // from its extras.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(AppDriver.app().getPackageManager()).installPackage(weChat);
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.img_agree).performClick();
        AppDriver.click(login.getWindow().getDecorView(), "微信登录");
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(request.getExtras());

        // The answer carries code wx-code-admin and echoes the request's state.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-admin";
        resp.state = req.state;
        // WeChat's answer, as WeChat sends it to the app's WXEntryActivity.
        String pkg = AppDriver.app().getPackageName();
        // The content embeds the app's weixin_api_key. The same content, number and package go
        // into the checksum extra.
        String content = "weixin://sendresp?appid=" + AppDriver.app().getString(R.string.weixin_api_key);
        Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        answer.putExtras(extras)
                .putExtra("_mmessage_sdkVersion", 638067200)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", b.a(content, 638067200, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The entry activity is finishing after handling the answer. MainActivity follows, and
        // code wx-code-admin ends up as user u1.
        assertTrue(AppDriver.start(answer).isFinishing());
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertEquals("u1", SPUtils.get(login, "user_id", ""));
    }

    @Test
    public void oneStepLoginLogsInTheSimsNumber() {
        // Sets the SIM line number to 13800000002, the same number the SMS test logs in as u2.
        shadowOf(AppDriver.app().getSystemService(TelephonyManager.class)).setLine1Number("13800000002");
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.img_agree).performClick();
        AppDriver.click(login.getWindow().getDecorView(), "本机号码一键登录");
        assertTrue(AppDriver.next() instanceof MainActivity);
        assertEquals("u2", SPUtils.get(login, "user_id", ""));
    }

    @Test
    public void oneStepLoginWithoutSimNumberSendsTheUserElsewhere() {
        // No line number is set, so the one-step button shows the toast and starts nothing.
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.img_agree).performClick();
        AppDriver.click(login.getWindow().getDecorView(), "本机号码一键登录");
        assertEquals("本机号码一键登录不可用，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the wake-up link as a browser sends it, resolved through the package manager. */
    private static void wakeUp(String address, String data) {
        SPUtils.putCommit(AppDriver.app(), "ip", address);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gantask://wakeup?channel=wechat&data=" + Uri.encode(data)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = AppDriver.app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        AppDriver.start(intent.setClassName(target.packageName, target.name));
    }

    @Test
    public void wakeUpWithoutDataOrWithAFailedLogInGoesOnToLogin() {
        wakeUp(AppDriver.address(), "");
        assertTrue(AppDriver.next() instanceof LoginActivity);
        wakeUp("http://127.0.0.1:1", "{\"openId\":\"o_wx_admin\",\"type\":1}");
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void openInstallWakeUpLogsInWithTheOpenId() {
        // The data is JSON with openId o_wx_admin and type 1. MainActivity receives a WxMessage
        // with that openId, and u1 is saved as user_id.
        wakeUp(AppDriver.address(), "{\"openId\":\"o_wx_admin\",\"type\":1}");
        Activity main = AppDriver.next();
        assertTrue(main instanceof MainActivity);
        assertEquals("o_wx_admin", ((WxMessage) main.getIntent().getParcelableExtra("wxMessage")).getOpenId());
        assertEquals("u1", SPUtils.get(main, "user_id", ""));
    }
}
