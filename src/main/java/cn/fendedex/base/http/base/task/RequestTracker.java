/*
 * Runs a request's work through RequestCallback on Bolts' background executor, settles a
 * TaskCompletionSource with its result or exception, and hands the outcome to HttpCallback on the
 * UI thread. The same args array of method, params and data class goes both to the work and to the
 * callback. An optional timeout races the work, and whichever settles the source first decides the
 * outcome.
 */
package cn.fendedex.base.http.base.task;

import bolts.Task;

import cn.fendedex.base.http.base.BaseParam;
import cn.fendedex.base.http.base.callback.HttpCallback;
import cn.fendedex.base.http.exception.NetworkTimeoutException;

/**
 * Runs a request's work off the main thread and hands its result, or its failure, to the
 * callback on the main thread.
 */
public class RequestTracker {

    private RequestCallback requestCallback;
    private HttpCallback httpCallback;

    public RequestTracker(RequestCallback requestCallback, HttpCallback httpCallback) {
        this.requestCallback = requestCallback;
        this.httpCallback = httpCallback;
    }

    public Task.TaskCompletionSource startTask(int code, String method, BaseParam param, Class<?> dataClass) {
        // A timeout of 0 makes the call wait for the work however long it takes.
        return startTask(code, method, param, dataClass, 0);
    }

    /**
     * @param timeout milliseconds after which a task not yet done fails; 0 waits for the request
     */
    public Task.TaskCompletionSource startTask(final int code, String method, BaseParam param, Class<?> dataClass, int timeout) {
        final Object[] args = {method, param, dataClass};
        final Task<Object>.TaskCompletionSource source = Task.create();

        Task.BACKGROUND_EXECUTOR.execute(() -> {
            try {
                // trySetResult rather than setResult, since the timeout may already have failed
                // the source; a late result is then dropped.
                source.trySetResult(requestCallback.invoke(code, args));
            } catch (Exception e) {
                source.trySetError(e);
            }
        });

        if (timeout > 0) {
            // If the work already settled the source, trySetError returns false and nothing
            // changes; when the timeout wins, the work itself still runs to its end.
            Task.delay(timeout).continueWith(task -> source.trySetError(new NetworkTimeoutException("网络连接超时")));
        }

        source.getTask().continueWith(task -> {
            if (httpCallback == null) {
                return null;
            }
            if (task.isFaulted()) {
                httpCallback.onError(code, task.getError(), args);
            } else {
                try {
                    httpCallback.onSuccess(code, task.getResult(), args);
                } catch (Exception e) {
                    httpCallback.onError(code, e, args);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);

        return source;
    }

    public boolean isCompleted(Task.TaskCompletionSource source) {
        return source != null && source.getTask().isCompleted();
    }
}
