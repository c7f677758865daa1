/*
 * Tests of the main screen's task list: switching tabs and opening a task, paging with a pull-up
 * and refreshing with a pull-down, answers that arrive after the user has moved on, and the
 * launcher badge broadcast. Drags on refreshLayout drive the loading. rows reads the adapter
 * count, and shown reads the titles of the laid-out rows. slowNetwork makes requests wait in a
 * list until the test runs them, so tests can place answers before or after taps. restore resets
 * the RxJava plugins after each test so that scheduler and the error handler do not carry over.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.activity.MainActivity;
import com.calvono.gantaskmanage.activity.SplashActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.util.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 14: the task list's four tabs, its pages, the empty page and the launcher badge. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @After
    public void restore() {
        RxJavaPlugins.reset();
    }

    private static int rows(Activity main) {
        // The adapter's count, which includes rows that are not laid out.
        return ((RecyclerView) main.findViewById(R.id.rv_task)).getAdapter().getItemCount();
    }

    /** The titles of the rows the list shows. */
    private static List<String> shown(Activity main) {
        // Idles first so pending layout is done. Only children attached to the RecyclerView are
        // read, so off-screen rows are left out.
        AppDriver.idle();
        RecyclerView list = main.findViewById(R.id.rv_task);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** A slow network: each request the app sends waits in the list until the test runs it. */
    private static List<Runnable> slowNetwork() {
        List<Runnable> requests = new ArrayList<>();
        // Each io scheduler becomes an executor that only adds the task to the list. Nothing runs
        // until a test calls run on an entry, and then it runs on the test thread in the order the
        // test takes entries.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(requests::add));
        return requests;
    }

    /** A slow finger drag on the list area, dy pixels down (negative: up), held still before lifting. */
    private static void drag(Activity main, float dy) {
        View view = main.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 apart in event time, each covering a tenth of dy. With dy -200 that is 20
        // pixels up per step, ending 200 above the start.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        // Repeats the end point at 1000 so the finger is held still before UP and the release
        // carries no fling speed.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void tabsListTasksAndATaskOpensItsPage() {
        Activity main = AppDriver.loggedIn();
        // The logged-in user has 3 to-do tasks and 1 finished task. The finished tab is waited on
        // until its single row can be found by text.
        AppDriver.waitFor(() -> rows(main) == 3, 15000);
        main.findViewById(R.id.rb_finished).performClick();
        AppDriver.waitFor(() -> rows(main) == 1 && AppDriver.find(main.getWindow().getDecorView(), "八月安全检查整改") != null, 10000);
        AppDriver.click(main.getWindow().getDecorView(), "八月安全检查整改");
        Intent page = AppDriver.nextIntent();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // A finished task opens its page with the same type=daiban and token appended as a to-do
        // task.
        assertEquals("https://portal.example/workflow/#/task?id=T5&type=daiban&token=" + SPUtils.get(main, "token", ""),
                page.getStringExtra("url"));
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshStartsOver() {
        // zhangsan's list must show 20 rows, then 23 after one pull-up. A second pull-up only
        // toasts 暂无数据 and keeps 23, and a pull-down reloads from the start, back to 20.
        AppDriver.logIn(AppDriver.launchSaved(), "zhangsan", "888888");
        Activity main = AppDriver.next();
        AppDriver.waitFor(() -> rows(main) == 20, 15000);
        drag(main, -200);
        AppDriver.waitFor(() -> rows(main) == 23, 15000);
        drag(main, -200);
        AppDriver.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals(23, rows(main));
        drag(main, 1500);
        AppDriver.waitFor(() -> rows(main) == 20, 15000);
    }

    @Test
    public void answersAfterATabSwitchFillTheirOwnTabs() {
        AppDriver.logIn(AppDriver.launchSaved(), "admin", "123456");
        // The started intent is taken first so that slowNetwork is in place before the main screen
        // sends its first requests.
        Intent started = AppDriver.nextIntent();
        List<Runnable> network = slowNetwork();
        Activity main = AppDriver.start(started);
        // the to-do tasks come, then the finished tab is chosen before the other tabs' tasks come
        network.remove(0).run();
        // Only the first queued request is answered before the switch. The rest are drained
        // afterwards, and the finished tab must end up with just its own task.
        AppDriver.waitFor(() -> shown(main).size() > 0, 10000);
        main.findViewById(R.id.rb_finished).performClick();
        while (!network.isEmpty()) {
            network.remove(0).run();
        }
        AppDriver.waitFor(() -> shown(main).equals(Arrays.asList("八月安全检查整改")), 10000);
        // a refresh of the to-do tab, answered after the switch to the finished one
        main.findViewById(R.id.rb_to_deal).performClick();
        // The to-do refresh is queued, the finished tab is chosen, and then the refresh is
        // answered. The finished rows must not change, and the to-do tab still has 3 rows.
        drag(main, 1500);
        main.findViewById(R.id.rb_finished).performClick();
        network.remove(0).run();
        assertEquals(Arrays.asList("八月安全检查整改"), shown(main));
        main.findViewById(R.id.rb_to_deal).performClick();
        assertEquals(3, rows(main));
    }

    @Test
    public void refreshWithNoTasksLeftEmptiesTheTabAndTheBadge() {
        ShadowBuild.setManufacturer("samsung");
        Activity main = AppDriver.loggedIn();
        AppDriver.waitFor(() -> rows(main) == 3, 15000);
        List<JsonObject> handled = new ArrayList<>();
        // Collects u1's tasks in state 1 and sets them to 2 on the server so that a refresh finds
        // none. finally puts state 1 back because the server data is shared with later tests.
        for (JsonElement task : AppDriver.server().data().getAsJsonArray("tasks")) {
            if ("u1".equals(task.getAsJsonObject().get("userId").getAsString()) && "1".equals(task.getAsJsonObject().get("state").getAsString())) {
                handled.add(task.getAsJsonObject());
            }
        }
        try {
            // all three are handled elsewhere
            for (JsonObject task : handled) {
                task.addProperty("state", "2");
            }
            drag(main, 1500);
            AppDriver.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 15000);
            assertEquals(0, rows(main));
            // An empty refresh must also send a badge count of 0.
            assertEquals(0, badge().getIntExtra("badge_count", -1));
        } finally {
            for (JsonObject task : handled) {
                task.addProperty("state", "1");
            }
        }
    }

    @Test
    public void anAnswerAfterTheMainScreenIsGoneIsDropped() {
        ShadowBuild.setManufacturer("samsung");
        AppDriver.logIn(AppDriver.launchSaved(), "admin", "123456");
        Intent started = AppDriver.nextIntent();
        List<Runnable> network = slowNetwork();
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors that reach the global handler are collected in crashes instead of being
        // thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Built with a controller rather than AppDriver.start so the test can drive pause, stop
        // and destroy itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, started).setup();
        // Back leaves the main screen while its list requests are on their way
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // The queued list requests are answered only after destroy. No error may reach RxJava and
        // no badge may be sent.
        while (!network.isEmpty()) {
            network.remove(0).run();
        }
        AppDriver.idle();
        assertEquals(Arrays.asList(), crashes);
        assertNull(badge());
    }

    @Test
    public void badgeCountsToDoTasksForThisApp() {
        ShadowBuild.setManufacturer("samsung");
        AppDriver.loggedIn();
        AppDriver.waitFor(() -> badge() != null, 15000);
        Intent badge = badge();
        // The badge carries the to-do count, the app's package name and SplashActivity's class
        // name.
        assertEquals(3, badge.getIntExtra("badge_count", -1));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), badge.getStringExtra("badge_count_package_name"));
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    /** The latest badge update sent. */
    private static Intent badge() {
        // Scans every broadcast sent so far and keeps the last one with the badge action. Returns
        // null when none was sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent badge = null;
        for (Intent intent : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                badge = intent;
            }
        }
        return badge;
    }
}

