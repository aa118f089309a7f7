/*
 * Bundles one notifications fetch: an UnreadSummary built from the unread count, plus items built
 * from the values of the badge and reward maps (keys ignored), sorted by
 * NotificationItemBean.buildItems.
 */
package cn.zaltavo.middle.system.bean;

import cn.zaltavo.backend.model.Badge;
import cn.zaltavo.backend.model.Reward;
import cn.zaltavo.backend.model.UnreadCount;

import java.util.Map;

/**
 * 通知包Bean
 * 
 */
public final class NotificationBundle {

	public final UnreadSummary summary;
	public final NotificationItemBean[] items;

	public NotificationBundle(UnreadCount ua, Map<String, Badge> badgeMap, Map<String, Reward> rewardMap) {
		summary = new UnreadSummary(ua);
		items = NotificationItemBean.buildItems(badgeMap.values().toArray(new Badge[0]),
				rewardMap.values().toArray(new Reward[0]));
	}

}
