/*
 * AppException subtype for validation failures, carrying only the given message.
 */
package cn.zaltavo.common.exception;

public final class ValidationException extends AppException {
    public ValidationException(String message) {
        super(message);
    }
}
