/*
 * Enforces a display-width limit on a LimitedEditText and reports back through the field's
 * callback. beforeTextChanged saves the old text, and onTextChanged reverts to it when the new
 * text is too wide. afterTextChanged then reports the current width, and losing focus hands the
 * view to the callback.
 */
package cn.zaltavo.custom.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

final class LimitWatcher implements TextWatcher, View.OnFocusChangeListener {

    final LimitedEditText editText;

    LimitWatcher(LimitedEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reports the current width together with the limit; the listener must be set through
        // setLimit first, or this throws NullPointerException.
        editText.listener.onSizeChanged(InputValidator.countDisplayWidth(editText.getText(), editText.chineseWidth), editText.maxLength);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        editText.previousText = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Restore the previous text when the new input goes past the limit
        if (editText.maxLength > 0 && InputValidator.isWidthOver(s, editText.maxLength, editText.chineseWidth)) {
            int position = editText.getSelectionEnd();
            // Reverting runs these callbacks again; when the restored text fits, the nested check
            // passes and nothing is reverted twice.
            editText.setText(editText.previousText);
            // Puts the cursor one place before where typing ended, clamped to the restored length;
            // a typing end of 7 over restored text of length 5 gives 5.
            editText.setSelection(Math.min(position - 1, editText.getText().length()));
            ToastUtil.showLongMessage(editText.getContext(), "输入字数超过" + editText.maxLength + "字，请返回修改。");
        }
        editText.previousText = null;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus is reported; gaining focus is ignored.
        if (!hasFocus) {
            editText.listener.acceptView(v);
        }
    }
}
