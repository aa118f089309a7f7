package cn.zaltavo.middle.nearby.bean;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Keyword comes from the tag id. The center is kept by reference, not copied.
 */
public final class NearbyQuery {
	public final String keyword;
	public final String city;
	public final GeoPoint center;

	public NearbyQuery(GeoPoint center, Tag tagInfo, UserProfile profileInfo) {
		this.keyword = tagInfo.getId();
		this.city = profileInfo.getPhoto();
		this.center = center;
	}
	
}
