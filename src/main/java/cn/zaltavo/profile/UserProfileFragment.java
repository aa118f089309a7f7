/*
 * Shows a user profile screen, either another user's (when a USER_ID argument is given) or,
 * without one, a layout that offers edit and settings buttons instead of a back button. onResume
 * starts GetUserDetailTask. getUserDetailCallback stores the returned NearbyPhoto in userDetail
 * and calls updateView, which binds the header, counters, photo grid, text fields and tags. For
 * another user, updateView also starts AccessUserTask and rebuilds the bottom action bar and
 * blacklist menu from the friend status. Clicks on counters, bottom buttons, grid cells and dialog
 * buttons route through onClick, onItemClick and the dialog onClick to other activities or to
 * friend and blacklist tasks.
 */
package cn.zaltavo.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.edit.EditProfileActivity;
import cn.zaltavo.activity.message.message.MessageActivity;
import cn.zaltavo.activity.misc.WebBrowserActivity;
import cn.zaltavo.activity.user.badges.BadgeListActivity;
import cn.zaltavo.activity.user.circle.CircleSummaryActivity;
import cn.zaltavo.activity.user.friend.AddFriendActivity;
import cn.zaltavo.activity.user.user.UserListActivity;
import cn.zaltavo.photo.adapter.PhotoGridAdapter;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.FriendStatus;
import cn.zaltavo.common.datatype.MaritalStatus;
import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.common.datatype.TextHolder;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.custom.widget.BottomButtons;
import cn.zaltavo.custom.widget.TagView;
import cn.zaltavo.base.BaseFragment;
import cn.zaltavo.fragmentactivity.gift.GiftListActivity;
import cn.zaltavo.fragmentactivity.gift.GiftShopActivity;
import cn.zaltavo.fragmentactivity.photo.PhotoDetailActivity;
import cn.zaltavo.fragmentactivity.photo.PhotoDetailActivity.PhotoDetailItemBean;
import cn.zaltavo.fragmentactivity.user.BalloonListActivity;
import cn.zaltavo.middle.gift.request.SendGiftRequest;
import cn.zaltavo.middle.nearby.bean.NearbyPhoto;
import cn.zaltavo.middle.photo.bean.PhotoItemBean;
import cn.zaltavo.task.friend.AddBlacklistTask;
import cn.zaltavo.task.friend.DeleteBlacklistTask;
import cn.zaltavo.task.friend.DeleteFriendResult;
import cn.zaltavo.task.friend.DeleteFriendTask;
import cn.zaltavo.task.friend.GetFriendsResult;
import cn.zaltavo.task.friend.ModifyFriendResult;
import cn.zaltavo.task.system.AccessUserTask;
import cn.zaltavo.task.system.UserTaskAction;
import cn.zaltavo.task.user.GetUserDetailTask;
import cn.zaltavo.task.user.UserTaskOutcome;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewFactory;
import cn.zaltavo.util.ViewUtil;
import cn.zaltavo.util.InputValidator;

import com.view.ViewHelper;

import java.util.ArrayList;

/**
 * Implementing ListItemClickListener lets this one instance serve as the listener for the counter
 * buttons, the photo grid, the bottom buttons and the dialogs, and each handler calls the
 * BaseFragment version first.
 */
public class UserProfileFragment extends BaseFragment implements ListItemClickListener {
    /**
     * Stays null when there is no USER_ID argument, which initHelper treats as the own-profile
     * layout; the value is passed as-is into every outgoing intent and task.
     */
    private String userId;
    /**
     * Null until the first detail callback stores it, so the handlers that read it depend on views
     * or buttons that only become active once updateView has run.
     */
    private NearbyPhoto userDetail;
    /**
     * Same array as userDetail.photoItems, kept so onItemClick can build the photo detail list.
     */
    private PhotoItemBean[] photos;

    private ImageView profilePhotoImage;
    private TextView  nameText;
    private TextView  levelText;
    private ImageView sexImage;
    private TextView  ageText;
    private TextView  relationshipText;
    private TextView  signatureText;
    private TextView  moneyButton;
    private TextView  balloonButton;
    private TextView  replyButton;
    private TextView  friendButton;
    private TextView  circleButton;
    private TextView  giftButton;
    private TextView  badgeButton;
    private TextView  photoText;
    private GridView  photoGrid;
    private PhotoGridAdapter photoAdapter;
    private TextView  hometownText;
    private TextView  schoolText;
    private TextView  professionText;
    private TagView   hobbyTags;
    private TagView   abilityTags;
    private BottomButtons bottomButtons;

    /**
     * Kept so the dialog onClick can tell the delete confirmation apart from helper.dialog by
     * reference.
     */
    private AlertDialog deleteFriendDialog;
    /**
     * Set only by updateView for another user's profile; it decides both the menu label and
     * whether menu item 0 adds or removes the blacklist entry.
     */
    private boolean     inBlacklist;

    @Override
    protected final void initViews() {
        profilePhotoImage = (ImageView) ViewUtil.findFragmentView(this, R.id.user_profile_photo_image);
        nameText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_name_text);
        levelText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_level_text);
        sexImage = (ImageView) ViewUtil.findFragmentView(this, R.id.user_profile_sex_image);
        ageText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_age_text);
        relationshipText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_relationship_text);

        signatureText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_signature_text);
        // findFragmentClickView also registers this fragment as the click listener, so each
        // counter reaches onClick under its own view id.
        moneyButton = (TextView) ViewUtil.findFragmentClickView(this, R.id.user_profile_money_button, this);
        balloonButton = (TextView) ViewUtil.findFragmentClickView(this, R.id.user_profile_balloon_button, this);
        replyButton = (TextView) ViewUtil.findFragmentClickView(this, R.id.user_profile_reply_button, this);
        friendButton = (TextView) ViewUtil.findFragmentClickView(this, R.id.user_profile_friend_button, this);
        circleButton = (TextView) ViewUtil.findFragmentClickView(this, R.id.user_profile_circle_button, this);
        giftButton = (TextView) ViewUtil.findFragmentClickView(this, R.id.user_profile_gift_button, this);
        badgeButton = (TextView) ViewUtil.findFragmentClickView(this, R.id.user_profile_badge_button, this);

        photoText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_photo_text);
        photoGrid = (GridView) ViewUtil.findFragmentView(this, R.id.user_profile_photo_grid);
        // The adapter starts empty; updateView fills it with photo URLs plus null padding cells on
        // each load.
        photoGrid.setAdapter(photoAdapter = new PhotoGridAdapter(getActivity(), PhotoType.PHOTO));
        photoGrid.setOnItemClickListener(this);

        hometownText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_hometown_text);
        schoolText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_school_text);
        professionText = (TextView) ViewUtil.findFragmentView(this, R.id.user_profile_profession_text);
        hobbyTags = (TagView) ViewUtil.findFragmentView(this, R.id.user_profile_hobby_flow_layout);
        abilityTags = (TagView) ViewUtil.findFragmentView(this, R.id.user_profile_ability_flow_layout);
        bottomButtons = (BottomButtons) ViewUtil.findFragmentView(this, R.id.user_profile_bottom_buttons_custom);
    }

    @Override
    protected final void initHelper() {
        // Runs the base setup first so helper is ready before the header layouts are changed.
        super.initHelper();

        // A given user id means someone else's profile: a back button and an emptied right header.
        // Otherwise the left header gets a text button whose id argument 2 pairs with case 2 in
        // onClick, plus a settings button.
        if (userId != null) {
            helper.showBackButton();
            helper.getCleanLayout(R.id.header_right);
        } else {
            ViewGroup group = helper.getCleanLayout(R.id.header_left);
            TextView view = ViewFactory.createTextButton(helper.owner, helper.activity, 2, "编辑", false);
            group.addView(view);

            helper.addSettingButton();
        }
    }

    private void requestUserDetail() {
        // The fetch runs asynchronously, and it is issued on every onResume and again after a
        // blacklist change succeeds.
        new GetUserDetailTask(this, getActivity()).execute(userId);
    }

    private void getUserDetailCallback(UserTaskOutcome result) {
        // Forwards a null detail, so a RETRY outcome only re-requests and any outcome other than
        // SELF or OK is ignored.
        getUserDetailCallback(result, null);
    }

    private void getUserDetailCallback(UserTaskOutcome result, NearbyPhoto userDetail) {
        // SELF and OK both store the detail and redraw, but only OK passes false, which makes
        // updateView start the access task and build the friend actions. RETRY issues the same
        // fetch again with no attempt counter.
        switch (result) {
            case SELF:
                this.userDetail = userDetail;
                updateView(true);
                break;
            case RETRY:
                requestUserDetail();
                break;
            case OK:
                this.userDetail = userDetail;
                updateView(false);
                break;
            default:
                break;
        }
    }

    private void deleteFriendCallback(ModifyFriendResult result) {
        // Only shows a toast; the bottom bar keeps its friend buttons until the profile is fetched
        // again, for example on the next onResume.
        switch (result) {
            case OK:
                ToastUtil.showShortToast(getActivity(), "好友删除成功");
                break;
            default:
                break;
        }
    }

    /**
     * Fetching again on success lets updateView recompute inBlacklist, the menu label and the
     * bottom bar.
     */
    private void deleteBlacklistCallback(GetFriendsResult result) {
        switch (result) {
            case OK:
                ToastUtil.showShortToast(getActivity(), "移出黑名单成功");
                requestUserDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Same refresh as removing from the blacklist, so the menu label flips after a successful add.
     */
    private void addBlacklistCallback(DeleteFriendResult result) {
        switch (result) {
            case OK:
                ToastUtil.showShortToast(getActivity(), "加入黑名单成功");
                requestUserDetail();
                break;
            default:
                break;
        }
    }

    private void accessUser() {
        // Called from updateView for another user's profile, and again from accessUserCallback
        // each time the outcome is RETRY.
        new AccessUserTask(this, getActivity()).execute(userId);
    }

    private void accessUserCallback(UserTaskAction result) {
        switch (result) {
            case RETRY:
                accessUser();
                break;
            default:
                break;
        }
    }

    /**
     * Passing self as true skips the access task and the bottom bar and menu rebuild. Passing
     * false does both. userDetail and its photoItems array must be non-null.
     */
    private void updateView(boolean self) {
        if (!self) {
            accessUser();
        }

        PhotoLoader.loadUserPhoto(presenter.a(profilePhotoImage), userDetail.userId);
        // The name line shows the photoId field, and the gift and add-friend intents send that
        // same field as the user name.
        nameText.setText(userDetail.photoId);
        levelText.setText(Integer.toString(userDetail.level));
        // Made visible first because an earlier UNKNOWN load may have hidden it.
        sexImage.setVisibility(View.VISIBLE);
        switch (userDetail.sex) {
            case MALE:
                sexImage.setImageResource(R.drawable.sex_male);
                break;
            case FEMALE:
                sexImage.setImageResource(R.drawable.sex_female);
                break;
            case UNKNOWN:
                sexImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // An age of -1 means none: null clears the text. Any other value, for example 25, shows
        // the number followed by the age suffix.
        ageText.setText(userDetail.age == -1 ? null : userDetail.age + "岁");
        MaritalStatus maritalStatus = userDetail.relationship;
        // A null relationship leaves the previous text in place instead of clearing it.
        if (maritalStatus != null) {
            relationshipText.setText(maritalStatus.label);
        }

        signatureText.setText(userDetail.signature);

        moneyButton.setText(Integer.toString(userDetail.moneyNumber));
        balloonButton.setText(Integer.toString(userDetail.balloonNumber));
        replyButton.setText(Integer.toString(userDetail.replyNumber));
        friendButton.setText(Integer.toString(userDetail.friendNumber));
        circleButton.setText(Integer.toString(userDetail.circleNumber));
        giftButton.setText(Integer.toString(userDetail.giftNumber));
        badgeButton.setText(Integer.toString(userDetail.badgeNumber));

        photos = userDetail.photoItems;
        // Exactly one of the empty-photos text and the grid is visible.
        photoText.setVisibility(photos.length == 0 ? View.VISIBLE : View.GONE);
        photoGrid.setVisibility(photos.length > 0 ? View.VISIBLE : View.GONE);
        // Cleared first so each reload replaces the grid contents instead of appending to them.
        photoAdapter.clear();
        for (PhotoItemBean photoItemBean : photos) {
            photoAdapter.add(photoItemBean.getPhotoUrl());
        }
        // pad the grid with empty cells
        for (int index = 0; index < (8 - photos.length) % 4; index++) {
            // Fills out the last row of four. With 1 photo, (8-1)%4 = 3 nulls make 4 cells; with 4
            // photos, 0 are added; with 6, 2 are added. From 9 photos up the Java remainder is
            // zero or negative (9 gives -1), so no cells are added.
            photoAdapter.add(null);
        }

        String hometown = userDetail.hometown;
        // A blank or missing value shows the placeholder text instead.
        hometownText.setText(InputValidator.isEmpty(hometown) ? "(无)" : hometown);
        String school = userDetail.school;
        schoolText.setText(InputValidator.isEmpty(school) ? "(无)" : school);
        TextHolder professionHolder = userDetail.profession;
        // The profession comes wrapped in a TextHolder that may itself be null.
        String profession = professionHolder != null ? professionHolder.text : null;
        professionText.setText(InputValidator.isEmpty(profession) ? "(无)" : profession);
        hobbyTags.setTags(userDetail.hobbies);
        abilityTags.setTags(userDetail.abilities);

        if (!self) {
            FriendStatus friendStatus = userDetail.friendRelation;
            // Only non-blacklisted states rebuild the bottom bar. A blacklisted user gets just the
            // menu entry.
            bottomButtons.removeAllViews();
            if (friendStatus == FriendStatus.BLACKLIST) {
                inBlacklist = true;
            } else {
                inBlacklist = false;
                // Buttons appear in the order they are added. NOT gives add-friend then gift. WAIT
                // gives a waiting button with id 0 and no listener, then gift. FRIEND gives gift,
                // message and delete. Any other non-blacklist status gets only the gift button.
                // Ids 3 to 6 are matched in onClick.
                if (friendStatus == FriendStatus.NOT) {
                    bottomButtons.addButton(getActivity(), R.drawable.bottom_button_add_friend, "加为好友", 6, this);
                }
                if (friendStatus == FriendStatus.WAIT) {
                    bottomButtons.addButton(getActivity(), R.drawable.bottom_button_add_friend, "等待同意", 0, null);
                }
                bottomButtons.addButton(getActivity(), R.drawable.bottom_button_gift_send, "赠送礼物", 3, this);
                if (friendStatus == FriendStatus.FRIEND) {
                    bottomButtons.addButton(getActivity(), R.drawable.bottom_button_balloon_message, "发送私信", 4, this);
                    bottomButtons.addButton(getActivity(), R.drawable.bottom_button_delete, "删除好友", 5, this);
                }
            }
            // One-item menu whose label follows inBlacklist; the dialog onClick maps which 0 on
            // helper.dialog to the add or remove task.
            helper.setMenuItems(new String[] {inBlacklist ? "移除黑名单" : "加入黑名单"}, false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If there are no arguments or no USER_ID key, userId stays null and the own-profile
        // layout is used.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getString("USER_ID");
        }

        View view = inflater.inflate(R.layout.user_profile, container, false);
        // presenter wraps the inflated view; updateView passes the avatar image through it.
        presenter = new ViewHelper(getActivity(), view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not just once, lets changes made in screens opened from here
        // appear when the user returns.
        requestUserDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Context context = getActivity();

        switch (v.getId()) {
            case R.id.user_profile_money_button: // 圈币规则
                startActivity(new Intent(context, WebBrowserActivity.class)
                        .putExtra("URL", "http://www.app.example/mobile/quanbi.action?strId="
                                + AppConfig.getUserId())
                        .putExtra("TITLE", "圈币规则"));
                break;
            case R.id.user_profile_balloon_button: // 气球列表
                startActivity(new Intent(context, BalloonListActivity.class)
                        .putExtra("USER_ID", userId)
                        .putExtra("TYPE", 0));
                break;
            case R.id.user_profile_reply_button: // 回复列表
                startActivity(new Intent(context, BalloonListActivity.class)
                        .putExtra("USER_ID", userId)
                        .putExtra("TYPE", 1));
                break;
            case R.id.user_profile_friend_button: // 好友列表
                startActivity(new Intent(context, UserListActivity.class)
                        .putExtra("USER_ID", userId));
                break;
            case R.id.user_profile_circle_button: // 圈子
                // && binds tighter than ||. The circle screen opens for a null userId whatever the
                // count, or for another user only once loaded with at least one circle. Another
                // user with 0 circles gets no reaction.
                if (userDetail != null && userDetail.circleNumber > 0 || userId == null) {
                    startActivity(new Intent(context, CircleSummaryActivity.class)
                            .putExtra("USER_ID", userId));
                }
                break;
            case R.id.user_profile_gift_button: // 礼物墙
                startActivity(new Intent(context, GiftListActivity.class)
                        .putExtra("USER_ID", userId));
                break;
            case R.id.user_profile_badge_button: // 徽章墙
                startActivity(new Intent(context, BadgeListActivity.class)
                        .putExtra("USER_ID", userId));
                break;
            // The edit button from initHelper exists only on the own-profile layout.
            case 2: // 编辑
                startActivity(new Intent(context, EditProfileActivity.class));
                break;
            // userDetail is non-null here because this button is added only by updateView after a
            // detail has been stored.
            case 3: { // 赠送礼物
                SendGiftRequest request = new SendGiftRequest();
                request.setRecipientId(userId);
                startActivity(new Intent(context, GiftShopActivity.class)
                        .putExtra("REQUEST", request)
                        .putExtra("USERNAME", userDetail.photoId));
                break;
            }
            case 4: // 发送私信
                startActivity(new Intent(context, MessageActivity.class).putExtra("USER_ID", userId));
                break;
            case 5: // 删除好友
                // The dialog is kept so the dialog onClick can match it; DeleteFriendTask starts
                // only from its positive button.
                deleteFriendDialog = DialogHelper.showConfirmDialog(context, "删除好友", "是否确定要删除该好友？", this);
                deleteFriendDialog.show();
                break;
            // Passes userId, the profile's photoId field as the name and its userId field as the
            // photo name.
            case 6: // 加为好友
                startActivity(new Intent(context, AddFriendActivity.class)
                        .putExtra("USER_ID", userId)
                        .putExtra("USER_NAME", userDetail.photoId)
                        .putExtra("USER_PHOTO_NAME", userDetail.userId));
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the real photo count are the null padding cells added by updateView
        // and are ignored. Each PhotoItemBean is wrapped in a PhotoDetailItemBean and sent as an
        // array, with the tapped position as INDEX.
        if (parent == photoGrid && position < userDetail.photoItems.length) {
            ArrayList<PhotoDetailItemBean> photoDetailItemBeans = new ArrayList<PhotoDetailItemBean>(userDetail.photoItems.length);
            for (PhotoItemBean photoItemBean : photos) {
                photoDetailItemBeans.add(new PhotoDetailItemBean(photoItemBean));
            }
            startActivity(new Intent(getActivity(), PhotoDetailActivity.class)
                    .putExtra("PHOTOS", photoDetailItemBeans.toArray(new PhotoDetailItemBean[photoDetailItemBeans.size()]))
                    .putExtra("INDEX", position));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The base handler runs first. Both checks below compare by reference, so a click from any
        // other dialog matches neither.
        super.onClick(dialog, which);

        if (dialog == deleteFriendDialog) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    // Only the confirm button starts the deletion; any other button does nothing.
                    new DeleteFriendTask(this, getActivity()).execute(userId);
                    break;
                default:
                    break;
            }
        }
        if (dialog == helper.dialog) {
            switch (which) {
                case 0:
                    // Menu item 0 toggles the entry: remove when blacklisted, add otherwise. Each
                    // result, on success, triggers a new fetch.
                    if (inBlacklist) {
                        new DeleteBlacklistTask(this, getActivity()).execute(userId);
                    } else {
                        new AddBlacklistTask(this, getActivity()).execute(userId);
                    }
                default:
                    break;
            }
        }
    }
}
