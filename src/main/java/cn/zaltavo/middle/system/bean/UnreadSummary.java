/*
 * Copies the unread count and its time from an UnreadCount when built; only the count is public.
 */
package cn.zaltavo.middle.system.bean;

import cn.zaltavo.backend.model.UnreadCount;

import java.util.Date;

/**
 * 未读消息汇总
 * 
 */
public final class UnreadSummary {

	public final int count;
	private final Date date;

	public UnreadSummary(UnreadCount ua) {
		count = ua.getCount();
		date = ua.getTime();
	}

}
