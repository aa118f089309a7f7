package cn.zaltavo.custom.widget.smiley;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.zaltavo.R;

/**
 * Infers whether the soft keyboard is up from how much of the root view the window leaves visible.
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View topView;
    final Switcher switcher;

    KeyboardLayoutListener(Switcher switcher, View topView) {
        this.switcher = switcher;
        this.topView = topView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of the area of the window that is still visible.
        topView.getWindowVisibleDisplayFrame(r);

        // Example: root height 1920 and visible bottom 1100 give 820. A difference above a quarter
        // of the root height counts as the keyboard shown; smaller insets such as system bars do not.
        int heightDiff = topView.getHeight() - r.bottom;
        switcher.keyboardShown = heightDiff > topView.getHeight() / 4;
        if (!switcher.keyboardShown) {
            // The icon offers the other input mode.
            switcher.setImageResource(R.drawable.input_keyboard);
        } else {
            switcher.setImageResource(R.drawable.input_smiley);
        }
    }
}
