/*
 * Shows one balloon's detail with its replies and runs the actions on it: replying, liking,
 * closing, deleting, reporting and private messages. Your own balloon (IS_MINE) loads its detail
 * at once, while another user's balloon first starts locating and loads only after onLocation
 * supplies a point. Each successful detail load goes through bindDetail, which fills the views,
 * rebuilds the bottom buttons and replaces the reply list; older reply pages fetched through
 * loadOlder are appended instead. The activity is itself the listener for clicks, dialogs, the
 * reply popup, the text limit, reverse geocoding and pull-to-refresh, and the handlers tell
 * sources apart by view id or object reference. Each action starts a task, and the private
 * ...Callback methods handle the outcomes, where RETRY restarts the same request.
 */
package cn.zaltavo.activity.balloon;

import widget.popup.menu.ActionPopupMenu;
import widget.popup.menu.PopupMenuItem;
import widget.popup.menu.PopupMenuListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.adapter.common.ReplyAdapter;
import cn.zaltavo.activity.LocationActivity;
import cn.zaltavo.activity.message.message.MessageActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.callback.CompositeListener;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.custom.widget.BottomButtons;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.custom.widget.LocationButton;
import cn.zaltavo.custom.widget.smiley.Switcher;
import cn.zaltavo.photo.adapter.PhotoGridAdapter;
import cn.zaltavo.thirdpart.baidumap.search.PoiSearch;
import cn.zaltavo.thirdpart.baidumap.search.callback.SearchCallback;
import cn.zaltavo.util.FlagHost;
import cn.zaltavo.util.FormatUtil;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.SmileyUtil;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewFactory;
import cn.zaltavo.util.ViewUtil;
import cn.zaltavo.fragmentactivity.photo.PhotoDetailActivity;
import cn.zaltavo.fragmentactivity.photo.PhotoDetailActivity.PhotoDetailItemBean;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.middle.balloon.bean.BalloonDetailOtherBean;
import cn.zaltavo.middle.balloon.bean.BalloonDetailSelfBean;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;
import cn.zaltavo.balloon.task.AbortOutcome;
import cn.zaltavo.balloon.task.BalloonOutcome;
import cn.zaltavo.balloon.task.BasicOutcome;
import cn.zaltavo.balloon.task.CloseBalloonTask;
import cn.zaltavo.balloon.task.ActionOutcome;
import cn.zaltavo.balloon.task.DeleteBalloonTask;
import cn.zaltavo.balloon.task.RetryOutcome;
import cn.zaltavo.balloon.task.GetBalloonDetailOtherTask;
import cn.zaltavo.balloon.task.GetBalloonDetailSelfTask;
import cn.zaltavo.balloon.task.LikeBalloonTask;
import cn.zaltavo.balloon.task.LikeOutcome;
import cn.zaltavo.balloon.task.ReportBalloonTask;
import cn.zaltavo.task.reply.GetRepliesAction;
import cn.zaltavo.task.reply.GetRepliesTask;
import cn.zaltavo.task.reply.PostReplyAction;
import cn.zaltavo.task.reply.PostReplyTask;
import cn.zaltavo.task.reply.ReportReplyAction;
import cn.zaltavo.task.reply.ReportReplyTask;
import cn.zaltavo.task.system.AccessBalloonTask;
import cn.zaltavo.task.system.BalloonTaskAction;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every listener interface is implemented here, so a single onClick or onItemClick serves several
 * sources and must compare ids or references before acting.
 */
public class BalloonDetailActivity extends LocationActivity implements ListItemClickListener, ViewCallback, CompositeListener, FlagHost, SearchCallback, OnRefreshListener2<ListView> {
    /**
     * Filled from the detail's getTags() in bindDetail and read when a grid photo is tapped; the
     * grid is only shown once this has at least one entry.
     */
    private String[] photoUrls;
    /**
     * Set by onAddressResult after the reverse geocode started in bindDetail, so it is null if the
     * location button is tapped before that result arrives.
     */
    private String replyAddress;
    private AlertDialog closeDialog, deleteDialog, reportDialog;
    private ActionPopupMenu replyPopup;
    /**
     * True while an older page requested by loadOlder is pending; getRepliesCallback uses it to
     * choose append over replace.
     */
    private boolean loadingMore;
    private String lastReplyId;
    /**
     * Holds the tapped reply only between onItemClick and onPopupItemSelected, which reads its ids
     * and then clears it.
     */
    private ReplyItemBean selectedReply;
    /**
     * Target reply for postReply and reportReply; null means the reply goes to the balloon itself.
     */
    private String replyToId;
    private String balloonId;
    private boolean isMine;
    private ImageView balloonImage;
    private TextView statusText;
    private TextView usernameText;
    private TextView contentText;
    private GridView photoGrid;
    private PhotoGridAdapter photoAdapter;
    private LinearLayout commonCirclesLayout;
    private TextView commonCirclesText;
    private TextView timeText;
    private TextView likeText;
    private LocationButton locationButton;
    private TextView distanceText;
    private TextView replyCountText;
    private PullToRefreshListView repliesList;
    private ReplyAdapter repliesAdapter;
    private BottomButtons bottomButtons;
    private LinearLayout replyLayout;
    private LimitedEditText replyEdit;
    private TextView replyCounterText;
    /**
     * Stored by onLocation and sent with every GetBalloonDetailOtherTask, so a pull-to-refresh
     * reuses the last fix rather than locating again.
     */
    private GeoPoint location;
    private BalloonDetailSelfBean balloonDetail;

    @Override
    protected final void initHandler() {
        // isMine is read from the intent in onCreate, so the title depends on that extra.
        clickHandler.setTitle(isMine ? "我的气球" : "TA的气球");
        clickHandler.showBackButton();
        clickHandler.hideView(R.id.header_right);
    }

    @Override
    public final void onSizeChanged(int current, int total) {
        // Shows the current length against the limit, for example 37 characters gives "37/100".
        replyCounterText.setText(new StringBuilder(String.valueOf(current)).append("/").append(total).toString());
        // The counter only takes space once the text wraps past one line, which keeps a short
        // reply box compact.
        replyCounterText.setVisibility(replyEdit.getLineCount() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPopupItemSelected(ActionPopupMenu popupMenu, int item) {
        // The item numbers 1 to 4 match the PopupMenuItem ids built in onItemClick, where items 1
        // and 3 may be left out depending on balloon status and reply state.
        if (popupMenu == replyPopup) {
            String replyId = selectedReply.getReplyId();
            String userId = selectedReply.getUserId();
            // Cleared right after its ids are copied, so a later tap always starts from a fresh
            // selection.
            selectedReply = null;
            switch (item) {
                case 1:
                    // Reply and report both work on replyToId, so it is set before opening the box
                    // or sending the report.
                    replyToId = replyId;
                    showReplyBox();
                    break;
                case 2:
                    startActivity(new Intent(this, MessageActivity.class)
                            .putExtra("BALLOON_ID", balloonId)
                            .putExtra("USER_ID", userId));
                    break;
                case 3:
                    replyToId = replyId;
                    reportReply();
                    break;
                case 4:
                    startActivity(new Intent(this, UserProfileActivity.class)
                            .putExtra("USER_ID", userId));
                    break;
            }
        }
    }

    @Override
    public final void onAddressResult(MKAddrInfo info) {
        // The address from reverse geocoding is both shown on the button and passed on to
        // BalloonPlaceActivity.
        replyAddress = info.strAddr;
        locationButton.setText(info.strAddr);
    }

    @Override
    public final void onPoiResult(MKPoiResult result) {
    }

    @Override
    public final void onLocation(GeoPoint point, String address) {
        // Stored before loading, because loadOtherDetail sends this point with the request.
        location = point;
        super.onLocation(point, address);
        loadOtherDetail();
    }

    @Override
    public final boolean acceptView(View view) {
        // A null view means the whole form is checked, as the post button does; views other than
        // the reply field always pass.
        if (view == null || view == replyEdit) {
            if (InputValidator.isBlank(replyEdit.getText())) {
                ToastUtil.showLongMessage(this, "回复内容不能为空");
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void initViews() {
        balloonImage = (ImageView) ViewUtil.findAndBindClick(this, R.id.balloon_detail_balloon_or_photo_image, this);
        statusText = (TextView) findViewById(R.id.balloon_detail_status_text);
        usernameText = (TextView) findViewById(R.id.balloon_detail_username_text);
        contentText = (TextView) findViewById(R.id.balloon_detail_content_text);
        photoGrid = (GridView) findViewById(R.id.balloon_detail_photo_grid);
        // The grid and the reply list report taps to this activity, and onItemClick tells them
        // apart by the parent view.
        photoGrid.setAdapter(photoAdapter = new PhotoGridAdapter(this, PhotoType.BALLOON));
        photoGrid.setOnItemClickListener(this);
        commonCirclesLayout = (LinearLayout) findViewById(R.id.balloon_detail_common_circles);
        commonCirclesText = (TextView) findViewById(R.id.balloon_detail_common_circles_text);
        timeText = (TextView) findViewById(R.id.balloon_detail_time_text);
        likeText = (TextView) ViewUtil.findAndBindClick(this, R.id.balloon_detail_like_text, this);
        locationButton = (LocationButton) ViewUtil.findAndBindClick(this, R.id.balloon_detail_location_button, this);
        distanceText = (TextView) findViewById(R.id.balloon_detail_distance_text);
        replyCountText = (TextView) findViewById(R.id.balloon_detail_reply_text);
        repliesList = (PullToRefreshListView) findViewById(R.id.balloon_detail_replies_list);
        repliesList.setAdapter(repliesAdapter = new ReplyAdapter(this));
        // BOTH lets a pull from the top reload the detail (onRefresh) and a pull from the bottom
        // fetch older replies (loadOlder).
        repliesList.setMode(Mode.BOTH);
        repliesList.setOnItemClickListener(this);
        repliesList.setOnRefreshListener(this);
        bottomButtons = (BottomButtons) findViewById(R.id.balloon_detail_bottom_buttons_custom);
        replyLayout = (LinearLayout) findViewById(R.id.balloon_detail_reply);
        replyEdit = (LimitedEditText) findViewById(R.id.balloon_detail_reply_content_edit);
        // With a limit of 100 and this activity as the listener, onSizeChanged keeps the counter
        // below in step; the initial "0/100" text matches this limit.
        replyEdit.setLimit(100, this);
        ((Switcher) findViewById(R.id.balloon_detail_smiley_switcher)).bindEditText(replyEdit);
        replyCounterText = (TextView) findViewById(R.id.balloon_datail_text_counter_text);
        replyCounterText.setText("0/100");
        ViewUtil.findAndBindClick(this, R.id.balloon_datail_reply_post_button, this);
    }

    @Override
    protected final void initData() {
        super.initData();
        if (isMine) {
            loadSelfDetail();
        } else {
            // the other user's detail is loaded once the location arrives
            startLocating();
        }
    }

    @Override
    public final void onEmptied() {
    }

    @Override
    public final void onRefresh() {
        // A refresh reloads the whole detail, whose replies replace the list through bindDetail.
        if (isMine) {
            loadSelfDetail();
        } else {
            loadOtherDetail();
        }
    }

    @Override
    public final void loadOlder() {
        loadingMore = true;
        // Uses the last loaded reply as the paging cursor, for example "r42" when that is the
        // bottom item; an empty list sends null.
        lastReplyId = repliesAdapter.isEmpty() ? null : repliesAdapter.getItem(repliesAdapter.getCount() - 1).getReplyId();
        loadReplies();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The superclass handles the dialog first; each dialog field is replaced every time its
        // dialog is shown, so reference comparison matches the current one.
        super.onClick(dialog, which);
        if (dialog == closeDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                closeBalloon();
            }
        } else if (dialog == deleteDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteBalloon();
            }
        } else if (dialog == reportDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // The result arrives in reportBalloonCallback, which removes the report button.
                new ReportBalloonTask(this, this).execute(balloonId);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // ids 1 to 5 are the bottom buttons added in bindDetail()
            case 1:
                showReplyBox();
                break;
            case 2:
                closeDialog = DialogHelper.showConfirmDialog(this, "提示", "关闭气球？", this);
                closeDialog.show();
                break;
            case 3:
                deleteDialog = DialogHelper.showConfirmDialog(this, "提示", "删除气球？", this);
                deleteDialog.show();
                break;
            case 4:
                startActivity(new Intent(this, MessageActivity.class)
                        .putExtra("USER_ID", ((BalloonDetailOtherBean) balloonDetail).getTagTitle())
                        .putExtra("BALLOON_ID", balloonId));
                break;
            case 5:
                reportDialog = DialogHelper.showConfirmDialog(this, "提示", "确认举报气球？", this);
                reportDialog.show();
                break;
            case R.id.balloon_detail_balloon_or_photo_image:
                // Only another user's balloon shows a user photo here, so a tap on your own
                // balloon image does nothing.
                if (balloonDetail instanceof BalloonDetailOtherBean) {
                    startActivity(new Intent(this, UserProfileActivity.class)
                            .putExtra("USER_ID", ((BalloonDetailOtherBean) balloonDetail).getTagTitle()));
                }
                break;
            case R.id.balloon_detail_like_text:
                likeBalloon();
                break;
            case R.id.balloon_detail_location_button:
                startActivity(new Intent(this, BalloonPlaceActivity.class)
                        .putExtra("BALLOON_DETAIL", balloonDetail)
                        .putExtra("BALLOON_ADDRESS", replyAddress));
                break;
            case R.id.balloon_datail_reply_post_button:
                // Passing null runs the blank-content check before posting.
                if (acceptView(null)) {
                    postReply();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be present in the intent; IS_MINE defaults to false, which selects the
        // other-user path that needs a location.
        balloonId = getIntent().getStringExtra("BALLOON_ID");
        isMine = getIntent().getBooleanExtra("IS_MINE", false);
        pageName = "气球详情";
        setContentView(R.layout.balloon_detail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == photoGrid) {
            // Wraps every photo URL so the viewer can page through all of them, starting at the
            // tapped index.
            PhotoDetailItemBean[] photos = new PhotoDetailItemBean[photoUrls.length];
            for (int i = 0; i < photos.length; i++) {
                photos[i] = new PhotoDetailItemBean(photoUrls[i]);
            }
            startActivity(new Intent(this, PhotoDetailActivity.class)
                    .putExtra("PHOTOS", photos)
                    .putExtra("INDEX", position));
        } else if (parent == repliesList.getRefreshableView()) {
            // PullToRefreshListView counts its own header row in the position, so one is
            // subtracted to index the adapter.
            selectedReply = repliesAdapter.getItem(position - 1);
            // A blocked reply gets no popup; it can only be answered, and only while the balloon
            // is open.
            if (selectedReply.isBlocked()) {
                if (balloonDetail.getStatus() == BalloonStatus.OPEN) {
                    replyToId = selectedReply.getReplyId();
                    showReplyBox();
                }
            } else {
                replyPopup = new ActionPopupMenu(this);
                // Replying is offered only on open balloons, and reporting only for replies that
                // are not deleted.
                if (balloonDetail.getStatus() == BalloonStatus.OPEN) {
                    replyPopup.addItem(new PopupMenuItem(1, "回复", ViewUtil.getDrawableById(R.drawable.popup_reply)));
                }
                replyPopup.addItem(new PopupMenuItem(2, "私信", ViewUtil.getDrawableById(R.drawable.popup_message)));
                if (!selectedReply.isDeleted()) {
                    replyPopup.addItem(new PopupMenuItem(3, "举报", ViewUtil.getDrawableById(R.drawable.popup_report)));
                }
                replyPopup.addItem(new PopupMenuItem(4, "查看", ViewUtil.getDrawableById(R.drawable.popup_view)));
                replyPopup.setListener((PopupMenuListener) this);
                replyPopup.show(view);
            }
        }
    }

    private void accessBalloonCallback(BalloonTaskAction result) {
        // Only RETRY has an effect; other outcomes of the access request change nothing on screen.
        switch (result) {
            case RETRY:
                accessBalloon();
                break;
        }
    }

    private void closeBalloonCallback(ActionOutcome result) {
        switch (result) {
            // A closed balloon leaves this screen right away instead of rebinding.
            case OK:
                ToastUtil.showShortToast(this, "关闭成功");
                finish();
                break;
            case RETRY:
                closeBalloon();
                break;
        }
    }

    private void deleteBalloonCallback(RetryOutcome result) {
        switch (result) {
            // After deletion there is nothing left to show, so the activity finishes.
            case OK:
                ToastUtil.showShortToast(this, "删除成功");
                finish();
                break;
            case RETRY:
                deleteBalloon();
                break;
        }
    }

    private void showReplies(ReplyItemBean[] replies, boolean append) {
        // Replace mode clears the old rows first; append mode adds the new page after them.
        if (!append) {
            repliesAdapter.clear();
        }
        for (ReplyItemBean replie : replies) {
            repliesAdapter.add(replie);
        }
        // The empty view is inflated again on each call and shows only while the adapter has no
        // rows.
        repliesList.setEmptyView(ViewUtil.inflateLayout(this, R.layout.layout_emply_reply));
    }

    private void updateRefreshTime() {
        // Labels the last refresh with the current hour and minutes, for example 9:05 for a
        // refresh at 9:05.
        repliesList.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat("H:mm", Locale.CHINA).format(new Date()));
        // Ends the pull-to-refresh spinner; the detail and reply callbacks call this for every
        // outcome so the list never stays in the loading state.
        repliesList.onRefreshComplete();
    }

    private void loadSelfDetail() {
        new GetBalloonDetailSelfTask(this, this).execute(balloonId);
    }

    private void loadOtherDetail() {
        // location must already be set, which initData ensures by loading only from onLocation for
        // other users' balloons.
        new GetBalloonDetailOtherTask(this, this).execute(balloonId, location);
    }

    private void bindDetail() {
        // The access request is sent again on every bind, so each refresh repeats it.
        accessBalloon();
        BalloonStatus status = balloonDetail.getStatus();
        if (isMine) {
            switch (balloonDetail.getType()) {
                case WANT:
                    balloonImage.setImageResource(R.drawable.balloon_red);
                    break;
                case HAVE:
                    balloonImage.setImageResource(R.drawable.balloon_blue);
                    break;
                case SPEAK:
                    balloonImage.setImageResource(R.drawable.balloon_green);
                    break;
            }
        } else {
            // For another user's balloon the image shows a user photo loaded from the detail's
            // getAddress() value.
            PhotoLoader.loadUserPhoto(helper.findView(R.id.balloon_detail_balloon_or_photo_image), ((BalloonDetailOtherBean) balloonDetail).getAddress());
        }
        if (status == BalloonStatus.CLOSE) {
            statusText.setText("已关闭");
            statusText.setVisibility(View.VISIBLE);
        }
        if (!isMine) {
            // On other users' balloons the name line shows the detail's getContent() value.
            usernameText.setText(((BalloonDetailOtherBean) balloonDetail).getContent());
            usernameText.setVisibility(View.VISIBLE);
        }
        contentText.setText(SmileyUtil.replaceSmileys(balloonDetail.getTitle()));
        photoUrls = balloonDetail.getTags();
        if (photoUrls.length > 0) {
            photoAdapter.clear();
            for (String photoUrl : photoUrls) {
                photoAdapter.add(photoUrl);
            }
            photoGrid.setVisibility(View.VISIBLE);
        }
        ViewFactory.showBalloonFlag(this, balloonDetail.getType());
        if (!isMine) {
            commonCirclesText.setText(FormatUtil.formatBeanList(((BalloonDetailOtherBean) balloonDetail).getCircles()));
        } else {
            // INVISIBLE rather than GONE keeps the row's space so the layout does not shift.
            commonCirclesLayout.setVisibility(View.INVISIBLE);
        }
        timeText.setText(FormatUtil.formatRelativeDate(balloonDetail.getDate()));
        // The short-circuit keeps the cast from running on your own balloon, where liking is
        // always disabled.
        likeText.setEnabled(!isMine && !((BalloonDetailOtherBean) balloonDetail).isExpired());
        // The number in brackets is the detail's getRadius() value, for example "(12)".
        likeText.setText("(" + Integer.toString(balloonDetail.getRadius()) + ")");
        (new PoiSearch(this)).reverseGeocode(balloonDetail.getLocation());
        if (!isMine) {
            distanceText.setText(FormatUtil.formatDistance(((BalloonDetailOtherBean) balloonDetail).getDistance()));
        } else {
            distanceText.setVisibility(View.INVISIBLE);
        }
        replyCountText.setText("回复(" + Integer.toString(balloonDetail.getReplyCount()) + ")");
        showReplies(balloonDetail.getReplies(), false);
        // Buttons are rebuilt from scratch on every bind, so a refresh never leaves duplicates;
        // ids 1 to 5 follow the status and owner checks below.
        bottomButtons.removeAllViews();
        if (status == BalloonStatus.OPEN) {
            bottomButtons.addButton(this, R.drawable.bottom_button_balloon_reply, isMine ? "回复气球" : "回复", 1, this);
        }
        if (isMine) {
            if (status == BalloonStatus.OPEN) {
                bottomButtons.addButton(this, R.drawable.bottom_button_balloon_close, "关闭气球", 2, this);
            }
            bottomButtons.addButton(this, R.drawable.bottom_button_delete, "删除气球", 3, this);
        } else {
            bottomButtons.addButton(this, R.drawable.bottom_button_balloon_message, "私信", 4, this);
            // The report button, id 5, is left out when isUnlimited() is true, and
            // removeReportButton looks it up by that id.
            if (!((BalloonDetailOtherBean) balloonDetail).isUnlimited()) {
                bottomButtons.addButton(this, R.drawable.bottom_button_balloon_report, "举报", 5, this);
            }
        }
    }

    private void accessBalloon() {
        new AccessBalloonTask(this, this).execute(balloonId);
    }

    private void likeBalloonCallback(LikeOutcome result) {
        switch (result) {
            case OK:
                ToastUtil.showShortToast(this, "喜欢成功");
                // Shows the count from the last load plus one without reloading, for example
                // "(12)" becomes "(13)".
                likeText.setText("(" + Integer.toString(balloonDetail.getRadius() + 1) + ")");
                disableLikeButton();
                break;
            case RETRY:
                likeBalloon();
                break;
            // A like already recorded still disables the button, so the user cannot send it again.
            case ALREADY:
                ToastUtil.showShortToast(this, "您已经喜欢过该气球");
                disableLikeButton();
                break;
        }
    }

    private void loadReplies() {
        // A null lastReplyId asks for the first page; otherwise the page after that reply.
        new GetRepliesTask(this, this).execute(balloonId, lastReplyId);
    }

    private void likeBalloon() {
        new LikeBalloonTask(this, this).execute(balloonId);
    }

    private void disableLikeButton() {
        likeText.setEnabled(false);
    }

    private void showReplyBox() {
        // The reply box takes the place of the bottom buttons until a post succeeds.
        bottomButtons.setVisibility(View.GONE);
        replyLayout.setVisibility(View.VISIBLE);
    }

    private void postReplyCallback(PostReplyAction result) {
        switch (result) {
            case OK:
                // Clearing the target makes the next reply go to the balloon unless another reply
                // is picked.
                replyToId = null;
                replyLayout.setVisibility(View.GONE);
                replyEdit.setText(null);
                bottomButtons.setVisibility(View.VISIBLE);
                // Reloads the detail so the new reply and the updated count appear.
                onRefresh();
                break;
            case RETRY:
                postReply();
                break;
        }
    }

    private void postReply() {
        // Sends the balloon id, the target reply (null for the balloon itself) and the raw text.
        new PostReplyTask(this, this).execute(balloonId, replyToId, replyEdit.getText().toString());
    }

    private void closeBalloon() {
        new CloseBalloonTask(this, this).execute(balloonId);
    }

    private void reportBalloonCallback(BalloonOutcome result) {
        switch (result) {
            case OK:
                ToastUtil.showShortToast(this, "举报成功");
                // Both outcomes remove the button, since the balloon now counts as reported either
                // way.
                removeReportButton();
                break;
            case ALREADY:
                ToastUtil.showShortToast(this, "您已经举报过该气球");
                removeReportButton();
                break;
        }
    }

    private void reportReplyCallback(ReportReplyAction result) {
        switch (result) {
            // OK has no break, so after its toast it also runs the FAILED steps: the target is
            // cleared and the detail reloaded.
            case OK:
                ToastUtil.showShortToast(this, "举报成功");
            case FAILED:
                replyToId = null;
                onRefresh();
                break;
            case RETRY:
                reportReply();
                break;
        }
    }

    private void deleteBalloon() {
        new DeleteBalloonTask(this, this).execute(balloonId);
    }

    private void removeReportButton() {
        // Relies on the report button having id 5 as given in bindDetail; when it was never added,
        // the lookup finds nothing.
        bottomButtons.removeView(findViewById(5));
    }

    private void reportReply() {
        new ReportReplyTask(this, this).execute(replyToId);
    }

    private void getBalloonDetailOtherCallback(AbortOutcome result, BalloonDetailOtherBean detail) {
        // Only OK replaces balloonDetail; RETRY asks again, and any other outcome keeps the old
        // data on screen.
        if (result == AbortOutcome.OK) {
            balloonDetail = detail;
            bindDetail();
        } else if (result == AbortOutcome.RETRY) {
            loadOtherDetail();
        }
        updateRefreshTime();
    }

    private void getBalloonDetailSelfCallback(BasicOutcome result) {
        // Forwards with a null detail; the detail is only read when the result is OK.
        getBalloonDetailSelfCallback(result, null);
    }

    private void getBalloonDetailSelfCallback(BasicOutcome result, BalloonDetailSelfBean detail) {
        if (result == BasicOutcome.OK) {
            balloonDetail = detail;
            bindDetail();
        } else if (result == BasicOutcome.RETRY) {
            loadSelfDetail();
        }
        updateRefreshTime();
    }

    private void getRepliesCallback(GetRepliesAction result) {
        // Forwards with no replies; the array is only read for OK.
        getRepliesCallback(result, null);
    }

    /**
     * OK appends only when the request came from loadOlder(). RETRY leaves loadingMore set, so a
     * retried page still appends. lastReplyId is cleared because loadOlder() recomputes it from
     * the adapter every time.
     */
    private void getRepliesCallback(GetRepliesAction result, ReplyItemBean[] replies) {
        switch (result) {
            case OK:
                lastReplyId = null;
                showReplies(replies, loadingMore);
                loadingMore = false;
                break;
            case RETRY:
                loadReplies();
                break;
            case EMPTY:
                lastReplyId = null;
                loadingMore = false;
                ToastUtil.showShortToast(this, "没有更多回复");
                break;
        }
        updateRefreshTime();
    }
}
