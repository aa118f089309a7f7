/*
 * AppException subtype for parameter errors, holding only a message text.
 */
package cn.zaltavo.common.exception;

public final class ParamException extends AppException {
    public ParamException(String message) {
        super(message);
    }
}
