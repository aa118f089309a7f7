/*
 * AppException subtype for service failures; RequestTimeoutException extends it.
 */
package cn.zaltavo.common.exception;

public class ServiceException extends AppException {
    public ServiceException(String message) {
        super(message);
    }
}
