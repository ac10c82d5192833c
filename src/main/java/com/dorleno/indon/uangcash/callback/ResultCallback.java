package com.dorleno.indon.uangcash.callback;

/**
 * Answer of {@link com.dorleno.indon.uangcash.config.ApiClient#postSigned}: the whole response
 * body when the server says ok, else its message.
 */
public interface ResultCallback {
    void onSuccess(String response);

    void onError(String error);
}
