package cn.zaltavo.backend.friend.request;

import cn.zaltavo.backend._header.BaseNoRequestRemoteRequest;

/**
 * 获取黑名单请求
 */
public class GetBlacklistIdsRemoteRequest extends BaseNoRequestRemoteRequest {}
