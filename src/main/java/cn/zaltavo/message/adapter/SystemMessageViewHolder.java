/*
 * Caches the three text views of one system-message row for reuse.
 */
package cn.zaltavo.message.adapter;

import android.widget.TextView;

final class SystemMessageViewHolder
{
    TextView titleText;
    TextView contentText;
    TextView requestTimeText;
}
