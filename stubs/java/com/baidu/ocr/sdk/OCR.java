/*
 * Stand-in for Baidu OCR SDK's OCR entry point (a Baidu cloud service). There is no OCR cloud
 * here to license against, so initAccessToken always reports an OCRError; the stand-in
 * recogniser (OcrRecogManager) works without a token.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

public class OCR {
    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError("no OCR cloud service available"));
    }
}
