/*
 * Stand-in for Baidu face real-name SDK's LogicServiceManager (a liveness camera plus Baidu's
 * identity-verification cloud). There is no camera capture or face comparison here: the captured
 * image is one plain grey frame, and the verification checks only what it can compute from the
 * request, the 18-character ID card number's GB 11643 check digit and a non-empty name. A valid
 * request gives verify_status 0 and score 100, an invalid one verify_status 1 and score 0; both
 * come back synchronously as code 0 with "resultJson" {risk_level, dec_image, log_id,
 * result {score, verify_status}}.
 */
package com.baidu.idl.face.api.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class LogicServiceManager {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    private static LogicServiceManager instance;

    private LogicServiceManager() {
    }

    public static synchronized LogicServiceManager getInstance() {
        if (instance == null) {
            instance = new LogicServiceManager();
        }
        return instance;
    }

    public void startFaceRecognize(Context context, Map<String, Object> params, LogicServiceCallbck callback) {
        boolean verified = !TextUtils.isEmpty((String) params.get("name"))
                && isValidIdCardNumber((String) params.get("id_card_number"));
        JsonObject result = new JsonObject();
        result.addProperty("score", verified ? 100 : 0);
        result.addProperty("verify_status", verified ? 0 : 1);
        JsonObject json = new JsonObject();
        json.addProperty("risk_level", 0);
        json.addProperty("dec_image", captureFrame());
        json.addProperty("log_id", String.valueOf(System.currentTimeMillis()));
        json.add("result", result);
        Map<String, Object> map = new HashMap<>();
        map.put("resultJson", json.toString());
        callback.onCallback(0, map);
    }

    private static String captureFrame() {
        Bitmap frame = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static boolean isValidIdCardNumber(String number) {
        if (number == null || !number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }
}
