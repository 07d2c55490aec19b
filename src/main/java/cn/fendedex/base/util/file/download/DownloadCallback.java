package cn.fendedex.base.util.file.download;

/**
 * What a download reports; subclasses override what they need.
 */
public class DownloadCallback<T> {

    public void onStart() {
    }

    public void onProgress(long bytesRead, long totalBytes) {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(Throwable error, int statusCode, String message) {
    }
}
