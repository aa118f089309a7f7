/*
 * Holds the three views of one badge row so BadgeListAdapter can refill a recycled row without
 * searching its layout.
 */
package cn.zaltavo.balloon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BadgeViewHolder
{
    public ImageView iconImage;
    public TextView nameText;
    public TextView contentText;

    final BadgeListAdapter adapter;

    BadgeViewHolder(BadgeListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
