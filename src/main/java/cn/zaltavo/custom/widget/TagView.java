/*
 * Tag container that keeps a list of tag strings alongside its TextView children. addTag creates a
 * styled, clickable TextView and records its text, and removeTag drops both. setTags rebuilds
 * everything from an array, and getTags returns the strings in insertion order.
 */
package cn.zaltavo.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.callback.ClickListener;
import cn.zaltavo.util.CommonUtil;

import java.util.LinkedList;

public class TagView extends b.b.a.a.a_2 {

    private final Context context;
    private final LinkedList<String> tags = new LinkedList<>();
    private ClickListener listener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void removeTag(TextView tag) {
        removeView(tag);
        // Only the first equal string is removed, so with duplicate tags one entry stays for each
        // remaining view.
        tags.remove(tag.getText().toString());
    }

    public final void addTag(String text) {
        TextView tag = new TextView(context);
        tag.setId(-2147483391);
        tag.setText(text);
        tag.setTextColor(getResources().getColor(R.color.text_primary));
        tag.setBackgroundResource(R.drawable.shape_background_tag);
        tag.setPadding(CommonUtil.dpToPx(context, 2), CommonUtil.dpToPx(context, 2), CommonUtil.dpToPx(context, 2), CommonUtil.dpToPx(context, 2));
        // Uses the listener set at creation time; tags added before setOnTagClickListener keep a
        // null listener.
        tag.setOnClickListener(listener);
        addView(tag);
        tags.add(text);
    }

    public String[] getTags() {
        // Returns a new array, so changing it does not affect the stored tags.
        return tags.toArray(new String[tags.size()]);
    }

    public void setOnTagClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setTags(String[] tags) {
        // Clears both the views and the strings before adding; a null array leaves the view empty.
        removeAllViews();
        this.tags.clear();
        if (tags != null)
            for (String tagText : tags)
                addTag(tagText);
    }
}
