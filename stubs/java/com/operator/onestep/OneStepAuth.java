/*
 * Stand-in for the mobile operator's one-step sign-in SDK (prefetching the SIM's number and
 * handing out a login token for it). There is no operator network here to ask: the number is the
 * SIM's line-1 number as the device reports it, and the login token carries that number (Base64)
 * for the app's server to resolve. With no number, every request reports that one-step sign-in is
 * not available and the app falls back to its other logins.
 */
package com.operator.onestep;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

public class OneStepAuth {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MSG = "本机号码一键登录不可用";

    private final Context context;

    public interface AuthListener {
        void onResult(int code, String token, String msg);
    }

    private OneStepAuth(Context context) {
        this.context = context;
    }

    public static OneStepAuth getInstance(Context context) {
        return new OneStepAuth(context.getApplicationContext());
    }

    public void prefetchNumber(AuthListener listener) {
        String number = number();
        listener.onResult(number == null ? CODE_UNAVAILABLE : CODE_SUCCESS, null, number == null ? UNAVAILABLE_MSG : "");
    }

    public void getLoginToken(Activity activity, AuthListener listener) {
        String number = number();
        if (number == null) {
            listener.onResult(CODE_UNAVAILABLE, null, UNAVAILABLE_MSG);
        } else {
            listener.onResult(CODE_SUCCESS, Base64.encodeToString(number.getBytes(), Base64.NO_WRAP), "");
        }
    }

    private String number() {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return TextUtils.isEmpty(number) ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
