/*
 * Grid of nearby users for the inherited ids. loadItems starts a GetUsersInBundleTask, and its
 * callback adds each returned user to the UserAdapter on OK, reloads on RETRY, and does nothing on
 * ABORT. Tapping a cell opens UserProfileActivity for that user.
 */
package cn.zaltavo.activity.lookaround.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.activity.lookaround.LookAroundGridActivity;
import cn.zaltavo.adapter.nearby.grid.UserAdapter;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.middle.nearby.bean.NearbyUser;
import cn.zaltavo.task.user.GetUsersInBundleTask;
import cn.zaltavo.task.user.ProgressTaskOutcome;

public class UserGridActivity extends
		LookAroundGridActivity<NearbyUser> {

	private void loadUsers() {
		new GetUsersInBundleTask(this, this)
				.execute(new String[][] { ids });
	}

	private void getUsersInBundleCallback(ProgressTaskOutcome balloonResult) {
		// Forwards an outcome that came without user data, using a null array.
		getUsersInBundleCallback(balloonResult, null);
	}

	private void getUsersInBundleCallback(ProgressTaskOutcome userResult,
			NearbyUser[] users) {
		switch (userResult) {
		case OK:
			for (NearbyUser user : users) {
				adapter.add(user);
			}
			break;
		case RETRY:
			loadUsers();
			break;
		case ABORT:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "看热闹-用户网格";
	}

	@Override
	protected final void loadItems() {
		loadUsers();
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// Sets the inherited adapter that the callback fills and item clicks read from.
		gridView.setAdapter(adapter = new UserAdapter(this));
	}

	@Override
	public void onItemClick(AdapterView<?> view, View item, int position,
			long id) {
		Intent intent = new Intent(this, UserProfileActivity.class);
		// The profile screen gets the clicked user's id under USER_ID.
		intent.putExtra("USER_ID", adapter.getItem(position).id);
		startActivity(intent);
	}
}
