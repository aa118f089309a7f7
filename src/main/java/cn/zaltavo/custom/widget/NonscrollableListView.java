/*
 * ListView that drops every move event, so it cannot be dragged, while down and up events still
 * reach it for taps.
 */
package cn.zaltavo.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NonscrollableListView extends ListView {

    public NonscrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consume move events so the list itself never scrolls
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        return super.dispatchTouchEvent(ev);
    }
}
