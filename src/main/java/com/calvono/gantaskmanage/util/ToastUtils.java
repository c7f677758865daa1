/*
 * Shows a short toast from any thread, using the application context from Utils.
 */
package com.calvono.gantaskmanage.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; from other threads it is posted to the main
        // looper, since Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
