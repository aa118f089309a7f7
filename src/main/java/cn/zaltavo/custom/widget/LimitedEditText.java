/*
 * EditText whose input is checked against a display-width limit by an attached LimitWatcher, which
 * reads and writes the package-level fields here. Call setLimit before editing, because the
 * watcher uses its callback on every change.
 */
package cn.zaltavo.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.zaltavo.callback.ViewCallback;

public class LimitedEditText extends EditText {
    /**
     * A value of 0 or less turns off the width check in LimitWatcher.
     */
    int maxLength;
    ViewCallback listener;
    CharSequence previousText;
    private boolean autoShowIme = true;
    /**
     * Passed to InputValidator as the width counted for a Chinese character; the default is 2.
     */
    int chineseWidth = 2;

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LimitWatcher watcher = new LimitWatcher(this);
        addTextChangedListener(watcher);
        setOnFocusChangeListener(watcher);
    }

    public final void setLimit(int maxLength, ViewCallback listener) {
        this.maxLength = maxLength;
        this.listener = listener;
    }

    public int getChineseWidth() {
        return chineseWidth;
    }

    /**
     * After setAutoShowIme(false), the view reports it is not a text editor, so the input method
     * is not opened for it automatically.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return autoShowIme;
    }

    public void setAutoShowIme(boolean autoShowIme) {
        this.autoShowIme = autoShowIme;
    }

    public void setChineseWidth(int chineseWidth) {
        this.chineseWidth = chineseWidth;
    }
}
