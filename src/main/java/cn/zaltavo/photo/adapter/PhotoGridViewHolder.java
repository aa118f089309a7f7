/*
 * Caches the single ImageView of one photo grid cell for reuse.
 */
package cn.zaltavo.photo.adapter;

import android.widget.ImageView;

/**
 * 照片浏览控件的视图夹持类
 */
final class PhotoGridViewHolder
{
    ImageView imageView;
}
