/* Stand-in for Baidu OCR SDK's OCRError. */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
