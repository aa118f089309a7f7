/*
 * Renders ProfileInfo items as badge rows in a list. getView inflates badge_list_item only when no
 * recycled row is offered, and caches the icon, name and content views in a BadgeViewHolder kept
 * as the row's tag. On every call it refills those views from the item at that position: the icon
 * from subtitle, the name from summary and the content from detail.
 */
package cn.zaltavo.balloon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.profile.info.ProfileInfo;
import cn.zaltavo.util.ViewUtil;

/**
 * 徽章列表适配器
 */
public final class BadgeListAdapter extends ArrayAdapter<ProfileInfo>
{
    /**
     * Starts with an empty item list; the layout resource is 0 because getView inflates its own
     * row layout.
     */
    public BadgeListAdapter(Context context)
    {
        super(context, 0);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final BadgeViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = ViewUtil.inflateAdapterLayout(this, R.layout.badge_list_item);
            viewHolder = new BadgeViewHolder(this);
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.badge_list_item_photo_image);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.badge_list_item_name_text);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.badge_list_item_content_text);
            convertView.setTag(viewHolder);
        }
        else
        {
            // A recycled row carries the holder attached when it was first inflated, so its views
            // are not searched again.
            viewHolder = (BadgeViewHolder) convertView.getTag();
        }

        final ProfileInfo badge = getItem(position);

        // The icon is looked up by its drawable resource name
        viewHolder.iconImage.setImageResource(getContext().getResources().getIdentifier(
                badge.subtitle, "drawable", "cn.zaltavo"));
        // getIdentifier above returns 0 when no drawable of that name exists in package cn.zaltavo,
        // so subtitle must hold such a name.
        viewHolder.nameText.setText(badge.summary);
        viewHolder.contentText.setText(badge.detail);
        return convertView;
    }
}
