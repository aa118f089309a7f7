package cn.zaltavo.backend._header;

/**
 * A request that sends no parameters.
 */
public abstract class BaseNoRequestRemoteRequest extends RemoteRequest {
}
