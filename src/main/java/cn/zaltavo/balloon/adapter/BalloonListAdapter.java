/*
 * Renders BalloonSortableBean items as rows of a balloon list. getView inflates
 * user_balloon_list_item only for a new row, caches its ten child views in a BalloonViewHolder
 * stored as the row's tag, and on each call rewrites the views from the bean at that position. The
 * bean's type picks both the balloon picture and the flag picture and letter, and its status shows
 * or hides the status label. FormatUtil and SmileyUtil turn the distance, date and content into
 * display text.
 */
package cn.zaltavo.balloon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ViewUtil;

/**
 * 气球列表适配器
 */
public final class BalloonListAdapter extends ArrayAdapter<BalloonSortableBean>
{
    /**
     * Starts empty; resource 0 is passed because getView inflates the row itself.
     */
    public BalloonListAdapter(Context context)
    {
        super(context, 0);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final BalloonViewHolder balloonViewHolder;
        if (convertView == null)
        {
            convertView = ViewUtil.inflateAdapterLayout(this, R.layout.user_balloon_list_item);
            balloonViewHolder = new BalloonViewHolder();
            balloonViewHolder.balloonImage = (ImageView) convertView.findViewById(R.id.user_balloon_list_item_balloon_image);
            balloonViewHolder.statusText = (TextView) convertView.findViewById(R.id.user_balloon_list_item_status_text);
            balloonViewHolder.contentText = (TextView) convertView.findViewById(R.id.user_balloon_list_item_content_text);
            balloonViewHolder.flagImage = (ImageView) convertView.findViewById(R.id.flag_flag_image);
            balloonViewHolder.flagText = (TextView) convertView.findViewById(R.id.flag_flag_text);
            balloonViewHolder.distanceText = (TextView) convertView.findViewById(R.id.user_balloon_list_item_distance_text);
            balloonViewHolder.timeText = (TextView) convertView.findViewById(R.id.user_balloon_list_item_time_text);
            balloonViewHolder.photoIndicatorImage = (ImageView) convertView
                    .findViewById(R.id.user_balloon_list_item_has_photo_image);
            balloonViewHolder.likeCountText = (TextView) convertView.findViewById(R.id.user_balloon_list_item_like_count);
            balloonViewHolder.replyCountText = (TextView) convertView
                    .findViewById(R.id.user_balloon_list_item_reply_count);
            convertView.setTag(balloonViewHolder);
        }
        else
        {
            // The holder was attached by setTag when this row was first inflated, so casting the
            // tag restores all ten views.
            balloonViewHolder = (BalloonViewHolder) convertView.getTag();
        }

        // Views are rewritten on each call because a recycled row still shows whatever balloon it
        // displayed before.
        final BalloonSortableBean balloon = getItem(position);

        // 设置气球的类型
        switch (balloon.getType())
        {
        // getType() must not be null, since switching on a null enum throws NullPointerException;
        // a type outside these three leaves the picture the recycled row already had.
        case WANT:
            balloonViewHolder.balloonImage.setImageResource(R.drawable.balloon_red);
            break;
        case HAVE:
            balloonViewHolder.balloonImage.setImageResource(R.drawable.balloon_blue);
            break;
        case SPEAK:
            balloonViewHolder.balloonImage.setImageResource(R.drawable.balloon_green);
            break;
        default:
            break;
        }

        // 设置气球的状态
        switch (balloon.getStatus())
        {
        case OPEN:
            // INVISIBLE rather than GONE keeps the label's space, so open and closed rows take the
            // same room.
            balloonViewHolder.statusText.setVisibility(View.INVISIBLE);
            break;
        case CLOSE:
            balloonViewHolder.statusText.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }

        // 设置气球的内容
        balloonViewHolder.contentText.setText(SmileyUtil.replaceSmileys(balloon.getContent()));

        // 设置旗子的图片和内容
        switch (balloon.getType())
        {
        // The flag repeats the type choice above with the matching colour and a one-character
        // label, e.g. HAVE gives flag_blue with 有.
        case WANT:
            balloonViewHolder.flagImage.setImageResource(R.drawable.flag_red);
            balloonViewHolder.flagText.setText("要");
            break;
        case HAVE:
            balloonViewHolder.flagImage.setImageResource(R.drawable.flag_blue);
            balloonViewHolder.flagText.setText("有");
            break;
        case SPEAK:
            balloonViewHolder.flagImage.setImageResource(R.drawable.flag_green);
            balloonViewHolder.flagText.setText("说");
            break;
        default:
            break;
        }

        // 设置气球的距离
        balloonViewHolder.distanceText.setText(FormatUtil.formatDistance(balloon.getDistance()));

        // 设置气球的时间
        balloonViewHolder.timeText.setText(FormatUtil.formatRelativeDate(balloon.getDate()));

        // 显示是否有图片的标识
        balloonViewHolder.photoIndicatorImage.setVisibility(balloon.hasReplies() ? View.VISIBLE
                : View.INVISIBLE);

        // 设置赞的个数
        balloonViewHolder.likeCountText.setText("(".concat(Integer.toString(balloon.getRadius()).concat(")")));

        // 设置回复的个数
        balloonViewHolder.replyCountText.setText("(".concat(Integer.toString(balloon.getReplyCount()).concat(")")));
        return convertView;
    }
}
