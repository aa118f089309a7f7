/*
 * Shows the photo items passed in the launching intent in a swipeable pager, with a "current /
 * total" page counter, a back button and a menu whose single entry saves the shown photo. onCreate
 * copies the PHOTOS parcel array into PhotoDetailItemBean items, hands them to the pager adapter,
 * jumps to the INDEX extra and starts an AccessPhotoTask for that page. Each time a swipe settles,
 * the counter is refreshed and the task is started again for the new page. Saving runs
 * SavePhotoTask on the current item's URL, but only while external storage is mounted.
 * PhotoDetailItemBean is the parcelable item that carries each photo between screens.
 */
package cn.zaltavo.fragmentactivity.photo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.photo.adapter.PhotoDetailPagerAdapter;
import cn.zaltavo.callback.PagerChangeListener;
import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.fragmentactivity.BaseFragmentActivity;
import cn.zaltavo.middle.photo.bean.PhotoItemBean;
import cn.zaltavo.task.system.AccessPhotoTask;
import cn.zaltavo.task.system.PhotoTaskAction;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

/**
 * 图片详情。
 */
public class PhotoDetailActivity extends BaseFragmentActivity implements PagerChangeListener {

    /**
     * Items in pager order; page i shows item i, so getCurrentItem() indexes straight into this
     * array.
     */
    private PhotoDetailItemBean[] photoItems;
    private int initialIndex;

    private TextView currentPageText;
    private TextView totalPageText;

    private ViewPager photoPager;

    private AlertDialog moreDialog;

    /**
     * OK and ABORT leave things as they are; RETRY starts a fresh load for whichever page is on
     * screen now, which may not be the page that failed.
     */
    private void accessPhotoCallback(PhotoTaskAction action) {
        switch (action) {
        case OK:
            return;
        case ABORT:
            return;
        case RETRY:
            loadCurrentPhoto();
            break;
        }
    }

    /**
     * Reads the pager's current position, so it must run after the adapter and current item are
     * set in onCreate; each call builds a new task.
     */
    private void loadCurrentPhoto() {
        AccessPhotoTask accessPhoto = new AccessPhotoTask(this, this);
        accessPhoto.execute(photoItems[photoPager.getCurrentItem()].getPhotoUrl());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every parcel must be a PhotoDetailItemBean, or System.arraycopy
        // throws ArrayStoreException; a missing "PHOTOS" extra fails at parcels.length.
        Parcelable[] parcels = getIntent().getParcelableArrayExtra("PHOTOS");
        this.photoItems = new PhotoDetailItemBean[parcels.length];
        System.arraycopy(parcels, 0, this.photoItems, 0, parcels.length);

        // Zero-based page to open on; it defaults to the first page when INDEX is absent.
        this.initialIndex = getIntent().getIntExtra("INDEX", 0);

        setContentView(R.layout.photo_detail);

        ViewUtil.findAndBindClick(this, R.id.photo_detail_back_button, this);

        currentPageText = (TextView) findViewById(R.id.photo_detail_current_text);
        totalPageText = (TextView) findViewById(R.id.photo_detail_total_text);

        ViewUtil.findAndBindClick(this, R.id.photo_detail_more_button, this);

        photoPager = (ViewPager) findViewById(R.id.photo_detail_detail_pager);
        photoPager.setAdapter(new PhotoDetailPagerAdapter(getSupportFragmentManager(), photoItems));
        photoPager.setCurrentItem(initialIndex);
        photoPager.setOnPageChangeListener(this);

        // The counter is one-based: INDEX 0 shows "1", and with five items the total reads "5".
        currentPageText.setText(Integer.toString(initialIndex + 1));
        totalPageText.setText(Integer.toString(photoItems.length));

        loadCurrentPhoto();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int nextPage) {
        // 2 is ViewPager's SCROLL_STATE_SETTLING; because onPageScrolled and onPageSelected do
        // nothing, this is where the counter and the photo load follow a swipe.
        if (nextPage == 2) {
            currentPageText.setText(Integer.toString(photoPager.getCurrentItem() + 1));
            loadCurrentPhoto();
        }
    }

    @Override
    public final void onPageSelected(int value) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Other dialogs reach this handler too, but only clicks from the most recently built menu
        // dialog are acted on; index 0 is its only entry, "保存" (save).
        if (dialog == moreDialog) {
            switch (which) {
            case 0:
                // Saving needs mounted external storage; otherwise a long toast reports that no
                // storage card is present.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    SavePhotoTask savePhoto = new SavePhotoTask(this);
                    savePhoto.execute(this.photoItems[photoPager.getCurrentItem()].getPhotoUrl());
                } else {
                    ToastUtil.showLongMessage(this, "没有安装存储卡。");
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.photo_detail_back_button:
            onBackPressed();
            break;
        case R.id.photo_detail_more_button:
            // A new dialog is built on each tap and kept in moreDialog so that the dialog click
            // handler can recognise its clicks.
            moreDialog = DialogHelper.showListDialog(this, null, new String[] { "保存" }, this);
            moreDialog.show();

            break;
        }
    }

    /**
     * Parcelable description of one pager item: its URL, whether it is a PHOTO or a BALLOON, and
     * an optional caption.
     */
    public static class PhotoDetailItemBean implements Parcelable {

        private final PhotoType type;
        private final String photoUrl;
        private final String description;

        public static final Parcelable.Creator<PhotoDetailItemBean>
                CREATOR = new PhotoDetailItemBeanCreator();

        public PhotoDetailItemBean(PhotoItemBean photoItem) {
            photoUrl = photoItem.getPhotoUrl();
            type = PhotoType.PHOTO;
            description = photoItem.getDescription();
        }

        /**
         * Wraps a bare resource URI as a BALLOON item, which carries no description.
         */
        public PhotoDetailItemBean(String resUri) {
            photoUrl = resUri;
            type = PhotoType.BALLOON;
            description = null;
        }

        /**
         * Reads fields in the same order writeToParcel writes them (URL, type, then description);
         * changing one side without the other misreads the parcel.
         */
        public PhotoDetailItemBean(Parcel in) {
            photoUrl = in.readString();
            type = (PhotoType) in.readParcelable(PhotoType.class.getClassLoader());
            description = in.readString();
        }

        public final String getPhotoUrl() {
            return photoUrl;
        }

        public final PhotoType getType() {
            return type;
        }

        public final String getDescription() {
            return description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(photoUrl);
            dest.writeParcelable(type, flags);
            dest.writeString(description);
        }
    }
}
