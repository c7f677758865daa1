/* Stand-in for Baidu OCR SDK's AccessToken (the app reads none of its fields). */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
