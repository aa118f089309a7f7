/*
 * Builds messages in the form class name, colon, detail: either a fixed text or the cause's class
 * name plus its stack trace, so only the cause's text is kept.
 */
package cn.zaltavo.common.exception;

import java.util.Arrays;

public final class IncorrectResultException extends AppException {
    public IncorrectResultException(Class<?> clazz) {
        this(clazz, "Incorrect result.");
    }

    public IncorrectResultException(Class<?> clazz, Exception e) {
        this(clazz, e.getClass().getName() + ": " + Arrays.toString(e.getStackTrace()));
    }

    private IncorrectResultException(Class<?> clazz, String message) {
        super(clazz.getName() + ": " + message);
    }
}
