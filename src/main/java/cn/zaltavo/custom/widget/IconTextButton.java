/*
 * Abstract button base that lays out an icon followed by a text label in a horizontal row. It uses
 * weight 1 to take an equal share of a LinearLayout parent's width. Subclasses supply the
 * background and gravity through applyStyle, which the constructor calls last.
 */
package cn.zaltavo.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltavo.util.CommonUtil;

public abstract class IconTextButton extends LinearLayout {

    private final ImageView icon;
    private final TextView label;

    public IconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A zero width with weight 1 lets a LinearLayout parent split its width equally among such
        // buttons.
        setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Five dp of right padding separates the icon from the label.
        icon.setPadding(0, 0, CommonUtil.dpToPx(context, 5), 0);
        addView(icon);
        label = new TextView(context);
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label);
        // This runs inside the base constructor, before subclass fields are initialised, so
        // applyStyle must not rely on subclass state.
        applyStyle();
    }

    protected abstract void applyStyle();

    public void setImage(int drawableId) {
        icon.setImageResource(drawableId);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }
}
