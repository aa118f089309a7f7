/*
 * Logout request; it adds no fields to BaseNoRequestRemoteRequest.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.BaseNoRequestRemoteRequest;

public class LogoutRemoteRequest extends BaseNoRequestRemoteRequest {
}
