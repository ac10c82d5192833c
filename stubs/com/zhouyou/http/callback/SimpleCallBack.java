// Stand-in for EasyHttp's result callback (com.zhouyou.http.callback.SimpleCallBack).
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class SimpleCallBack<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(ApiException e);
}
