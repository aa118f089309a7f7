/*
 * Icon-and-text button showing a location icon, with a placeholder label until the caller supplies
 * real text.
 */
package cn.zaltavo.custom.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.zaltavo.R;
import cn.zaltavo.util.ViewUtil;

public class LocationButton extends IconTextButton {
    public LocationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImage(R.drawable.balloon_detail_location);
        setText("地址查询中...");
    }

    public LocationButton(Context context, CharSequence text) {
        // The cast selects the attribute constructor; a bare null would match both two-argument
        // constructors and fail to compile.
        this(context, (AttributeSet) null);
        setText(text);
    }

    @Override
    protected final void applyStyle() {
        setBackgroundDrawable(ViewUtil.getDrawableById(R.drawable.state_button_normal));
    }
}
