package com.calvono.gantaskmanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays a web page's part under Robolectric, where a WebView runs no page: the page calls the bridge
 * objects the app registers, and the scripts the app hands to evaluateJavascript are kept in order.
 * Tests that use it run with @Config(shadows = WebPage.class).
 */
@Implements(WebView.class)
public class WebPage extends ShadowWebView {
    private final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }

    /** The scripts the app ran in this web view so far. */
    public static List<String> scripts(WebView web) {
        return ((WebPage) Shadow.extract(web)).scripts;
    }

    /** Waits until the app has run a script containing the text; returns that script. */
    public static String awaitScript(WebView web, String text) {
        final String[] found = new String[1];
        AppDriver.waitFor(() -> {
            for (String script : scripts(web)) {
                if (script.contains(text)) {
                    found[0] = script;
                }
            }
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    /** The page calls bridge.method(args) as its script would. */
    public static Object call(WebView web, String bridge, String method, Object... args) {
        Object object = shadowOf(web).getJavascriptInterface(bridge);
        for (Method m : object.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    Object result = m.invoke(object, args);
                    AppDriver.idle();
                    return result;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no " + bridge + "." + method);
    }

    /** The page posts a ReactNativeWebView message. */
    public static void post(WebView web, String message) {
        call(web, "ReactNativeWebView", "postMessage", message.replace('\'', '"'));
    }

    /** The last page asked for has loaded. */
    public static void loaded(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        AppDriver.idle();
    }

    /** A link the user taps in the page. */
    public static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }

    /** A page of the origin asks for the camera; returns whether the app granted it. */
    public static boolean cameraGranted(WebView web, String origin) {
        boolean[] granted = new boolean[1];
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            public void grant(String[] resources) {
                granted[0] = true;
            }

            public void deny() {
            }
        });
        return granted[0];
    }

    /** The next screen the app asked for (a platform picker or camera, say), not brought up. */
    public static Intent nextRequest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen that activity asked for with request answers RESULT_OK with data. */
    public static void answer(Activity activity, Intent request, Intent data) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        AppDriver.idle();
    }

    /** Waits for the stand-in picker or camera screen to finish and hands its result to the caller. */
    public static void handBack(Activity caller, Activity standIn) {
        AppDriver.waitFor(standIn::isFinishing, 10000);
        shadowOf(caller).receiveResult(standIn.getIntent(), shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        AppDriver.idle();
    }

    /** The stand-in picker the app started from caller gets data from the platform picker it opens. */
    public static void pick(Activity caller, Intent data) {
        Activity standIn = AppDriver.next();
        answer(standIn, nextRequest(), data);
        handBack(caller, standIn);
    }

    /** A new process keeps no FileProvider roots of an earlier test's files dir. */
    private static void freshProcess() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and opens the first to-do task's page; returns that page's screen. */
    public static Activity taskPage() {
        freshProcess();
        return taskPage(AppDriver.loggedIn());
    }

    /** Opens the first to-do task's page from the task tab of the main screen. */
    public static Activity taskPage(Activity main) {
        RecyclerView tasks = main.findViewById(R.id.rv_task);
        AppDriver.waitFor(() -> tasks.getAdapter().getItemCount() > 0, 10000);
        tasks.measure(0, 0);
        tasks.layout(0, 0, 480, 800);
        tasks.getChildAt(0).performClick();
        return AppDriver.next();
    }

    /** Logs in and shows the to-do web tab; returns the main screen. */
    public static Activity webTab() {
        freshProcess();
        Activity main = AppDriver.loggedIn();
        main.findViewById(R.id.rb_daiban).performClick();
        AppDriver.idle();
        return main;
    }

    public static WebView web(Activity activity) {
        return activity.findViewById(R.id.webview);
    }

    /** A JPEG picture of the given size, as a camera or the gallery would hold it. */
    public static File picture(String name, int width, int height) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3a7bd5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The window of the popup or dialog shown last. */
    public static View popup() {
        AppDriver.idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
