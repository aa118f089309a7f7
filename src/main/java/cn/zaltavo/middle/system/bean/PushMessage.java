/*
 * Immutable holder for one push message: an UpdatePolicy category, a title, an int level and a
 * body, each set once in the constructor.
 */
package cn.zaltavo.middle.system.bean;

import cn.zaltavo.common.datatype.UpdatePolicy;

/**
 * 推送消息Bean
 * 
 */
public final class PushMessage {

	public final UpdatePolicy category;
	public final String title;
	public final int level;
	public final String body;

	public PushMessage(UpdatePolicy category, String title, int level, String body) {
		super();

		this.category = category;
		this.title = title;
		this.level = level;
		this.body = body;
	}

}
