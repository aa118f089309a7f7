/*
 * Bottom-bar button with an icon and a label, built only in code from a drawable id and a text.
 */
package cn.zaltavo.custom.widget;

import android.content.Context;
import android.view.Gravity;

import cn.zaltavo.R;

public final class BottomButton extends IconTextButton {

    public BottomButton(Context context, int drawableId, CharSequence text) {
        this(context);
        setImage(drawableId);
        setText(text);
    }

    /**
     * Passes null attributes, so no XML styling applies and applyStyle supplies the whole look.
     */
    private BottomButton(Context context) {
        super(context, null);
    }

    @Override
    protected final void applyStyle() {
        setBackgroundResource(R.drawable.bottom_button);
        setGravity(Gravity.CENTER);
    }
}
