package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.activity.SplashActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 14: the task list's four tabs, its pages, the empty page and the launcher badge. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    private static int rows(Activity main) {
        return ((RecyclerView) main.findViewById(R.id.rv_task)).getAdapter().getItemCount();
    }

    /** A slow finger drag on the list area, dy pixels down (negative: up), held still before lifting. */
    private static void drag(Activity main, float dy) {
        View view = main.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void tabsListTasksAndATaskOpensItsPage() {
        Activity main = AppDriver.loggedIn();
        AppDriver.waitFor(() -> rows(main) == 3, 15000);
        main.findViewById(R.id.rb_finished).performClick();
        AppDriver.waitFor(() -> rows(main) == 1 && AppDriver.find(main.getWindow().getDecorView(), "八月安全检查整改") != null, 10000);
        AppDriver.click(main.getWindow().getDecorView(), "八月安全检查整改");
        Intent page = AppDriver.nextIntent();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/workflow/#/task?id=T5&type=daiban&token=" + SPUtils.get(main, "token", ""),
                page.getStringExtra("url"));
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshStartsOver() {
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
    public void badgeCountsToDoTasksForThisApp() {
        ShadowBuild.setManufacturer("samsung");
        AppDriver.loggedIn();
        AppDriver.waitFor(() -> badge() != null, 15000);
        Intent badge = badge();
        assertEquals(3, badge.getIntExtra("badge_count", -1));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), badge.getStringExtra("badge_count_package_name"));
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    private static Intent badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }
}

