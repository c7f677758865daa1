package com.calvono.gantaskmanage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Drives the app as a user would: starts it from the launcher, follows the screens it opens. */
public final class AppDriver {
    private static StubServer server;
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private AppDriver() {
    }

    /** The replacement back end, started once in this JVM on a free port. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            String base = "http://127.0.0.1:" + server.port() + "/";
            for (String key : new String[]{"base_url_test", "luban_url_formal", "luban_url_test", "map_url", "baidu_url"}) {
                System.setProperty("gantaskmanage." + key, base);
            }
        }
        return server;
    }

    /** Restarts the replacement back end on its port: as on a real server's restart, every login ends. */
    public static synchronized void restartServer() {
        int port = server().port();
        server.stop();
        try {
            server = StubServer.start(port);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String address() {
        return "http://127.0.0.1:" + server().port();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A start from the launcher is a new process: the screens of an earlier start no longer hear the app's bus,
     * and neither their animations (a loading dialog's endless spinner, say) nor their waiting frame callbacks
     * (a binding's rebind) run any more; those still shown are stopped.
     */
    public static Activity launch() {
        server();
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isFinishing() && screen.get() instanceof androidx.lifecycle.LifecycleOwner
                    && ((androidx.lifecycle.LifecycleOwner) screen.get()).getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                screen.pause().stop();
            }
        }
        screens.clear();
        try {
            Field bus = RxBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field animations = Class.forName("android.animation.AnimationHandler").getDeclaredField("sAnimatorHandler");
            animations.setAccessible(true);
            ((ThreadLocal<?>) animations.get(null)).remove();
            Field queues = Choreographer.class.getDeclaredField("mCallbackQueues");
            queues.setAccessible(true);
            for (Object queue : (Object[]) queues.get(Choreographer.getInstance())) {
                Field head = queue.getClass().getDeclaredField("mHead");
                head.setAccessible(true);
                head.set(queue, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends a screen that has finished, as the system does: it is paused, stopped and destroyed. */
    public static void destroy(Activity activity) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** Starts the app with this server's address already saved, as on every run after the first. */
    public static Activity launchSaved() {
        SPUtils.putCommit(app(), "ip", address());
        launch();
        return next();
    }

    /** Logs in on the login screen with the account and password, the agreement ticked. */
    public static void logIn(Activity login, String account, String password) {
        ((EditText) ((ViewGroup) login.findViewById(R.id.ll_account)).getChildAt(0)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.img_agree).performClick();
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Starts the app and logs in as admin: returns the main screen. */
    public static Activity loggedIn() {
        logIn(launchSaved(), "admin", "123456");
        return next();
    }

    /** Waits for the next screen that the app starts and brings it up. */
    public static Activity next() {
        return start(nextIntent());
    }

    /** Waits for the next screen that the app starts and returns its intent, without bringing it up. */
    public static Intent nextIntent() {
        final Intent[] started = new Intent[1];
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        }, 15000);
        return started[0];
    }

    /** Taps the shown text: the click goes to the nearest view, itself or a parent, that takes clicks. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no text " + text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The texts the screen shows, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a view shows (a dialog's window, say), in view order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
