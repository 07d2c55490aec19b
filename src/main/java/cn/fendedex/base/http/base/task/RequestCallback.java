package cn.fendedex.base.http.base.task;

/**
 * The work of a request, run off the main thread.
 */
public interface RequestCallback {
    Object invoke(int reqCode, Object... args) throws Exception;
}
