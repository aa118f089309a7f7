/*
 * Builds an immutable view of a nearby photo together with its owner's profile, and sets every
 * field once in the constructor. Only photoId is read from the Tag. photoItems is the array the
 * caller passes in. Every other field is taken straight from the matching UserProfile getter, with
 * no checks or conversion, so a null tag or profile fails at its first getter call.
 */
package cn.zaltavo.middle.nearby.bean;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.FriendStatus;
import cn.zaltavo.common.datatype.Gender;
import cn.zaltavo.common.datatype.MaritalStatus;
import cn.zaltavo.common.datatype.TextHolder;
import cn.zaltavo.middle.photo.bean.PhotoItemBean;

import java.util.Date;

public final class NearbyPhoto {
	public final String photoId;
	public final String userId;
	public final int level;
	public final Gender sex;
	public final int age;
	public final MaritalStatus relationship;
	public final String signature;
	public final int moneyNumber;
	public final int balloonNumber;
	public final int replyNumber;
	public final int friendNumber;
	public final int circleNumber;
	public final int giftNumber;
	public final int badgeNumber;
	public final PhotoItemBean[] photoItems;
	public final String hometown;
	public final String school;
	public final TextHolder profession;
	public final String[] hobbies;
	public final String[] abilities;
	public final FriendStatus friendRelation;
	public final Date birthday;

	public NearbyPhoto(Tag tagInfo, UserProfile profile,
			PhotoItemBean[] photoItems) {
		// photoId takes the tag's name, not its id.
		this.photoId = tagInfo.getName();
		// userId is filled from the profile's getPhoto value; no tag field is used for it.
		this.userId = profile.getPhoto();
		this.level = profile.getLevel();
		this.sex = profile.getSex();
		this.age = profile.getAge();
		this.relationship = profile.getRelationship();
		this.signature = profile.getSignature();
		this.moneyNumber = profile.getMoneyNumber();
		this.balloonNumber = profile.getBalloonNumber();
		this.replyNumber = profile.getReplyNumber();
		this.friendNumber = profile.getFriendNumber();
		this.circleNumber = profile.getCircleNumber();
		this.giftNumber = profile.getGiftNumber();
		this.badgeNumber = profile.getBadgeNumber();
		// The caller's array is stored by reference, so later changes to its elements show through
		// photoItems.
		this.photoItems = photoItems;
		this.hometown = profile.getHometown();
		this.school = profile.getSchool();
		this.profession = profile.getProfession();
		this.hobbies = profile.getHobbies();
		this.abilities = profile.getAbilities();
		this.friendRelation = profile.getFriendRelation();
		this.birthday = profile.getBirthday();
	}

}
