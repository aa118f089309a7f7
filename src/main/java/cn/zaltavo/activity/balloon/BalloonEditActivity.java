/*
 * Edit screen for a new balloon's text and up to three pictures, before the user moves on to
 * BalloonTargetActivity to place it. The PostBalloonRequest comes in through the launching intent.
 * Picked image paths collect in pictureFiles next to their thumbnails in pictureAdapter, and the
 * confirm button is enabled by text length, balloon type and picture count. Confirming checks
 * input through acceptView(null), stores the trimmed text and starts the target screen with
 * request code 1. Its OK result carries the updated request back, and this screen passes it on to
 * its own caller. The picked image files are deleted both on that result and on cancel.
 */
package cn.zaltavo.activity.balloon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.PhotoPickActivity;
import cn.zaltavo.activity.PhotoSource;
import cn.zaltavo.adapter.common.PhotoGridAdapter;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.common.datatype.BalloonType;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.custom.widget.smiley.Switcher;
import cn.zaltavo.middle.balloon.request.PostBalloonRequest;
import cn.zaltavo.util.CommonUtil;
import cn.zaltavo.util.FlagHost;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewFactory;
import cn.zaltavo.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

public class BalloonEditActivity extends PhotoPickActivity implements ListItemClickListener, ViewCallback, FlagHost {

    /**
     * Request read from the "POST_BALLOON" extra. It is replaced by the target screen's returned
     * copy before being handed back to the caller.
     */
    private PostBalloonRequest postRequest;
    private GridView pictureGrid;
    private PhotoGridAdapter pictureAdapter;
    private LimitedEditText contentEdit;
    private TextView counterText;
    private TextView imageInfoText;
    /**
     * Picked image paths, kept in the same order as the thumbnails in pictureAdapter, so one index
     * removes the same picture from both.
     */
    private final LinkedList<String> pictureFiles = new LinkedList<String>();
    private AlertDialog cancelDialog;
    private AlertDialog sourceDialog;
    private AlertDialog deleteDialog;
    /**
     * Grid position chosen for deletion. It is set in onItemClick and reset to -1 once the delete
     * dialog is answered.
     */
    private int selectedIndex = -1;

    // Shows the picture grid only when pictures were picked
    private void getPhotoSourceOrdinals() {
        // With no pictures, the text field takes five lines and, for HAVE balloons, the hint about
        // required images shows. With pictures, the grid takes the space and the field shrinks to
        // three lines.
        if (pictureFiles.size() == 0) {
            pictureGrid.setVisibility(View.GONE);
            contentEdit.setLines(5);
            if (postRequest.getBalloonType() == BalloonType.HAVE) {
                imageInfoText.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (postRequest.getBalloonType() == BalloonType.HAVE) {
                imageInfoText.setVisibility(View.GONE);
            }
            contentEdit.setLines(3);
            pictureGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void initHandler() {
        clickHandler.setTitle("发气球");
        clickHandler.setBackText("取消");
        clickHandler.setConfirmText("下一步", false);
    }

    @Override
    public final void onSizeChanged(int length, int maxlength) {
        counterText.setText(length + "/" + maxlength);
        // Non-HAVE balloons need only text. HAVE balloons also need at least one picture, so text
        // without images keeps confirm disabled.
        if (postRequest.getBalloonType() != BalloonType.HAVE) {
            clickHandler.rightButton.setEnabled(length != 0);
        }
        else {
            clickHandler.rightButton.setEnabled(length != 0 && postRequest.getBalloonType() == BalloonType.HAVE && pictureFiles.size() != 0);
        }
    }

    @Override
    protected final void onImagePicked(String filePath) {
        pictureFiles.add(filePath);
        // Decodes the full file and scales it to a 60dp square thumbnail without filtering.
        pictureAdapter.add(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(filePath), CommonUtil.dpToPx(this, 60), CommonUtil.dpToPx(this, 60), false));
        getPhotoSourceOrdinals();
        // Repeats the onSizeChanged rule, because a new picture can meet the HAVE requirement
        // without any change to the text.
        if (postRequest.getBalloonType() != BalloonType.HAVE) {
            clickHandler.rightButton.setEnabled(!InputValidator.isBlank(contentEdit.getText()));
        }
        else {
            clickHandler.rightButton.setEnabled(!InputValidator.isBlank(contentEdit.getText()) && postRequest.getBalloonType() == BalloonType.HAVE && pictureFiles.size() != 0);
        }
    }

    @Override
    public final boolean acceptView(View view) {
        // A null view means the full check run on confirm; passing contentEdit checks only the
        // text, and any other view passes. Text is checked first, so empty text with no pictures
        // shows only the text message.
        if ((view == null || view == contentEdit) && InputValidator.isBlank(contentEdit.getText())) {
            ToastUtil.showLongMessage(this, "气球内容不能为空");
        }
        else if (view == null && postRequest.getBalloonType() == BalloonType.HAVE && pictureFiles.size() == 0) {
            ToastUtil.showLongMessage(this, "“我有”气球至少上传一张图片");
        }
        else {
            return true;
        }
        return false;
    }

    @Override
    protected final void initViews() {
        contentEdit = (LimitedEditText) findViewById(R.id.edit_balloon_content_edit);
        // Caps the text at 100 characters, matching the "0/100" counter set below, and sends
        // length changes to onSizeChanged.
        contentEdit.setLimit(100, this);

        pictureGrid = (GridView) findViewById(R.id.edit_balloon_picture_grid);
        pictureGrid.setAdapter(pictureAdapter = new PhotoGridAdapter(this));
        pictureGrid.setOnItemClickListener(this);

        imageInfoText = (TextView) findViewById(R.id.edit_balloon_image_info_text);

        counterText = (TextView) findViewById(R.id.edit_balloon_text_counter_text);
        counterText.setText("0/100");

        Switcher switcher = (Switcher) findViewById(R.id.edit_balloon_smiley_switcher);
        switcher.bindEditText(contentEdit);

        // The picture button is handled in onClick, which opens the source chooser.
        ViewUtil.findAndBindClick(this, R.id.edit_balloon_picture_image, this);
    }

    @Override
    protected final void initData() {
        super.initData();
        ViewFactory.showBalloonFlag(this, postRequest.getBalloonType());
        // The image hint starts visible for HAVE balloons, since no pictures exist yet.
        if (postRequest.getBalloonType() == BalloonType.HAVE) {
            imageInfoText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request code 1 is the one used when starting BalloonTargetActivity.
        case 1:
            if (resultCode == Activity.RESULT_OK) {
                // The files were passed to the target screen by path only and are no longer needed
                // once it reports success.
                for (String pictureFile : pictureFiles) {
                    (new File(pictureFile)).delete();
                }
                postRequest = data.getParcelableExtra("POST_BALLOON");
                setResult(Activity.RESULT_OK, new Intent().putExtra("POST_BALLOON", postRequest));
                finish();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once; a positive answer, handled in onClick(DialogInterface,
        // int), deletes the picked files and finishes.
        cancelDialog = DialogHelper.showConfirmDialog(this, "取消", "确认取消编辑？", this);
        cancelDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (dialog == cancelDialog && which == AlertDialog.BUTTON_POSITIVE) {
            for (String pictureFile : pictureFiles) {
                (new File(pictureFile)).delete();
            }
            finish();
        }

        if (dialog == sourceDialog) {
            // Item indexes follow the order of the list built in onClick(View): 0 for camera, 1
            // for album.
            if (which == 0) {
                launchPhotoSource(PhotoSource.CAMERA);
            }
            else if (which == 1) {
                launchPhotoSource(PhotoSource.ALBUM);
            }
        }
        else if (dialog == deleteDialog) {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                (new File(pictureFiles.get(selectedIndex))).delete();
                pictureFiles.remove(selectedIndex);
                pictureAdapter.remove(pictureAdapter.getItem(selectedIndex));
                getPhotoSourceOrdinals();
            }
            // Reset on any answer, so a dismissed dialog leaves no stale selection.
            selectedIndex = -1;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case -2147483645: // header right button
            if (acceptView(null)) {
                // The text is trimmed only here, after acceptView has already rejected blank
                // input.
                postRequest.setContent(contentEdit.getText().toString().trim());
                // The path list is copied into an ArrayList because putStringArrayListExtra takes
                // that type.
                startActivityForResult(new Intent(this, BalloonTargetActivity.class).putExtra("POST_BALLOON", postRequest).putStringArrayListExtra("PICTURE_FILE_LIST", new ArrayList<String>(pictureFiles)),
                        1);
            }
            break;
        case R.id.edit_balloon_picture_image:
            // Counting thumbnails caps the total at three before the chooser opens.
            if (pictureAdapter.getCount() >= 3) {
                ToastUtil.showShortToast(this, "您最多上传三张照片");
            }
            else {
                sourceDialog = DialogHelper.showListDialog(this, "请选择图片来源", new String[]{"从相机拍照", "从图库挑选"}, this);
                sourceDialog.show();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        postRequest = getIntent().getParcelableExtra("POST_BALLOON");

        pageName = "发气球-编辑";
        setContentView(R.layout.balloon_edit);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == pictureGrid) {
            // The dialog uses this activity as its listener, so its answer arrives in
            // onClick(DialogInterface, int) together with this index.
            selectedIndex = position;
            deleteDialog = DialogHelper.showConfirmDialog(this, "是否要删除该图片？", (CharSequence) null, this);
            deleteDialog.show();
        }
    }
}
