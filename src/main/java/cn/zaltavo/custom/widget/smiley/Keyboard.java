/*
 * Builds a paged smiley picker for one EditText. bindEditText splits the smiley list into GridView
 * pages of 28, each backed by a SmileyAdapter and a SmileyClickListener that writes into input. It
 * then hands the pages to the ViewPager through KeyboardPagerAdapter and links the indicator view
 * to that pager. It finds its children by id, so it must run after the layout is inflated.
 */
package cn.zaltavo.custom.widget.smiley;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.zaltavo.R;
import cn.zaltavo.smiley.SmileyAdapter;
import cn.zaltavo.util.SmileyEntry;
import cn.zaltavo.util.SmileyUtil;

import com.viewpagerindicator.b_2;

import java.util.ArrayList;

public class Keyboard extends LinearLayout {

    /**
     * Target of inserted smiley codes; SmileyClickListener reads it directly.
     */
    EditText input;
    private final Context context;
    private final AttributeSet attrs;
    /**
     * Context and attributes are kept so each page GridView is created with the same attributes.
     */
    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
    }

    public final void bindEditText(EditText editText) {
        input = editText;
        ViewPager viewPager = (ViewPager) findViewById(R.id.smiley_keyborad_viewpager);
        ArrayList<SmileyEntry> smileyEntryList = SmileyUtil.getSmileys();
        ArrayList<View> grids = new ArrayList<View>((int) Math.ceil(smileyEntryList.size() / 28));
        // Stays null only until i is 0, which always starts a page. Example: 60 smileys give grids
        // of 28, 28 and 4.
        ArrayAdapter<SmileyEntry> smileyAdapter = null;
        // 28 smileys per page, laid out in 7 columns
        for (int i = 0; i < smileyEntryList.size(); ++i) {
            if (i % 28 == 0) {
                GridView grid = new GridView(context, attrs);
                grids.add(grid);
                grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                grid.setNumColumns(7);
                smileyAdapter = new SmileyAdapter(context);
                grid.setAdapter(smileyAdapter);
                grid.setOnItemClickListener(new SmileyClickListener(this, smileyEntryList, viewPager));
            }
            smileyAdapter.add(smileyEntryList.get(i));
        }
        setBackgroundColor(getResources().getColor(R.color.background_layer));
        viewPager.setAdapter(new KeyboardPagerAdapter(this, grids));
        final b_2 indicator = (b_2) findViewById(R.id.smiley_keyboard_indicator);
        indicator.setViewPager(viewPager);
    }
}
