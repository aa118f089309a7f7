/*
 * Layout container that builds BottomButtons in code and appends each one as a child in call
 * order.
 */
package cn.zaltavo.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomButtons extends LinearLayout {
    public BottomButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The zero width and weight of 1 set in IconTextButton stay with each button, so added buttons
     * share the width evenly when this layout is horizontal.
     */
    public final void addButton(Context context, int drawableId, CharSequence text, int id, View.OnClickListener onClickListener) {
        BottomButton button = new BottomButton(context, drawableId, text);
        button.setId(id);
        button.setOnClickListener(onClickListener);
        addView(button);
    }
}
