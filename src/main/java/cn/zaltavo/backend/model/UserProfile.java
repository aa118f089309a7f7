/*
 * Carries a user profile whose present fields are chosen by a bit mask. parse passes the JSON bits
 * value to setFlags and then reads each field only when all of its mask bits are set. toJson goes
 * the other way and writes only the nine fields that have setters, again only when their bits are
 * set. The int constructor builds an outgoing profile whose flags choose what toJson will emit
 * once the setters have filled the matching fields.
 */
package cn.zaltavo.backend.model;

import cn.zaltavo.backend._header.FlaggedResponse;
import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.datatype.FriendStatus;
import cn.zaltavo.common.datatype.Gender;
import cn.zaltavo.common.datatype.MaritalStatus;
import cn.zaltavo.common.datatype.TextHolder;
import cn.zaltavo.common.exception.IncorrectResultException;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends FlaggedResponse
{
	private String photo;
	private int age;
	private Gender sex;
	private MaritalStatus relationship;
	private String school;
	private TextHolder profession;
	private String[] hobbies;
	private String[] abilities;
	private String signature;
	private boolean hasPhoto;
	private int level;
	private FriendStatus friendRelation;
	private int moneyNumber;
	private int balloonNumber;
	private int replyNumber;
	private int friendNumber;
	private int circleNumber;
	private int giftNumber;
	private int badgeNumber;
	private String hometown;
	private Date birthday;
	private GeoPoint hometownPlace;

	/**
	 * Builds a profile to send: the parent receives null instead of JSON, and the given flags then
	 * decide which fields toJson writes.
	 */
	public UserProfile(int flags) throws IncorrectResultException
	{
		this(null);
		setFlags(flags);
	}

	public UserProfile(JSONObject json) throws IncorrectResultException
	{
		super(json);
	}

	public final void setProfession(TextHolder profession)
	{
		this.profession = profession;
	}

	public final void setRelationship(MaritalStatus relationship)
	{
		this.relationship = relationship;
	}

	public final void setSex(Gender sex)
	{
		this.sex = sex;
	}

	public final void setHometownPlace(GeoPoint hometownPlace)
	{
		this.hometownPlace = hometownPlace;
	}

	public final void setBirthday(Date birthday)
	{
		this.birthday = birthday;
	}

	@Override
	public final void parse(JSONObject json) throws IncorrectResultException
	{
		try{
			tag = json.getString("id");
			// The flags must be set before the checks below, because each check tests them; a
			// missing bits key fails the whole parse.
			setFlags(json.getInt("bits"));
			// A mask with more than one bit needs every one of its bits: bits 0x40000003 reads
			// photo and age, while 0x3 alone reads neither because 0x40000000 is absent.
			if((flags & 0x40000001) == 0x40000001){
				photo = json.getString("photo");
			}
			if((flags & 0x40000002) == 0x40000002){
				age = json.getInt("age");
			}
			// The fields from sex through signature each test a single low bit, so they are read
			// whenever that bit is set.
			if((flags & 0x4) == 0x4){
				sex = Gender.fromValue(json.getInt("sex"));
			}
			if((flags & 0x8) == 0x8){
				relationship = MaritalStatus.fromValue(json.getInt("relationship"));
			}
			if((flags & 0x10) == 0x10){
				school = json.getString("school");
			}
			if((flags & 0x20) == 0x20){
				// Profession is stored in a fresh TextHolder whose text field is then assigned
				// from the JSON string.
				profession = new TextHolder();
				profession.text = json.getString("profession");
			}
			if((flags & 0x40) == 0x40){
				hobbies = JsonConverter.parseStrings(json.getJSONArray("hobby"));
			}
			if((flags & 0x80) == 0x80){
				abilities = JsonConverter.parseStrings(json.getJSONArray("ability"));
			}
			if((flags & 0x100) == 0x100){
				signature = json.getString("signature");
			}
			// has_photo needs three bits, 0x40000000, 0x20000000 and 0x200; only the value 1
			// counts as true, and any other integer gives false.
			if((flags & 0x60000200) == 0x60000200){
				hasPhoto = json.getInt("has_photo") == 1;
			}
			if((flags & 0x40000400) == 0x40000400){
				level = json.getInt("level");
			}
			if((flags & 0x40000800) == 0x40000800){
				friendRelation = FriendStatus.fromValue(json.getInt("friend_relation"));
			}
			if((flags & 0x40001000) == 0x40001000){
				moneyNumber = json.getInt("money_number");
			}
			if((flags & 0x40002000) == 0x40002000){
				balloonNumber = json.getInt("balloon_number");
			}
			if((flags & 0x40004000) == 0x40004000){
				replyNumber = json.getInt("reply_number");
			}
			if((flags & 0x40008000) == 0x40008000){
				friendNumber = json.getInt("friend_number");
			}
			if((flags & 0x40010000) == 0x40010000){
				circleNumber = json.getInt("circle_number");
			}
			if((flags & 0x40020000) == 0x40020000){
				giftNumber = json.getInt("gift_number");
			}
			if((flags & 0x40040000) == 0x40040000){
				badgeNumber = json.getInt("badge_number");
			}
			if((flags & 0x40080000) == 0x40080000){
				hometown = json.getString("hometown");
			}
			// Hex literals from 0x80000000 upward are negative Java ints, but the AND and the
			// compare work on raw bits, so this still needs both 0x80000000 and 0x100000.
			if((flags & 0x80100000) == 0x80100000){
				birthday = JsonConverter.parseDate(json.getString("birthday"));
			}
			if((flags & 0x80400000) == 0x80400000){
				// hometown_place is read with getJSONObject, so when its bits are set the key is
				// mandatory and its absence fails the parse.
				hometownPlace = JsonConverter.parseGeoPoint(json.getJSONObject("hometown_place"));
			}
		}
		catch(JSONException e){
			throw new IncorrectResultException(getClass(), e);
		}
	}

	public final void setHobbies(String[] hobbies)
	{
		this.hobbies = hobbies;
	}

	@Override
	public final JSONObject toJson()
	{
		// Only the fields with setters are written, using the same masks as parse, so the id, the
		// counters, photo, age and hometown are never sent.
		JSONObject json = new JSONObject();
		// Keys are added in the order of the checks, so a JSONException at one key leaves that key
		// and all later ones out of the result.
		try{
			if((flags & 0x4) == 0x4){
				// Enums are written as their numeric value, the same form that fromValue reads
				// back in parse.
				json.put("sex", sex.value);
			}
			if((flags & 0x8) == 0x8){
				json.put("relationship", relationship.value);
			}
			if((flags & 0x10) == 0x10){
				json.put("school", school);
			}
			if((flags & 0x20) == 0x20){
				json.put("profession", profession.text);
			}
			if((flags & 0x40) == 0x40){
				json.put("hobby", JsonConverter.toJsonArray(hobbies));
			}
			if((flags & 0x80) == 0x80){
				json.put("ability", JsonConverter.toJsonArray(abilities));
			}
			if((flags & 0x100) == 0x100){
				json.put("signature", signature);
			}
			if((flags & 0x80100000) == 0x80100000){
				// The birthday goes out as only the time string taken from the object that
				// dateToJson builds, not as the whole object.
				json.put("birthday", JsonConverter.dateToJson(birthday).getString("time"));
			}
			if((flags & 0x80400000) == 0x80400000){
				json.put("hometown_place", JsonConverter.geoPointToJson(hometownPlace));
			}
		}
		catch(JSONException e){
			// ignored; whatever was built so far is returned
		}
		return json;
	}

	public final void setSchool(String school)
	{
		this.school = school;
	}

	public final void setAbilities(String[] abilities)
	{
		this.abilities = abilities;
	}

	public final String getPhoto()
	{
		return photo;
	}

	public final void setSignature(String signature)
	{
		this.signature = signature;
	}

	public final int getAge()
	{
		return age;
	}

	public final Gender getSex()
	{
		return sex;
	}

	public final MaritalStatus getRelationship()
	{
		return relationship;
	}

	public final String getSchool()
	{
		return school;
	}

	public final TextHolder getProfession()
	{
		return profession;
	}

	public final String[] getHobbies()
	{
		return hobbies;
	}

	public final String[] getAbilities()
	{
		return abilities;
	}

	public final String getSignature()
	{
		return signature;
	}

	public final boolean hasPhoto()
	{
		return hasPhoto;
	}

	public final int getLevel()
	{
		return level;
	}

	public final FriendStatus getFriendRelation()
	{
		return friendRelation;
	}

	public final int getMoneyNumber()
	{
		return moneyNumber;
	}

	public final int getBalloonNumber()
	{
		return balloonNumber;
	}

	public final int getReplyNumber()
	{
		return replyNumber;
	}

	public final int getFriendNumber()
	{
		return friendNumber;
	}

	public final int getCircleNumber()
	{
		return circleNumber;
	}

	public final int getGiftNumber()
	{
		return giftNumber;
	}

	public final int getBadgeNumber()
	{
		return badgeNumber;
	}

	public final String getHometown()
	{
		return hometown;
	}

	public final Date getBirthday()
	{
		return birthday;
	}
}
