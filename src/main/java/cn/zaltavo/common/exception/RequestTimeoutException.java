/*
 * ServiceException subtype for timed-out requests; catching ServiceException also catches it.
 */
package cn.zaltavo.common.exception;

public final class RequestTimeoutException extends ServiceException {
    public RequestTimeoutException(String message) {
        super(message);
    }
}
