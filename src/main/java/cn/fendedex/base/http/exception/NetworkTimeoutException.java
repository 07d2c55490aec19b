/*
 * An IOException that RequestTracker uses to fail a request whose timeout ran out.
 */
package cn.fendedex.base.http.exception;

import java.io.IOException;

public class NetworkTimeoutException extends IOException {
    public NetworkTimeoutException(String message) {
        super(message);
    }
}
