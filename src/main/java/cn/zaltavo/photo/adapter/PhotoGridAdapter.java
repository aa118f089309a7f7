/*
 * Fills a photo grid in which each cell inflates photo_grid_item once and caches its ImageView in
 * a PhotoGridViewHolder. On each getView call the adapter asks PhotoLoader to load the item at
 * that position into that ImageView, using the adapter's photo type.
 */
package cn.zaltavo.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cn.zaltavo.R;
import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ViewUtil;

/**
 * 照片浏览控件的适配器
 */
public final class PhotoGridAdapter extends ArrayAdapter<Object>
{
    /**
     * Fixed at construction and passed with every item to PhotoLoader.loadPhoto.
     */
    private final PhotoType photoType;


    public PhotoGridAdapter(Context context, PhotoType photoType)
    {
        super(context, 0);
        this.photoType = photoType;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final PhotoGridViewHolder photoGridViewHolder;
        if (convertView == null)
        {
            convertView = ViewUtil.inflateAdapterLayout(this, R.layout.photo_grid_item);
            photoGridViewHolder = new PhotoGridViewHolder();
            photoGridViewHolder.imageView = (ImageView) convertView.findViewById(R.id.photo_grid_item_photo_image);
            convertView.setTag(photoGridViewHolder);
        }
        else
        {
            photoGridViewHolder = (PhotoGridViewHolder) convertView.getTag();
        }
        // A load is requested on every call, recycled cells included, for the item now at this
        // position.
        PhotoLoader.loadPhoto(new com.a.a_2(convertView).a(photoGridViewHolder.imageView),
                photoType, getItem(position), true);
        return convertView;
    }

}
