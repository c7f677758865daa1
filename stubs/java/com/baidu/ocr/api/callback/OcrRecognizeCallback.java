/* Stand-in for Baidu OCR UI SDK's OcrRecognizeCallback: code 0 on success, with the result map. */
package com.baidu.ocr.api.callback;

import java.util.Map;

public interface OcrRecognizeCallback {
    void onCallback(int resultCode, Map<String, Object> result);
}
