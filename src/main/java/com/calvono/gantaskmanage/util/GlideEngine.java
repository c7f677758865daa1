/*
 * A single shared ImageEngine for the photo library, created on the first getInstance call; the
 * private constructor keeps other code from making more.
 */
package com.calvono.gantaskmanage.util;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        // The second check inside the lock stops two threads racing on the first call from each
        // creating an instance.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
