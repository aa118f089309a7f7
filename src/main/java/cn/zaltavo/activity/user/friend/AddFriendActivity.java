/*
 * Screen for sending a friend request to one user, whose id, name and photo name arrive as intent
 * extras. initViews shows that user's photo and a prompt, limits the message editor to 30
 * characters with this activity as its size listener, and binds a smiley switcher to the editor.
 * The header button handled in onClick starts AddFriendTask with the user id and the message.
 * addFriendCallback closes the screen after an OK result.
 */
package cn.zaltavo.activity.user.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.custom.widget.smiley.Switcher;
import cn.zaltavo.task.friend.AddFriendTask;
import cn.zaltavo.task.friend.ApplyFriendResult;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ToastUtil;

public class AddFriendActivity extends BaseActivity implements ViewCallback {
	private String userId, userName, userPhotoName;

	private TextView counterText;
	private LimitedEditText contentEdit;

	/**
	 * Only OK does anything: it shows a toast, then finishes the activity through the BACK action.
	 * Any other result leaves the screen open.
	 */
	private void addFriendCallback(ApplyFriendResult result) {
		switch (result) {
		case OK:
			ToastUtil.showShortToast(this, "请求发送成功，等待回复");

			// 返回上一页
			AddFriendNavAction action = AddFriendNavAction.BACK;
			switch (action) {
			case BACK:
				finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("添加好友");
		clickHandler.showBackButton();
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int currentSize, int maxSize) {
		// Shows current/max; for example, 12 characters typed with a limit of 30 gives "12/30".
		counterText.setText(new StringBuilder(String.valueOf(currentSize))
				.append("/").append(maxSize).toString());
	}

	@Override
	public final boolean acceptView(View view) {
		return true;
	}

	@Override
	protected final void initViews() {
		PhotoLoader.loadUserPhoto(helper.findView(R.id.add_friend_photo_image),
				userPhotoName);
		((TextView) findViewById(R.id.add_friend_tip_text)).setText("你将添加“"
				+ userName + "”为好友");

		// 编辑框
		contentEdit = (LimitedEditText) findViewById(R.id.add_friend_content_edit);
		// The counter's starting text below has to match this limit of 30.
		contentEdit.setLimit(30, this);
		counterText = (TextView) findViewById(R.id.add_friend_text_counter_text);
		counterText.setText("0/30");

		((Switcher) findViewById(R.id.add_frient_smiley_switcher))
				.bindEditText(contentEdit);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// header right button
		case -2147483645:
			String userId = this.userId;
			String content = contentEdit.getText().toString();
			new AddFriendTask(this, this).execute(userId, content);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The extras are read before the layout is set because initViews and onClick use these
		// fields; a missing extra leaves its field null.
		userId = getIntent().getStringExtra("USER_ID");
		userName = getIntent().getStringExtra("USER_NAME");
		userPhotoName = getIntent().getStringExtra("USER_PHOTO_NAME");

		pageName = "添加好友";
		setContentView(R.layout.add_friend);
	}
}
