/*
 * Builds a circle entry with final fields from a tag and a user profile, keeping the tag's id and
 * name, the profile's photo, sex, age and signature, and a caller-supplied array of beans. The
 * class is left open so CircleItemFirst and CircleItemSecond can reuse it unchanged, and compareTo
 * orders entries by name alone.
 */
package cn.zaltavo.middle.circle.detail;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.common.datatype.Gender;
import cn.zaltavo.middle.circle.bean.CommonCircleItemBean;

public class CircleItem implements Comparable {
    private final String title;
    private final String name;
    private final String url;
    private final Gender info;
    private final int count;
    private final String summary;
    private final CommonCircleItemBean[] beans;

    public CircleItem(Tag tag, UserProfile userProfile, CommonCircleItemBean[] beans) {
        this.title = tag.getId();
        this.name = tag.getName();
        this.url = userProfile.getPhoto();
        this.info = userProfile.getSex();
        this.count = userProfile.getAge();
        this.summary = userProfile.getSignature();
        // The beans array is kept and later returned by reference, so changes made by the caller
        // show through getBeans.
        this.beans = beans;
    }

    public final String getTitle() {
        return title;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    // Ordered by name
    @Override
    public int compareTo(Object object) {
        CircleItem other = (CircleItem) object;
        return this.name.compareTo(other.name);
    }

    public final Gender getInfo() {
        return info;
    }

    public final int getCount() {
        return count;
    }

    public final String getSummary() {
        return summary;
    }

    public final CommonCircleItemBean[] getBeans() {
        return beans;
    }
}
