/*
 * Stand-in for the mobile operator's one-step sign-in SDK (prefetching the SIM's number and
 * handing out a login token for it). There is no operator network here to ask, so every request
 * reports that one-step sign-in is not available and the app falls back to its other logins.
 */
package com.operator.onestep;

import android.app.Activity;
import android.content.Context;

public class OneStepAuth {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MSG = "本机号码一键登录不可用";

    private static OneStepAuth instance;

    public interface AuthListener {
        void onResult(int code, String token, String msg);
    }

    public static synchronized OneStepAuth getInstance(Context context) {
        if (instance == null) {
            instance = new OneStepAuth();
        }
        return instance;
    }

    public void prefetchNumber(AuthListener listener) {
        listener.onResult(CODE_UNAVAILABLE, null, UNAVAILABLE_MSG);
    }

    public void getLoginToken(Activity activity, AuthListener listener) {
        listener.onResult(CODE_UNAVAILABLE, null, UNAVAILABLE_MSG);
    }
}
