package cn.zaltavo.middle.nearby.bean;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * userId comes from the tag id. The center is kept by reference, not copied.
 */
public final class NearbyQuery {
	public final String userId;
	public final String photo;
	public final GeoPoint center;

	public NearbyQuery(GeoPoint center, Tag tagInfo, UserProfile profileInfo) {
		this.userId = tagInfo.getId();
		this.photo = profileInfo.getPhoto();
		this.center = center;
	}
	
}
