package cn.zaltavo.backend.system.request;

import cn.zaltavo.backend._header.BaseNoRequestRemoteRequest;

/**
 * 提取通知和奖励请求
 */
public class GetNotificationsRemoteRequest extends BaseNoRequestRemoteRequest {
}
