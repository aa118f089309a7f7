/*
 * Checked AppException subtype for authentication failures, holding just a message.
 */
package cn.zaltavo.common.exception;

public final class AuthException extends AppException {
    public AuthException(String message) {
        super(message);
    }
}
