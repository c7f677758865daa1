/*
 * Stand-in for Baidu OCR UI SDK's OcrRecogManager (an ID-card camera and a cloud recogniser). It
 * reads no pixels: startOcrRecognize hands on to the platform's image picker (GET_CONTENT
 * image/*), and the ID card number is read from the picked image's EXIF ImageDescription tag
 * when that holds an 18-character ID number. The result goes to the callback as code 0 with
 * "idcardNumber"; a cancelled pick, an unreadable file or no number gives a non-zero code with
 * "resultMsg". The context must be a ComponentActivity (its result registry gets the pick).
 */
package com.baidu.ocr.api;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.baidu.ocr.api.callback.OcrRecognizeCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class OcrRecogManager {
    public static final int ERROR_CANCELED = 1;
    public static final int ERROR_NOT_RECOGNIZED = 2;

    private static OcrRecogManager instance;
    private int requestCount;

    private OcrRecogManager() {
    }

    public static synchronized OcrRecogManager getInstance() {
        if (instance == null) {
            instance = new OcrRecogManager();
        }
        return instance;
    }

    public void startOcrRecognize(final Context context, Map<String, Object> params, final OcrRecognizeCallback callback) {
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("baidu_ocr_" + requestCount++,
                new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri uri) {
                        launcher[0].unregister();
                        Map<String, Object> result = new HashMap<>();
                        if (uri == null) {
                            result.put("resultMsg", "canceled");
                            callback.onCallback(ERROR_CANCELED, result);
                            return;
                        }
                        String number = readIdCardNumber(context, uri);
                        if (number == null) {
                            result.put("resultMsg", "no ID card number found");
                            callback.onCallback(ERROR_NOT_RECOGNIZED, result);
                        } else {
                            result.put("idcardNumber", number);
                            callback.onCallback(0, result);
                        }
                    }
                });
        launcher[0].launch("image/*");
    }

    private static String readIdCardNumber(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            String description = new ExifInterface(in).getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
            if (description != null && description.trim().matches("\\d{17}[\\dXx]")) {
                return description.trim().toUpperCase();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
