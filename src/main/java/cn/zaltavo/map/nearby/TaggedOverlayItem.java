package cn.zaltavo.map.nearby;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入Tag属性到OverlayItem
 */
abstract public class TaggedOverlayItem extends OverlayItem {
    /**
     * 构造
     *
     * @param point   GeoPoint
     * @param title   标题
     * @param snippet 内容
     */
    public TaggedOverlayItem(final GeoPoint point, final String title, final String snippet) {
        super(point, title, snippet);
    }

    protected final List<String> tags = new ArrayList<String>();

    /**
     * 新增一个标签
     *
     * @param tag 标签名字
     */
    public void addTag(final String tag) {
        // Duplicates are kept, and tags stay in insertion order.
        tags.add(tag);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter this item's tags.
     */
    public final List<String> getTags() {
        return tags;
    }
}
