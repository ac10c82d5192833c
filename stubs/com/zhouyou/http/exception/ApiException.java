// Stand-in for EasyHttp's request failure (com.zhouyou.http.exception.ApiException).
package com.zhouyou.http.exception;

public class ApiException extends Exception {
    public ApiException(String msg) {
        super(msg);
    }
}
