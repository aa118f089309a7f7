/*
 * Grid of balloon summaries for the inherited ids. loadItems starts a GetBalloonsInBundleTask, and
 * its callback adds each returned summary to the BalloonAdapter on OK, starts the task again on
 * RETRY, and leaves the grid unchanged on ABORT. Tapping a cell opens BalloonDetailActivity for
 * that balloon.
 */
package cn.zaltavo.activity.lookaround.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.activity.lookaround.LookAroundGridActivity;
import cn.zaltavo.adapter.nearby.grid.BalloonAdapter;
import cn.zaltavo.middle.balloon.bean.BalloonSummaryBean;
import cn.zaltavo.balloon.task.GetBalloonsInBundleTask;
import cn.zaltavo.balloon.task.StandardOutcome;

public class BalloonGridActivity extends LookAroundGridActivity<BalloonSummaryBean> {

	private void loadBalloons() {
		new GetBalloonsInBundleTask(this, this)
				.execute(new String[][] { ids });
	}

	private void getBalloonsInBundleCallback(StandardOutcome balloonResult) {
		// Form used when the task reports an outcome without balloon data; it forwards a null
		// array.
		getBalloonsInBundleCallback(balloonResult, null);
	}

	private void getBalloonsInBundleCallback(StandardOutcome balloonResult,
			BalloonSummaryBean[] balloons) {
		switch (balloonResult) {
		case OK:
			for (BalloonSummaryBean summary : balloons) {
				adapter.add(summary);
			}
			break;
		case RETRY:
			loadBalloons();
			break;
		case ABORT:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "看热闹-气球网格";
	}

	@Override
	protected final void loadItems() {
		loadBalloons();
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// Sets the inherited adapter field that the OK branch of the callback fills and
		// onItemClick reads from.
		gridView.setAdapter(adapter = new BalloonAdapter(this));
	}

	@Override
	public void onItemClick(AdapterView<?> view, View item, int position, long id) {
		Intent intent = new Intent(this, BalloonDetailActivity.class);
		// The detail screen receives the summary's id as BALLOON_ID and its isPrivate flag as
		// IS_MINE.
		intent.putExtra("BALLOON_ID", adapter.getItem(position).id);
		intent.putExtra("IS_MINE", adapter.getItem(position).isPrivate);
		startActivity(intent);
	}
}
