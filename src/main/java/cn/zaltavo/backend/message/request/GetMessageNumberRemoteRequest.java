/*
 * Request taken by MessageApi.getMessageNumber; it adds no fields of its own.
 */
package cn.zaltavo.backend.message.request;

import cn.zaltavo.backend._header.BaseNoRequestRemoteRequest;

public class GetMessageNumberRemoteRequest extends BaseNoRequestRemoteRequest {

}
