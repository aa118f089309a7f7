/*
 * Turns badges and rewards into display items sorted by ascending priority, and makes them
 * Parcelable so they can be passed between components. CREATOR delegates to
 * NotificationItemCreator, which rebuilds an item through the Parcel constructor. The fields are
 * final, so an item never changes after it is built or unparceled.
 */
package cn.zaltavo.middle.system.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zaltavo.backend.badge.api.BadgeApi;
import cn.zaltavo.backend.gift.AlbumInfo;
import cn.zaltavo.backend.model.Badge;
import cn.zaltavo.backend.model.Reward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 通知Bean
 * 
 */
public class NotificationItemBean implements Parcelable, Comparable {

	public static final Parcelable.Creator<NotificationItemBean> CREATOR = new NotificationItemCreator();

	private final int priority;
	private final String title;
	private final String iconUrl;
	private final String type;
	private final int count;

	/**
	 * Reads fields in exactly the order writeToParcel writes them (title, iconUrl, type, count,
	 * priority); changing either method alone scrambles the fields.
	 */
	public NotificationItemBean(Parcel parcel) {
		title = parcel.readString();
		iconUrl = parcel.readString();
		type = parcel.readString();
		count = parcel.readInt();
		priority = parcel.readInt();
	}

	private NotificationItemBean(String title, String iconUrl, String type, int count, int priority) {
		this.title = title;
		this.iconUrl = iconUrl;
		this.type = type;
		this.count = count;
		this.priority = priority;
	}

	public final String getTitle() {
		return title;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getType() {
		return type;
	}

	/**
	 * Orders by priority difference: priorities 3 and 1 give 2, so the item with priority 1 sorts
	 * first.
	 */
	@Override
	public int compareTo(Object object) {
		NotificationItemBean bean = (NotificationItemBean) object;
		return priority - bean.priority;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static NotificationItemBean[] buildItems(Badge[] badges, Reward[] rewards) {
		// The set drops duplicate badge ids so that BadgeApi.getBadges is asked for each id only
		// once, in a single call for all badges.
		HashSet<String> badgeIdSet = new HashSet<String>(badges.length);
		for (Badge b : badges)
			badgeIdSet.add(b.getBadgeId());
		Map<String, AlbumInfo> albums = BadgeApi.getBadges(badgeIdSet.toArray(new String[badgeIdSet.size()]));
		List<NotificationItemBean> notificationSet = new ArrayList<NotificationItemBean>();
		// One item per badge, not per distinct id. A badge item always has a count of 0 and takes
		// its priority from the badge order.
		for (Badge b : badges) {
			AlbumInfo a = albums.get(b.getBadgeId());
			notificationSet.add(new NotificationItemBean(b.getId(), a.getName(), a.getPhoto(), 0, b.getOrder()));
		}
		// A reward item has the type string new_money, the reward money as its count and the
		// reward order as its priority.
		for (Reward r : rewards)
			notificationSet.add(new NotificationItemBean(r.getId(), r.getDescription(), "new_money", r.getMoney(), r
					.getOrder()));
		// Badges and rewards are mixed into one ascending order: orders 3, 1 and 2 come out as 1,
		// 2, 3.
		Collections.sort(notificationSet);
		return notificationSet.toArray(new NotificationItemBean[notificationSet.size()]);
	}

	public final int getCount() {
		return count;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(iconUrl);
		dest.writeString(type);
		dest.writeInt(count);
		dest.writeInt(priority);
	}

}
