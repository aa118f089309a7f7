package cn.zaltavo.common.exception;

/**
 * The server answered with an error.
 */
public class ServerErrorException extends ServiceException {
    public ServerErrorException(String message) {
        super(message);
    }
}
