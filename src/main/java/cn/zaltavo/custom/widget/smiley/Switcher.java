/*
 * Button that toggles between the system soft keyboard and the smiley keyboard. bindEditText
 * registers a KeyboardLayoutListener that updates keyboardShown and the icon on every layout, and
 * onClick reads that flag, so bindEditText must come first. The smiley keyboard is inflated from
 * its ViewStub on the first click and bound to the same edit text.
 */
package cn.zaltavo.custom.widget.smiley;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.zaltavo.R;
import cn.zaltavo.custom.widget.LimitedEditText;

public class Switcher extends ImageView implements View.OnClickListener {

    /**
     * Written by KeyboardLayoutListener: true while the visible frame is short by over a quarter
     * of the root height.
     */
    boolean keyboardShown;
    private InputMethodManager inputManager;
    private LimitedEditText editText;
    private Keyboard keyboard;

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.state_button_normal);
        this.setOnClickListener(this);
    }

    public final void bindEditText(LimitedEditText lim) {
        editText = lim;
        // The edit text's context must be an Activity, or this cast throws.
        inputManager = (InputMethodManager) ((Activity) editText.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        final View topView = editText.getRootView();

        topView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, topView));
    }

    @Override
    public void onClick(View v) {
        if (keyboard == null) {
            // A ViewStub inflates only once, so the result is cached in keyboard.
            keyboard = (Keyboard) ((ViewStub) editText.getRootView().findViewById(R.id.smiley_keyboard)).inflate();
            keyboard.bindEditText(editText);
        }
        if (keyboardShown) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            keyboard.setVisibility(View.VISIBLE);
        } else {
            keyboard.setVisibility(View.GONE);
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        editText.setAutoShowIme(!keyboardShown);
    }
}
