/*
 * Shows one private-message conversation, polls it every five seconds, and lets the user send
 * messages, copy or delete a single message, or clear the whole conversation. Each action starts a
 * task, and each task result has a matching callback. On OK the callback updates the screen. On
 * RETRY it reruns the same action with the same stored ids. The ids read from the launching intent
 * in onCreate are passed to every task. Polling reaches loadMessages through RefreshTimerTask and
 * RefreshRunnable, and the list adapter is built on the first successful load.
 */
package cn.zaltavo.activity.message.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.CompositeListener;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.custom.widget.smiley.Switcher;
import cn.zaltavo.message.adapter.MessageListAdapter;
import cn.zaltavo.middle.balloon.detail.BalloonGroup;
import cn.zaltavo.middle.balloon.detail.BalloonTransfer;
import cn.zaltavo.task.message.DeleteMessageMessageTask;
import cn.zaltavo.task.message.DeleteMessageTask;
import cn.zaltavo.task.message.GetMessagesTask;
import cn.zaltavo.task.message.MessagesTaskResult;
import cn.zaltavo.task.message.SendMessageTask;
import cn.zaltavo.task.message.SendMessageTaskResult;
import cn.zaltavo.task.message.SimpleTaskResult;
import cn.zaltavo.task.message.TaskResult;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

import java.util.Timer;

import lib.popup.menu.ActionPopupMenu;
import lib.popup.menu.PopupMenuItem;
import lib.popup.menu.PopupMenuListener;

public class MessageActivity extends BaseActivity implements ListItemClickListener, ViewCallback,
		CompositeListener {
	private ListView listView;
	private LimitedEditText messageEdit;
	private TextView counterText;
	private AlertDialog clearDialog;
	/**
	 * Message picked by a list tap. It is read and then cleared when a popup entry is chosen.
	 */
	private BalloonTransfer selectedMessage;
	private MessageListAdapter adapter;

	private String messageId;
	/**
	 * Id of the message being deleted, kept so a RETRY sends the same delete again. It is cleared
	 * on success.
	 */
	private String pendingDeleteId;
	private String userId;
	private String balloonId;
	/**
	 * Id of the newest message shown, compared on each poll to decide whether to rebuild the list.
	 * Null means nothing is shown or a refill is forced.
	 */
	private String lastMessageId;

	/**
	 * Drives the five-second polling and is cancelled in onDestroy.
	 */
	private Timer refreshTimer;

	private void deleteMessageCallback(TaskResult result) {
		switch (result) {
			case OK:
				pendingDeleteId = null;
				// Resetting the newest id forces the reload to refill the list even when the last
				// message is unchanged, so a deleted row in the middle disappears.
				lastMessageId = null;
				loadMessages();
				break;
			case RETRY:
				deleteMessage();
				break;
		}
	}

	private void getMessagesCallback(MessagesTaskResult result) {
		getMessagesCallback(result, null);
	}

	private void deleteMessageMessageCallback(SimpleTaskResult result) {
		switch (result) {
			case OK:
				// Clearing the whole conversation leaves nothing to show, so the screen closes.
				finish();
				break;
			case RETRY:
				deleteMessageMessage();
				break;
		}
	}

	private void getMessagesCallback(MessagesTaskResult result, BalloonGroup group) {
		switch (result) {
			case OK:
				// The adapter is built once, from the first successful group. Header fields from
				// later polls are not applied to it.
				if (adapter == null) {
					listView.setAdapter(adapter = new MessageListAdapter(this, group.id,
							group.content, group.peerName, group.title));
				}
				BalloonTransfer[] bts = group.items;
				// Items are replaced only when the newest id changes, so a poll with nothing new
				// leaves the list as is. An empty result empties a list that still shows items.
				if (bts.length == 0 ? !adapter.isEmpty() : !bts[bts.length - 1].getId().equals(lastMessageId)) {
					adapter.clear();
					for (BalloonTransfer bt : bts) {
						adapter.add(bt);
					}
					// Example: items ending in id b replace a list whose newest id was a, and b is
					// stored. The next poll that also ends in b changes nothing.
					lastMessageId = bts.length == 0 ? null : bts[bts.length - 1].getId();
				}
				break;
			case RETRY:
				loadMessages();
				break;
		}
	}

	private void sendMessageCallback(SendMessageTaskResult result) {
		switch (result) {
			case OK:
				// On success the input is emptied. A RETRY resends whatever text the box holds at
				// that moment.
				messageEdit.setText(null);
				break;
			case RETRY:
				sendMessage();
				break;
		}
	}

	final void loadMessages() {
		// Called by the timer, after a delete and on retries. The three ids come from the intent.
		new GetMessagesTask(this, this).execute(messageId, userId, balloonId);
	}

	private void sendMessage() {
		new SendMessageTask(this, this).execute(messageId, userId, balloonId, messageEdit.getText()
				.toString());
	}

	private void deleteMessageMessage() {
		new DeleteMessageMessageTask(this, this).execute(messageId);
	}

	private void deleteMessage() {
		new DeleteMessageTask(this, this).execute(pendingDeleteId);
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("私信");
		clickHandler.showBackButton();
		// This single menu entry, at index 0, is the clear-all action handled in
		// onClick(DialogInterface, int).
		clickHandler.setMenuItems(new String[] { "清空全部" }, true);
	}

	@Override
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.message_list_list);
		listView.setOnItemClickListener(this);
		messageEdit = (LimitedEditText) findViewById(R.id.message_message_edit);
		// Caps input at 100 characters and reports size changes to onSizeChanged.
		messageEdit.setLimit(100, this);
		((Switcher) findViewById(R.id.message_smiley_switcher)).bindEditText(messageEdit);
		counterText = (TextView) findViewById(R.id.message_text_counter_text);
		counterText.setText("0/100");
		ViewUtil.findAndBindClick(this, R.id.message_send_button, this);
	}

	@Override
	protected final void initData() {
		super.initData();
		refreshTimer = new Timer();
		// The first load runs at once, then every 5000 ms on the timer thread. RefreshTimerTask
		// hands each run to the main thread.
		refreshTimer.schedule(new RefreshTimerTask(this), 0, 5000);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// Both checks run on every click. A positive answer on the confirm dialog clears the
		// conversation, while entry 0 of the header menu only opens that confirm dialog.
		if (dialog == clearDialog && which == DialogInterface.BUTTON_POSITIVE) {
			deleteMessageMessage();
		}
		if (dialog == clickHandler.dialog && which == 0) {
			clearDialog = DialogHelper.showConfirmDialog(this, "清空全部", "确定要清空该会话？", this);
			clearDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.message_send_button:
				// Passing null validates every input, here only the message box, so blank text is
				// not sent.
				if (acceptView(null)) {
					sendMessage();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageId = getIntent().getStringExtra("ID");
		balloonId = getIntent().getStringExtra("BALLOON_ID");
		userId = getIntent().getStringExtra("USER_ID");
		setContentView(R.layout.messages);
	}

	@Override
	protected void onDestroy() {
		refreshTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == listView) {
			// Kept in a field because the popup reports only the chosen entry id.
			selectedMessage = adapter.getItem(position);
			ActionPopupMenu popupMenu = new ActionPopupMenu(this);
			popupMenu.addItem(new PopupMenuItem(1, "复制", ViewUtil
					.getDrawableById(R.drawable.popup_copy)));
			popupMenu.addItem(new PopupMenuItem(2, "删除", ViewUtil
					.getDrawableById(R.drawable.popup_delete)));
			popupMenu.setListener((PopupMenuListener) this);
			popupMenu.show(view);
		}
	}

	@Override
	public final void onEmptied() {
		// Do nothing.
	}

	@Override
	public final void onPopupItemSelected(ActionPopupMenu menu, int id) {
		// Values are copied before the field is cleared, so the chosen action still has them.
		String msgId = selectedMessage.getId();
		String content = selectedMessage.getName();
		selectedMessage = null;
		switch (id) {
			case 1:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				// Copies the value returned by getName as the message content.
				clipboard.setText(content);
				ToastUtil.showShortToast(this, "该消息内容已复制到剪贴板中");
				break;
			case 2:
				// Stored so that a RETRY in deleteMessageCallback deletes the same message.
				pendingDeleteId = msgId;
				deleteMessage();
				break;
		}
	}

	@Override
	public final boolean acceptView(View view) {
		boolean success = true;
		// A null view means check all inputs. Any other view is checked only if it is the message
		// box.
		if (view == null || view == messageEdit) {
			if (InputValidator.isBlank(messageEdit.getText())) {
				ToastUtil.showLongMessage(this, "私信内容不能为空");
				success = false;
			}
		}
		return success;
	}

	@Override
	public final void onSizeChanged(int left, int limit) {
		counterText.setText(left + "/" + limit);
		// The counter is shown only once the text runs past one line.
		counterText.setVisibility(messageEdit.getLineCount() > 1 ? View.VISIBLE : View.GONE);
	}
}
