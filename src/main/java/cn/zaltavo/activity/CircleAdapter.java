/*
 * Lists Circle items for MapLocationActivity's circle panel, showing each item's title formatted
 * with its level. getView inflates a row only when no recycled view is passed in. It keeps the
 * row's text view in a CircleViewHolder stored as the view's tag, and on reuse it reads that
 * holder back instead of searching the view again.
 */
package cn.zaltavo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.circle.bean.Circle;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.ViewUtil;

public final class CircleAdapter extends ArrayAdapter<Circle> {

    final MapLocationActivity mapActivity;

    public CircleAdapter(MapLocationActivity activity) {
        // Resource id 0 is passed because getView is overridden and inflates its own row layout.
        super(activity, 0);

        this.mapActivity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 复用优化
        CircleViewHolder holder;
        if (convertView == null) {
            convertView = ViewUtil.inflateAdapterLayout(this, R.layout.circle_list_map_list_item);

            holder = new CircleViewHolder(this);

            holder.nameText = (TextView) convertView.findViewById(R.id.circle_list_map_list_item_name_text);

            convertView.setTag(holder);
        } else {
            holder = (CircleViewHolder) convertView.getTag();
        }

        Circle circle = this.getItem(position);

        holder.nameText.setText(FormatUtil.formatTitleWithLevel(circle));

        return convertView;
    }
}
