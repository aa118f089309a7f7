/*
 * Builds an immutable summary of a nearby user: id and name come from the Tag, and photo, sex,
 * age, hasPhoto and signature are read from the UserProfile at construction.
 */
package cn.zaltavo.middle.nearby.bean;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.Gender;

public final class NearbyUser {
	public final String id;
	public final String name;
	public final String photo;
	public final Gender sex;
	public final int age;
	public final boolean hasPhoto;
	public final String signature;

	public NearbyUser(Tag tagInfo, UserProfile profile) {
		this.id = tagInfo.getId();
		this.name = tagInfo.getName();
		this.photo = profile.getPhoto();
		this.sex = profile.getSex();
		this.age = profile.getAge();
		this.hasPhoto = profile.hasPhoto();
		this.signature = profile.getSignature();
	}

}
