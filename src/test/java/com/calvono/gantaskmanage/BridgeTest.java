/*
 * Each test opens a web screen through the app and sends a bridge message, either as a call on the
 * Android object or as a posted JSON action through WebPage. It then checks the native answer:
 * screens started or finished, toasts, views, and scripts evaluated back into the page. StubServer
 * and its data live for the whole JVM, so a test that changes them restores them.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.activity.MediaViewActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The pages' bridge jobs: closing and refreshing, task state, toast, pages and their results, page buttons, preview, face check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPage.class)
public class BridgeTest {

    /**
     * The page is opened from main after the rb_task tab is chosen. finishOver must finish the
     * page and leave onSearch() as main's last script, so the tab's list reloads.
     */
    @Test
    public void finishOverClosesThePageAndRefreshesTheTodoTab() {
        Activity main = WebPage.webTab();
        main.findViewById(R.id.rb_task).performClick();
        AppDriver.idle();
        Activity page = WebPage.taskPage(main);
        WebPage.call(WebPage.web(page), "Android", "finishOver");
        assertTrue(page.isFinishing());
        assertEquals("javascript:onSearch()", shadowOf(WebPage.web(main)).getLastEvaluatedJavascript());
    }

    /**
     * Both bridge forms are covered. The called goBack steps back once while history exists, and
     * the posted goBack action closes the screen once setCanGoBack(false) reports none.
     */
    @Test
    public void goBackGoesBackThenCloses() {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        shadowOf(web).setCanGoBack(true);
        WebPage.call(web, "Android", "goBack");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        WebPage.post(web, "{'action':'goBack'}");
        assertTrue(page.isFinishing());
    }

    /**
     * updateTaskState reaches the server, so the test waits up to 10 s for the page to close. It
     * then checks that task T1 holds state "3" and that the success toast showed. The finally
     * block restores state "1" because every test in the JVM shares the server data.
     */
    @Test
    public void updateTaskStateMovesTheTaskAndClosesThePage() {
        Activity page = WebPage.taskPage();
        JsonObject task = AppDriver.server().data().getAsJsonArray("tasks").get(0).getAsJsonObject();
        try {
            WebPage.call(WebPage.web(page), "Android", "updateTaskState", "T1", "3");
            AppDriver.waitFor(page::isFinishing, 10000);
            assertEquals("3", task.get("state").getAsString());
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        } finally {
            task.addProperty("state", "1");
        }
    }

    /**
     * The text from the page's toast call reaches a native toast unchanged.
     */
    @Test
    public void toastShowsThePagesMessage() {
        WebPage.call(WebPage.web(WebPage.webTab()), "Android", "toast", "已保存草稿");
        assertEquals("已保存草稿", ShadowToast.getTextOfLatestToast());
    }

    /**
     * openUrl gets an address, a script, "true" and a title. The new screen shows the title, and
     * once loaded its page receives the script wrapped in setWindow(). After
     * joinEnterpriseSuccess, handing the result back makes the opener run getUserDetail().
     */
    @Test
    public void openedPageReturnsAndTheOpenerReloadsTheUser() {
        Activity page = WebPage.taskPage();
        WebPage.call(WebPage.web(page), "Android", "openUrl", "https://portal.example/ep/#/join", "window.from='app';", "true", "加入企业");
        Activity join = AppDriver.next();
        assertEquals("加入企业", ((TextView) join.findViewById(R.id.tv_title)).getText().toString());
        WebPage.loaded(WebPage.web(join));
        assertTrue(WebPage.scripts(WebPage.web(join)).contains("javascript:function setWindow() { window.from='app';}"));
        WebPage.call(WebPage.web(join), "Android", "joinEnterpriseSuccess");
        WebPage.handBack(page, join);
        assertEquals("javascript:getUserDetail()", shadowOf(WebPage.web(page)).getLastEvaluatedJavascript());
    }

    /**
     * file_preview opens an in-app page titled "文件预览" on the file's address. openBroswer instead
     * sends an ACTION_VIEW intent for the link, which nextRequest picks up.
     */
    @Test
    public void pageOpensFilesInAPageAndLinksInTheBrowser() {
        Activity page = WebPage.taskPage();
        WebPage.post(WebPage.web(page), "{'action':'file_preview','data':'https://portal.example/files/plan.pdf'}");
        Activity file = AppDriver.next();
        assertEquals("文件预览", ((TextView) file.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://portal.example/files/plan.pdf", shadowOf(WebPage.web(file)).getLastLoadedUrl());
        WebPage.call(WebPage.web(page), "Android", "openBroswer", "https://portal.example/notice");
        Intent browser = WebPage.nextRequest();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/notice", browser.getDataString());
    }

    /**
     * Starts at the login screen with the saved address. The register page loads the production
     * registration route, and after registerSuccess the handed-back result fills the password
     * field and shows the account.
     */
    @Test
    public void registrationFillsTheLoginFields() {
        Activity login = AppDriver.launchSaved();
        login.findViewById(R.id.tv_register).performClick();
        Activity register = AppDriver.next();
        assertTrue(shadowOf(WebPage.web(register)).getLastLoadedUrl().contains("/#/register?environment=production"));
        WebPage.call(WebPage.web(register), "Android", "registerSuccess", "zhangsan", "888888");
        WebPage.handBack(login, register);
        assertEquals("888888", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        assertTrue(AppDriver.texts(login).contains("zhangsan"));
    }

    /**
     * Posted actions set the title and show the add and filter buttons, and each button then runs
     * its function in the page. show_filter false leaves the filter button INVISIBLE, keeping its
     * space, rather than GONE.
     */
    @Test
    public void pageSetsItsTitleAndButtons() {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        WebPage.post(web, "{'action':'set_title','data':'质量检查审批'}");
        WebPage.post(web, "{'action':'show_add_button','data':{'visible':true}}");
        WebPage.post(web, "{'action':'show_filter','data':{'visible':true}}");
        assertEquals("质量检查审批", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.img_add).performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.addNewProcess();"));
        page.findViewById(R.id.img_filter).performClick();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.filter();"));
        WebPage.post(web, "{'action':'show_filter','data':{'visible':false}}");
        assertEquals(View.INVISIBLE, page.findViewById(R.id.img_filter).getVisibility());
    }

    /**
     * image_preview with index 1 of three StubServer images opens MediaViewActivity. The list is
     * measured and laid out at 320x480 so the layout manager has a size to place items in, and the
     * first item shown must then be the chosen index.
     */
    @Test
    public void imagePreviewShowsThePicturesFromTheChosenOne() {
        Activity page = WebPage.taskPage();
        String base = AppDriver.address() + "/files/";
        WebPage.post(WebPage.web(page), "{'action':'image_preview','data':{'index':1,'imageOriginalUrlList':[{'url':'" + base
                + "photo-1.png'},{'url':'" + base + "photo-2.png'},{'url':'" + base + "photo-3.png'}]}}");
        Activity preview = AppDriver.next();
        assertTrue(preview instanceof MediaViewActivity);
        RecyclerView pictures = preview.findViewById(R.id.rv_medias);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 320, 480);
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals(1, ((LinearLayoutManager) pictures.getLayoutManager()).findFirstVisibleItemPosition());
        preview.findViewById(R.id.tv_back).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void faceCheckOpensTheGatewaysPage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        WebPage.call(web, "Android", "renewToken", SPUtils.get(page, "token", ""));
        WebPage.awaitScript(web, "renewLubanToken(");
        WebPage.post(web, "{'action':'netca','data':{'bizType':'sign','bizId':'T1'}}");
        Activity check = AppDriver.next();
        assertTrue(check instanceof WebviewActivity);
        assertEquals("人脸认证", ((TextView) check.findViewById(R.id.tv_title)).getText().toString());
        String html = shadowOf(WebPage.web(check)).getLastLoadData().data;
        assertTrue(html.contains("认证人：王建国"));
        assertTrue(html.contains("\"bizId\":\"T1\""));
        assertTrue(WebPage.cameraGranted(WebPage.web(check), "https://ca.example/"));
    }

    /**
     * The task page is backed out of and destroyed before renewToken is called on main's tab.
     * Main's script must carry the saved luban and oa tokens, both non-empty and the first without
     * a comma, and the closed page must never receive renewLubanToken.
     */
    @Test
    public void renewedTokenReachesThePageAndNotAClosedOne() {
        Activity main = WebPage.webTab();
        Activity closed = WebPage.taskPage(main);
        closed.onBackPressed();
        AppDriver.close(closed);
        WebView web = WebPage.web(main);
        WebPage.call(web, "Android", "renewToken", SPUtils.get(main, "token", ""));
        String script = WebPage.awaitScript(web, "renewLubanToken(");
        String luban = (String) SPUtils.get(main, "luban_token", "");
        String oa = (String) SPUtils.get(main, "oa_token", "");
        assertEquals("javascript:renewLubanToken('" + luban + "','" + oa + "')", script);
        assertTrue(!luban.isEmpty() && !luban.contains(",") && !oa.isEmpty());
        assertFalse(WebPage.scripts(WebPage.web(closed)).toString().contains("renewLubanToken("));
    }

    /**
     * The zhangsan account yields an empty oa part, so the task page and then the rb_daiban tab
     * both get '' as the second argument. The "-" default shows that oa_token is stored as an
     * empty string rather than left unset.
     */
    @Test
    public void renewedTokenWithAnEmptyOaPartReachesThePageAndTheTab() {
        AppDriver.logIn(AppDriver.launchSaved(), "zhangsan", "888888");
        Activity main = AppDriver.next();
        WebView page = WebPage.web(WebPage.taskPage(main));
        WebPage.call(page, "Android", "renewToken", SPUtils.get(main, "token", ""));
        String script = WebPage.awaitScript(page, "renewLubanToken(");
        assertEquals("javascript:renewLubanToken('" + SPUtils.get(main, "luban_token", "") + "','')", script);
        main.findViewById(R.id.rb_daiban).performClick();
        AppDriver.idle();
        WebView tab = WebPage.web(main);
        WebPage.call(tab, "Android", "renewToken", SPUtils.get(main, "token", ""));
        script = WebPage.awaitScript(tab, "renewLubanToken(");
        assertEquals("javascript:renewLubanToken('" + SPUtils.get(main, "luban_token", "") + "','')", script);
        assertEquals("", SPUtils.get(main, "oa_token", "-"));
    }
}
