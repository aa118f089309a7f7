/*
 * Adds nothing to CircleItem beyond a distinct type; construction and name ordering come unchanged
 * from the parent.
 */
package cn.zaltavo.middle.circle.detail;

import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.middle.circle.bean.CommonCircleItemBean;

public class CircleItemSecond extends CircleItem {
    public CircleItemSecond(Tag tag, UserProfile userProfile, CommonCircleItemBean[] beans) {
        super(tag, userProfile, beans);
    }
}
