/*
 * Caches the ten child views of one balloon row so BalloonListAdapter can refill a recycled row
 * without calling findViewById again.
 */
package cn.zaltavo.balloon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 气球列表单元视图夹持类
 */
final class BalloonViewHolder
{
    ImageView balloonImage;
    TextView statusText;
    TextView contentText;
    ImageView flagImage;
    TextView flagText;
    TextView distanceText;
    TextView timeText;
    ImageView photoIndicatorImage;
    TextView likeCountText;
    TextView replyCountText;
}
