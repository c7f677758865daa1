/*
 * Turns a request failure into a short user-facing message and defines exception types that carry
 * an error code. getErrorMessage is called from the observer's onError path. It logs the stack
 * trace, then picks a fixed message by exception type, falling back to an unknown-error text when
 * no type matches.
 */
package com.calvono.gantaskmanage.retrofit;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {


    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;



    public static String getErrorMessage(Throwable e) {
        e.printStackTrace();
        String errorMsg = "未知错误";
        // The checks run in order and the first matching type wins; every HTTP status, 401 through
        // 504 alike, yields the same network-error message.
        if (e instanceof HttpException) {
            errorMsg = "网络错误";
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            // Read from the subclass field, not getMessage(), because the constructor stores the
            // text only there.
            errorMsg = serverException.message;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            errorMsg = "解析错误";
        } else if (e instanceof ConnectException) {
            errorMsg = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            errorMsg = "证书验证失败";
        }
        return errorMsg;
    }

    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
    }


    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    /**
     * 服务器返回的错误异常
     */
    public static class ServerException extends RuntimeException {
        int code;
        String message;

        /**
         * Package-private, so only code in this package can raise a server error with its message
         * and code.
         */
        ServerException(String message,int code) {
            this.code = code;
            this.message = message;
        }
    }


}
