/*
 * Base for the app's activities, which builds shared screen plumbing when a layout is set. The
 * setContentView override inflates the layout, creates the helper and the header bar, and then
 * calls initHandler, initViews and initData in that order, so subclass hooks always find their
 * views inflated. onResume and onPause bracket Frontia page-view statistics under pageName and
 * mark or clear the application's initialized flag. View clicks and dialog clicks are passed to
 * the header bar. At the task root, Back asks for confirmation before finishing.
 */
package cn.zaltavo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.util.HeaderBar;

import com.baidu.frontia.Frontia;

public abstract class BaseActivity extends Activity implements ClickDialogListener {

    protected HeaderBar clickHandler;

    protected com.a.a_2 helper;

    private AlertDialog exitDialog;

    /**
     * Runs from setContentView right after clickHandler is created; before that clickHandler is
     * null, so overrides must not be called earlier.
     */
    protected void initHandler() {
        this.clickHandler.addLogo();
    }

    protected void initData() {
    }

    protected abstract void initViews();

    @Override
    protected void onPause() {
        // Pairs with markInitialized in onResume, so the flag is set only while an activity of
        // this type is in the foreground.
        ZaltaVoApplication.clearInitialized();

        Frontia.getStatistics().pageviewEnd(this, pageName);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Frontia.getStatistics().pageviewStart(this, pageName);

        ZaltaVoApplication.markInitialized();
    }

    /**
     * Label reported to Frontia in both onResume and onPause; subclasses should set it before the
     * first onResume so the start and end events match.
     */
    public String pageName;

    /**
     * 当按下Back键时，如果不是根Activity，则直接关闭，否则弹出退出确认对话框
     */
    @Override
    public void onBackPressed() {
        if (!isTaskRoot()) {
            super.onBackPressed();
        } else {
            // This activity is the dialog's listener, so its buttons arrive in
            // onClick(DialogInterface, int) below.
            this.exitDialog = DialogHelper.showConfirmDialog(this, "提示", "是否要退出程序？", this);
            this.exitDialog.show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickHandler.onDialogItemClick(dialog, which);
        if (dialog == this.exitDialog && which == DialogInterface.BUTTON_POSITIVE) {
            // Calls the superclass method directly, because this class's override would show the
            // dialog again while the activity is still the task root.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        this.clickHandler.onHeaderClick(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Created only after super.setContentView, so the helper and the header bar are built
        // against the inflated layout.
        this.helper = new com.a.a_2(this);

        this.clickHandler = new HeaderBar(this, this);

        this.initHandler();

        this.initViews();

        this.initData();
    }
}
