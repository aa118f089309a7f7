/*
 * Inserts the tapped smiley's code into the keyboard's input at the cursor and moves the cursor
 * past it.
 */
package cn.zaltavo.custom.widget.smiley;

import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.util.SmileyEntry;

import java.util.ArrayList;

final class SmileyClickListener implements ListItemClickListener {

    private final ArrayList<SmileyEntry> smileyEntryList;
    private final ViewPager viewPager;
    final Keyboard keyboard;

    SmileyClickListener(Keyboard keyboard, ArrayList<SmileyEntry> smileyEntryList, ViewPager viewPager) {
        this.keyboard = keyboard;
        this.smileyEntryList = smileyEntryList;
        this.viewPager = viewPager;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts within the visible page, so the page index is scaled by 28. Example:
        // page 2, position 5 gives entry 61.
        SmileyEntry smileyEntry = smileyEntryList.get(viewPager.getCurrentItem() * 28 + position);
        String smileyCode = smileyEntry.code;
        // The code goes in at the selection end, so any selected text is kept.
        final int cursorPos = keyboard.input.getSelectionEnd();
        Editable editable = keyboard.input.getText();
        int length = smileyCode.length();
        editable.insert(cursorPos, smileyCode);
        // Clamped to the text length so the cursor is never set past the end.
        keyboard.input.setSelection(Math.min(keyboard.input.getText().length(), cursorPos + length));
    }
}
