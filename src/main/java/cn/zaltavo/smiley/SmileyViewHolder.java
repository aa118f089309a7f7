/*
 * Holds a smiley row's image view and is stored as the row's tag.
 */
package cn.zaltavo.smiley;

import android.widget.ImageView;

final class SmileyViewHolder {

    ImageView imageView;

    SmileyViewHolder() {
    }
}
