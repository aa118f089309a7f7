/*
 * Shows one gift from the "GIFT_BEAN" extra, with "IS_MINE" and "IS_SEND" choosing the title,
 * whether the image and price are hidden, and which actions appear. For a received gift, initData
 * first starts AccessGiftTask, which runs again whenever its callback reports RETRY. When the
 * viewer opens a gift they received, a bottom bar offers two actions. Delete runs DeleteGiftTask
 * and finishes on OK, and return gift opens GiftShopActivity with a prefilled SendGiftRequest.
 * Tapping the sender image of a non-anonymous received gift opens that user's profile.
 */
package cn.zaltavo.activity.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.custom.widget.BottomButtons;
import cn.zaltavo.fragmentactivity.gift.GiftShopActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.middle.gift.bean.GiftsOfUserReceivedItemBean;
import cn.zaltavo.middle.gift.bean.GiftsOfUserSendItemBean;
import cn.zaltavo.middle.gift.request.SendGiftRequest;
import cn.zaltavo.task.gift.DeleteGiftResult;
import cn.zaltavo.task.gift.DeleteGiftTask;
import cn.zaltavo.task.system.AccessGiftTask;
import cn.zaltavo.task.system.GiftTaskAction;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 礼物详情页面
 */
public class GiftDetailActivity extends BaseActivity {

	/**
	 * Read in onCreate; initData calls its getters without a null check, so the extra must be
	 * present.
	 */
	private GiftsOfUserSendItemBean gift;
	// 是否是"我"的礼物
	private boolean isMine;
	// 是否是已发出的礼物
	private boolean isSend;

	private TextView receiverText;
	private ImageView giftImage;
	private TextView nameText;
	private TextView priceText;
	private TextView commentText;
	private TextView senderText;
	private TextView dateText;
	private ImageView senderImage;
	private BottomButtons bottomButtons;

	@Override
	protected final void initHandler() {
		clickHandler.setTitle(isMine ? "我的礼物" : "TA的礼物");
		clickHandler.showBackButton();
		clickHandler.hideView(R.id.header_right);
	}

	@Override
	protected final void initViews() {
		receiverText = (TextView) findViewById(R.id.gift_detail_receiver_text);
		giftImage = (ImageView) findViewById(R.id.gift_detail_gift_image);
		nameText = (TextView) findViewById(R.id.gift_detail_name_text);
		priceText = (TextView) findViewById(R.id.gift_detail_price_text);
		commentText = (TextView) findViewById(R.id.gift_detail_comment_text);
		senderText = (TextView) findViewById(R.id.gift_detail_sender_text);
		dateText = (TextView) findViewById(R.id.gift_detail_date_text);
		senderImage = (ImageView) findViewById(R.id.gift_detail_sender_image);
		bottomButtons = (BottomButtons) findViewById(R.id.gift_detail_bottom_buttons_custom);
	}

	@Override
	protected final void initData() {
		super.initData();
		if (gift instanceof GiftsOfUserReceivedItemBean) {
			// 已收到的礼物则执行访问任务
			accessGift();
		}
		// A null getSenderAvatar marks the gift as anonymous: it gets generic sender text, no
		// photo and no profile link.
		final boolean isAnonymity = gift.getSenderAvatar() == null;
		// Another user's gift with count -1 is hidden: the "mistery" drawable, "神秘礼物" and "???"
		// replace the real image, name and price.
		final boolean isNotInfo = !isMine && gift.getCount() == -1;
		receiverText.setText("Dear " + gift.getSenderName() + "：");
		giftImage.setImageResource(getResources().getIdentifier(isNotInfo ? "mistery" : gift.getRecipient(), "drawable", "cn.zaltavo"));
		nameText.setText(isNotInfo ? "神秘礼物" : gift.getRecipientCode());
		priceText.setText(isNotInfo ? "???" : Integer.toString(gift.getCount()));
		commentText.setText(SmileyUtil.replaceSmileys("    " + gift.getGiftName()));
		senderText.setText(isAnonymity ? "一个神秘人" : gift.getSenderAvatar());
		dateText.setText(new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(gift.getSendTime()));
		PhotoLoader.loadUserPhoto(helper.a(senderImage), isAnonymity ? null : gift.getReceiverAvatar());
		// Passing null clears any listener, so the image is clickable only when the profile case
		// in onClick can read getMessage.
		senderImage.setOnClickListener(gift instanceof GiftsOfUserReceivedItemBean && !isAnonymity ? this : null);
		// The cast below assumes that a gift which is mine and not sent is a
		// GiftsOfUserReceivedItemBean; any other type would throw ClassCastException.
		if (isMine && !isSend) {
			// 底部菜单只出现在自己收到礼物时
			bottomButtons.removeAllViews();
			if (((GiftsOfUserReceivedItemBean) gift).getMessage() != null) {
				// 不是匿名送的才能回赠
				bottomButtons.addButton(this, R.drawable.bottom_button_gift_send, "回赠礼物", 1, this);
			}
			// The ids 1 (return gift) and 2 (delete) given here are the values onClick switches
			// on.
			bottomButtons.addButton(this, R.drawable.bottom_button_delete, "删除礼物", 2, this);
			bottomButtons.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// Reached only when initData set the listener, that is, for a non-anonymous received gift,
		// so the cast holds.
		case R.id.gift_detail_sender_image:
			// 点击礼物赠送者头像后跳转到用户详情页面
			startActivity(new Intent(this, UserProfileActivity.class).putExtra("USER_ID", ((GiftsOfUserReceivedItemBean) gift).getMessage()));
			break;
		case 2:
			// 删除礼物
			final String giftId = gift.getGiftId();
			new DeleteGiftTask(this, this).execute(giftId);
			break;
		case 1:
			// 回赠礼物
			final SendGiftRequest request = new SendGiftRequest();
			request.setRecipientId(((GiftsOfUserReceivedItemBean) gift).getMessage());
			// "REQUEST" and "USERNAME" are the same extra keys GiftSendActivity reads; at this
			// point the request carries only the recipient id.
			startActivity(new Intent(this, GiftShopActivity.class).putExtra("REQUEST", request).putExtra("USERNAME", gift.getSenderAvatar()));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gift = getIntent().getParcelableExtra("GIFT_BEAN");
		// Both flags default to false when absent, which gives the "TA的礼物" title and no bottom
		// bar.
		isMine = getIntent().getBooleanExtra("IS_MINE", false);
		isSend = getIntent().getBooleanExtra("IS_SEND", false);
		// The fields above are read first because initHandler and initData depend on them.
		setContentView(R.layout.gift_detail);
	}

	private void deleteGiftCallback(DeleteGiftResult result) {
		// Any result other than OK is ignored, leaving the page open without a message.
		switch (result) {
		case OK:
			ToastUtil.showShortToast(this, "删除成功");
			// Switching on the constant BACK always takes the finish branch.
			switch (GiftBackAction.BACK) {
			case BACK:
				finish();
				break;
			}
			break;
		}
	}

	private void accessGiftCallback(GiftTaskAction action) {
		switch (action) {
		// Each RETRY starts a new AccessGiftTask for the same gift id; other actions do nothing.
		case RETRY:
			accessGift();
			break;
		}
	}

	private void accessGift() {
		new AccessGiftTask(this, this).execute(gift.getGiftId());
	}
}
