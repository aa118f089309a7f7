/*
 * Renders BalloonSummary items as system-message rows with a title, a content line and a relative
 * time. getView reuses recycled rows through a SystemMessageViewHolder kept as the tag. It sets
 * the title in one switch on the kind's numeric value and the content in a second switch on the
 * kind itself, so each row's title and text are chosen independently. Peer names and ids are
 * wrapped in Chinese quotation marks before they are placed in the text.
 */
package cn.zaltavo.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.middle.balloon.detail.BalloonSummary;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.ViewUtil;

public final class SystemMessageAdapter extends ArrayAdapter<BalloonSummary>
{
    public SystemMessageAdapter(Context context)
    {
        super(context, 0);
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        final SystemMessageViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = ViewUtil.inflateAdapterLayout(this, R.layout.message_system_item);
            viewHolder = new SystemMessageViewHolder();
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.system_message_list_item_title);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.system_message_list_item_content);
            viewHolder.requestTimeText = (TextView) convertView.findViewById(R.id.system_message_list_item_request_time);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (SystemMessageViewHolder) convertView.getTag();
        }

        final BalloonSummary sysMsg = getItem(position);

        // Both quoted strings are built for every row, even though each content text uses at most
        // one of them.
        final String quotedPeerName = "“" + sysMsg.getPeerName() + "”";
        final String quotedPeerId = "“" + sysMsg.getPeerId() + "”";
        // The high nibble selects the message group, the low nibble the user message kind
        switch (sysMsg.getKind().value & 0xF0)
        {
        case 0x00:
            // Only group 0x00 looks at the low nibble: a value of 0x03 masks to group 0x00 and
            // kind 3, giving the circle icon and title, while 0x12 masks to 0x10 and gets the
            // balloon title whatever its low nibble.
            switch (sysMsg.getKind().value & 0xF)
            {
            case 1:
                viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(ViewUtil
                        .getDrawableById(R.drawable.system_message_friend), null, null, null);
                viewHolder.titleText.setText("添加好友成功");
                break;
            case 2:
                viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(ViewUtil
                        .getDrawableById(R.drawable.system_message_registration), null, null, null);
                viewHolder.titleText.setText("注册成功");
                break;
            case 3:
                viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(ViewUtil
                        .getDrawableById(R.drawable.system_message_circle), null, null, null);
                viewHolder.titleText.setText("加入圈子");
                break;
            default:
                break;
            }
            break;
        case 0x10:
            viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(ViewUtil
                    .getDrawableById(R.drawable.system_message_balloon), null, null, null);
            viewHolder.titleText.setText("新气球发布");
            break;
        case 0x20:
            viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(ViewUtil
                    .getDrawableById(R.drawable.system_message_gift), null, null, null);
            viewHolder.titleText.setText("收到礼物");
            break;
        // A value outside these groups, or a low nibble other than 1 to 3, leaves the title and
        // icon the recycled row already had.
        default:
            break;
        }
        // getKind() must not be null here, since switching on a null enum throws
        // NullPointerException.
        switch (sysMsg.getKind())
        {
        case USER_FRIEND:
            viewHolder.contentText.setText(quotedPeerName + "已同意你的请求，并加你为好友。");
            break;
        case USER_REGISTRATION:
            viewHolder.contentText.setText(quotedPeerName + "刚刚接受你的邀请加入了圈圈猫。");
            break;
        case USER_CIRCLE:
            viewHolder.contentText.setText(quotedPeerName + "刚刚加入你的圈子");
            break;
        // Both friend balloon kinds share one text that names the friend.
        case BALLOON_FRIEND:
        case BALLOON_FRIEND_CIRCLE:
            viewHolder.contentText.setText("你的好友" + quotedPeerName + "刚刚发布了新气球，快去看看吧！");
            break;
        case BALLOON_CIRCLE:
            // Circle balloons quote the peer id rather than the peer name.
            viewHolder.contentText.setText("你的圈子" + quotedPeerId + "里发布了新气球，快去看看吧！");
            break;
        case GIFT_USER:
            viewHolder.contentText.setText(quotedPeerName + "送了你一件礼物，快去看看吧。");
            break;
        case GIFT_ANONYMOUS:
            viewHolder.contentText.setText("一个神秘人送了你一件礼物，快去看看吧。");
            break;
        default:
            break;
        }

        viewHolder.requestTimeText.setText(FormatUtil.formatRelativeDate(sysMsg.getTime()));
        return convertView;
    }

}
