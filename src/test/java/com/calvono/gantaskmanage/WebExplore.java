package com.calvono.gantaskmanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calvono.gantaskmanage.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebExplore {
    static Object js(WebView web, String bridge, String name, Object... args) throws Exception {
        Object o = shadowOf(web).getJavascriptInterface(bridge);
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        throw new AssertionError("no " + name);
    }

    static Activity answer(Activity caller, Intent platformAnswer) {
        Intent started = shadowOf(AppDriver.app() instanceof android.app.Application ? (android.app.Application) AppDriver.app() : null).peekNextStartedActivity();
        Activity stand = AppDriver.next();
        Intent platform = shadowOf(stand).getNextStartedActivityForResult().intent;
        System.out.println("PLATFORM " + platform);
        shadowOf(stand).receiveResult(platform, Activity.RESULT_OK, platformAnswer);
        AppDriver.waitFor(stand::isFinishing, 10000);
        System.out.println("RESULT " + shadowOf(stand).getResultCode() + " " + shadowOf(stand).getResultIntent());
        shadowOf(caller).receiveResult(started, shadowOf(stand).getResultCode(), shadowOf(stand).getResultIntent());
        return stand;
    }

    @Test
    public void upload() throws Exception {
        shadowOf((android.app.Application) AppDriver.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Activity main = AppDriver.loggedIn();
        androidx.recyclerview.widget.RecyclerView rv = main.findViewById(R.id.rv_task);
        System.out.println("RV " + rv);
        rv.measure(0,0); rv.layout(0,0,1000,2000);
        rv.getChildAt(0).performClick();
        Activity page = AppDriver.next();
        System.out.println("PAGE " + page + " " + page.getIntent().getExtras());
        WebView web = page.findViewById(R.id.webview);
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
        String token = (String) com.calvono.gantaskmanage.util.SPUtils.get(page, "token", "");
        js(web, "Android", "renewToken", token);
        AppDriver.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null, 10000);
        System.out.println("JS " + shadowOf(web).getLastEvaluatedJavascript() + " SP " + com.calvono.gantaskmanage.util.SPUtils.get(page, "luban_token", ""));
        java.io.File img = new java.io.File(page.getCacheDir(), "pic.jpg");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(img)) { b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out); }
        System.out.println("IMG " + img.length());
        js(web, "ReactNativeWebView", "postMessage", "{\"action\":\"file_upload\",\"data\":{\"type\":\"IMAGELIBRARY\",\"sectionName\":\"A1\",\"projectName\":\"P\",\"workstageName\":\"W\",\"time\":\"2024-09-01 10:00\",\"projectNameArray\":[\"江西省\",\"南昌市\",\"红谷滩区\"]}}");
        AppDriver.idle();
        answer(page, new Intent().setData(android.net.Uri.fromFile(img)));
        AppDriver.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("imageUpload"), 20000);
        System.out.println("JS " + shadowOf(web).getLastEvaluatedJavascript() + " toast " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() throws Exception {
        Activity main = AppDriver.loggedIn();
        System.out.println("MAIN " + main + " " + AppDriver.texts(main));
        main.findViewById(R.id.rb_daiban).performClick();
        AppDriver.idle();
        WebView web = main.findViewById(R.id.webview);
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        AppDriver.idle();
        System.out.println("JS " + shadowOf(web).getLastEvaluatedJavascript());
        js(web, "Android", "toast", "hello");
        AppDriver.idle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.tv_org).performClick();
        AppDriver.idle();
        System.out.println("TEXTS " + AppDriver.texts(main));
    }
}
