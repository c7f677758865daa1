package com.calvono.gantaskmanage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.calvono.gantaskmanage.activity.ChangeIpActivity;
import com.calvono.gantaskmanage.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: opens the app from its launcher entry against the replacement server, saves that
 * server's address on the first-run screen, then starts the app again, which checks for an update on the
 * server and goes on to the login screen. Each screen's texts are printed and its picture saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void startsFromTheLauncher() throws Exception {
        AppDriver.launch();
        Activity screen = AppDriver.next();
        show("server-address", screen);
        assertTrue(screen instanceof ChangeIpActivity);

        ((EditText) screen.findViewById(R.id.edt_ip)).setText(AppDriver.address());
        screen.findViewById(R.id.tv_postive).performClick();
        show("login-after-address", AppDriver.next());

        AppDriver.launch();
        screen = AppDriver.next();
        show("login", screen);
        assertTrue(screen instanceof LoginActivity);
    }

    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppDriver.texts(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
