package cn.fendedex.base.http.base.callback;

/**
 * Result of a request, delivered on the main thread.
 */
public interface HttpCallback {
    void onSuccess(int code, Object result, Object... args) throws Exception;

    void onError(int code, Exception e, Object... args);
}
