/*
 * Checked base exception for the app, carrying only a message.
 */
package cn.zaltavo.common.exception;

public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }
}
