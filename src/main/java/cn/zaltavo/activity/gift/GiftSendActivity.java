/*
 * Screen for sending a chosen gift. onCreate reads the SendGiftRequest, the recipient name and the
 * GiftItemBean from extras, and initViews shows the gift and prefills a 50-character comment with
 * its default text. When the header confirm button is pressed, the comment is checked for
 * blankness. The request is then filled with the comment, the spinner's permission and the
 * anonymous flag, and passed to SendGiftTask. sendGiftCallback reports a lack of coins, or on OK
 * returns RESULT_OK and closes.
 */
package cn.zaltavo.activity.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.common.datatype.GiftType;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.custom.widget.smiley.Switcher;
import cn.zaltavo.middle.gift.bean.GiftItemBean;
import cn.zaltavo.middle.gift.request.SendGiftRequest;
import cn.zaltavo.task.gift.GiftPurchaseResult;
import cn.zaltavo.task.gift.SendGiftTask;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

/**
 * 礼物赠送页面
 */
public class GiftSendActivity extends BaseActivity implements ViewCallback {

	/**
	 * Changed in place by onClick, which adds the message, gift type and anonymity before sending.
	 */
	private SendGiftRequest request;
	/**
	 * Used in initViews, so onCreate must set this field and gift before initViews runs.
	 */
	private String receiverName;
	// 礼品类
	private GiftItemBean gift;
	private TextView counterText;
	private LimitedEditText commentEdit;
	private Spinner permissionSpinner;
	private CheckBox anonymousCheckBox;

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("赠送礼物");
		clickHandler.showBackButton();
		clickHandler.setConfirmText("送礼");
	}

	@Override
	public final void onSizeChanged(int current, int max) {
		// Shows the current length over a fixed 50, matching the limit set in initViews; for
		// example, 7 characters gives "7/50".
		counterText.setText(new StringBuilder().append(current).append("/").append(50).toString());
	}

	@Override
	public final boolean acceptView(View view) {
		boolean accept = true;
		// A null view means check every field, as onClick does before sending; otherwise the
		// comment is checked only when it is the view given.
		if (view == null || view == commentEdit) {
			// 检测是否为空
			if (InputValidator.isBlank(commentEdit.getText())) {
				// The toast names the problem, and returning false stops the send.
				ToastUtil.showLongMessage(this, "赠言不能为空");
				accept = false;
			}
		}
		return accept;
	}

	@Override
	protected final void initViews() {
		((TextView) findViewById(R.id.gift_send_receiver_text)).setText("送给" + receiverName + "的礼物：");
		counterText = (TextView) findViewById(R.id.gift_send_text_counter_text);
		counterText.setText("0/50");
		((ImageView) findViewById(R.id.gift_send_gift_photo_image))
				.setImageResource(getResources().getIdentifier(gift.getPhotoName(), "drawable", "cn.zaltavo"));
		((TextView) findViewById(R.id.gift_send_gift_name_text)).setText(gift.getName());
		((TextView) findViewById(R.id.gift_send_gift_price_text)).setText(Integer.toString(gift.getPrice()));
		commentEdit = (LimitedEditText) findViewById(R.id.gift_send_comment_edit);
		commentEdit.setLimit(50, this);
		commentEdit.setText(gift.getDefaultComment());
		permissionSpinner = (Spinner) findViewById(R.id.gift_send_permission_spinner);
		anonymousCheckBox = (CheckBox) findViewById(R.id.gift_send_mistery_checkbox);
		((Switcher) findViewById(R.id.gift_send_smiley_switcher)).bindEditText(commentEdit);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// header right button
		case -2147483645:
			if (acceptView(null)) {
				request.setMessage(commentEdit.getText().toString());
				// The spinner's zero-based position goes to GiftType.fromValue, so the item order
				// must match the type values.
				request.setGiftType(GiftType.fromValue(permissionSpinner.getSelectedItemPosition()));
				request.setAnonymous(anonymousCheckBox.isChecked());
				new SendGiftTask(this, this).execute(request);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		request = getIntent().getParcelableExtra("REQUEST");
		receiverName = getIntent().getStringExtra("USERNAME");
		gift = getIntent().getParcelableExtra("GIFT");
		setContentView(R.layout.gift_send);
	}

	/**
	 * 赠送礼品后进行回调
	 */
	private void sendGiftCallback(GiftPurchaseResult result) {
		// Only these two results are handled; any other result shows no message and the screen
		// stays open.
		switch (result) {
		case INSUFFICIENT_MONEY:
			ToastUtil.showLongMessage(this, "金币不足,无法购买礼品");
			break;
		case OK:
			ToastUtil.showLongMessage(this, "礼物赠送成功");
			// RESULT_OK tells the calling activity that the gift was sent.
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
}
