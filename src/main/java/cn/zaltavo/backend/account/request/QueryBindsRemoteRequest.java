/*
 * Query-binds request; it adds no fields to BaseNoRequestRemoteRequest.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.BaseNoRequestRemoteRequest;

public class QueryBindsRemoteRequest extends BaseNoRequestRemoteRequest {
}
