// Stand-in for EasyHttp's response envelope (com.zhouyou.http.model.ApiResult): code "0" is ok.
package com.zhouyou.http.model;

public abstract class ApiResult<T> {
    public abstract String getCode();

    public abstract String getMsg();

    public abstract T getResult();

    public boolean isOk() {
        return "0".equals(getCode());
    }
}
