package cn.zaltavo.smiley;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.zaltavo.R;
import cn.zaltavo.util.SmileyEntry;
import cn.zaltavo.util.ViewUtil;

/**
 * Shows one smiley image per entry. The resource id 0 passed to super is never used because
 * getView inflates its own row, and entries are added through the ArrayAdapter API.
 */
public final class SmileyAdapter extends ArrayAdapter<SmileyEntry> {

    public SmileyAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // 复用优化
        SmileyViewHolder holder;
        if (convertView == null) {
            convertView = ViewUtil.inflateAdapterLayout(this, R.layout.smiley_item);

            holder = new SmileyViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.smiley_item_smiley_image);

            convertView.setTag(holder);
        } else {
            holder = (SmileyViewHolder) convertView.getTag();
        }

        SmileyEntry smiley = getItem(position);
        // The drawable is found by name at runtime. An entry with imageName "12" resolves to
        // drawable "x12" in package cn.zaltavo, and a name with no match yields id 0.
        holder.imageView.setImageResource(this.getContext().getResources().getIdentifier("x" + smiley.imageName, "drawable", "cn.zaltavo"));

        return convertView;
    }
}
