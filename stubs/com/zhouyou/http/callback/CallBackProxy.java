// Stand-in for EasyHttp's typed callback (com.zhouyou.http.callback.CallBackProxy): parses the body into its first type argument.
package com.zhouyou.http.callback;

import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;

/** Callers subclass it anonymously so T survives erasure; it takes the raw body from PostRequest. */
public abstract class CallBackProxy<T extends ApiResult<R>, R> extends SimpleCallBack<String> {
    private final SimpleCallBack<R> callBack;

    public CallBackProxy(SimpleCallBack<R> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(String body) {
        T result;
        try {
            result = new Gson().fromJson(body,
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (Exception e) {
            callBack.onError(new ApiException(e.getMessage()));
            return;
        }
        if (result == null) {
            callBack.onError(new ApiException("empty response"));
        } else if (result.isOk()) {
            callBack.onSuccess(result.getResult());
        } else {
            callBack.onError(new ApiException(result.getMsg()));
        }
    }

    @Override
    public void onError(ApiException e) {
        callBack.onError(e);
    }
}
