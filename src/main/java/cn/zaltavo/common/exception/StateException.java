/*
 * AppException subtype for state errors, carrying only a message.
 */
package cn.zaltavo.common.exception;

public final class StateException extends AppException {
    public StateException(String message) {
        super(message);
    }
}
