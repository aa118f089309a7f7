/*
 * Builds an immutable, sortable record of a place near a source point from a Tag, a UserProfile
 * and two GeoPoints. The place's order among others depends on score, the distance in meters from
 * src to geoPoint, and place id breaks ties.
 */
package cn.zaltavo.middle.nearby.bean;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.Gender;
import cn.zaltavo.common.datatype.SearchScope;
import cn.zaltavo.middle.util.GeoUtil;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class NearbyPlace implements Comparable {
	private final String placeId;
	private final String userId;
	private final String name;
	private final String address;
	private final Gender type;
	private final int distance;
	private final String tag;
	private final boolean open;
	private final int score;
	private final SearchScope location;

	public NearbyPlace(GeoPoint src, String placeId, Tag tagInfo,
			UserProfile profileInfo, GeoPoint geoPoint, SearchScope scope) {
		this.placeId = placeId;
		// userId and name are the only values taken from the tag.
		this.userId = tagInfo.getId();
		this.name = tagInfo.getName();
		// Several fields hold profile values under other names: address holds getPhoto, type holds
		// getSex, distance holds getAge, tag holds getSignature and open holds hasPhoto.
		this.address = profileInfo.getPhoto();
		this.type = profileInfo.getSex();
		this.distance = profileInfo.getAge();
		this.tag = profileInfo.getSignature();
		this.open = profileInfo.hasPhoto();
		// score, not distance, holds the computed meters between src and geoPoint.
		this.score = GeoUtil.distanceMeters(src, geoPoint);
		this.location = scope;
	}

	public String getPlaceId() {
		return placeId;
	}
	
	public String getUserId() {
		return userId;
	}

	@Override
	public int compareTo(Object another) {
		NearbyPlace o = (NearbyPlace) another;
		int ret = score - o.score;
		if (ret == 0)
			// break ties by place id
			ret = placeId.compareTo(o.placeId);
		return ret;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public Gender getType() {
		return type;
	}

	public int getDistance() {
		return distance;
	}

	public String getTag() {
		return tag;
	}

	public boolean isOpen() {
		return open;
	}

	public int getScore() {
		return score;
	}

	public SearchScope getLocation() {
		return location;
	}

}
