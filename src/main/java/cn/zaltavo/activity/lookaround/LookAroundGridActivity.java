/*
 * Abstract grid screen for items whose ids arrive in the IDS string-array extra. onCreate reads
 * those ids and sets the layout, initViews finds the grid and registers this activity for item
 * clicks, and initData hands off to loadItems. Subclasses must assign adapter and fill it from
 * loadItems.
 */
package cn.zaltavo.activity.lookaround;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ListItemClickListener;

public abstract class LookAroundGridActivity<T> extends BaseActivity implements
		ListItemClickListener {
	/**
	 * May be null if the starting Intent carried no IDS extra.
	 */
	protected String[] ids;
	protected GridView gridView;
	protected ArrayAdapter<T> adapter;

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("看热闹");
		clickHandler.showBackButton();
		clickHandler.setRightView(R.id.header_right);
	}

	protected abstract void loadItems();

	@Override
	protected void initViews() {
		gridView = (GridView) this.findViewById(R.id.look_around_grid_list_grid);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected final void initData() {
		loadItems();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ids = getIntent().getStringArrayExtra("IDS");
		setContentView(R.layout.look_around_grid);
	}
}
