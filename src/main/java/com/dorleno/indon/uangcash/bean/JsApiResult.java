package com.dorleno.indon.uangcash.bean;

import com.zhouyou.http.model.ApiResult;

/**
 * The server's answer: code "0" is ok, msg says why not, result holds the data.
 */
public class JsApiResult<T> extends ApiResult<T> {
    private String code;
    private String msg;
    private T result;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public T getResult() {
        return result;
    }
}
