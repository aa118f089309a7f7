/*
 * Runs the settings screen. It shows which Weibo, QQ and email accounts are bound, flips the
 * vibration and sound preferences, and opens the blacklist, password, email, about and help
 * screens. It also starts background tasks to check for updates, clear the cache and log out. The
 * result handlers translate a task's enum result through a lazily built static table of its
 * ordinals and switch on the small number found there; a constant missing from a table reads 0 and
 * matches no case. Settings reload on every resume unless a password change has started a logout,
 * and openLoginReceive turns a platform login intent into a bind request.
 */
package cn.zaltavo.activity.setting;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.activity.edit.EditEmailActivity;
import cn.zaltavo.activity.edit.EditPasswordActivity;
import cn.zaltavo.activity.misc.WebBrowserActivity;
import cn.zaltavo.activity.user.user.UserListActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.util.LoginHelper;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.middle.account.bean.AccountSettings;
import cn.zaltavo.middle.system.bean.PushMessage;
import cn.zaltavo.receiver.ReceiverTarget;
import cn.zaltavo.receiver.account.OpenLoginReceiver;
import cn.zaltavo.task.account.GetSettingsTask;
import cn.zaltavo.task.account.LogoutTask;
import cn.zaltavo.task.account.OpenBindTask;
import cn.zaltavo.task.account.SimpleTaskResult;
import cn.zaltavo.task.account.LogoutResult;
import cn.zaltavo.task.account.OpenBindResult;
import cn.zaltavo.task.common.UpgradeTask;
import cn.zaltavo.task.common.UpgradeTaskStatus;
import cn.zaltavo.task.system.CheckUpdateTask;
import cn.zaltavo.task.system.EmptyCacheTask;
import cn.zaltavo.task.system.CheckUpdateTaskAction;
import cn.zaltavo.task.system.EmptyCacheTaskAction;

public class SettingActivity extends BaseActivity implements ReceiverTarget {
    /**
     * Row for Weibo binding; its click listener is removed once the account is reported bound.
     */
    private LinearLayout weiboLayout;
    /** 微博状态文本 */
    private TextView weiboStatusText;
    /** 微博账号文本 */
    private TextView weiboAccountText;
    /**
     * Row for QQ binding; like the Weibo row, it stops reacting to clicks once bound.
     */
    private LinearLayout qqLayout;
    /** QQ状态文本 */
    private TextView qqStatusText;
    /** QQ账号文本 */
    private TextView qqAccountText;
    /**
     * Row for email binding; clicking it opens the email editor until the account is reported
     * bound.
     */
    private LinearLayout emailLayout;
    /** 邮箱状态文本 */
    private TextView emailStatusText;
    /** 邮箱账号文本 */
    private TextView emailAccountText;
    /** 邮箱地址 */
    private String email;
    /** 手机震动按钮 */
    private ImageView vibrationButton;
    /** 声音开关按钮 */
    private ImageView soundButton;
    /** 手机震动是否开启 */
    private boolean vibrationOn;
    /** 声音是否开启 */
    private boolean soundOn;
    /** Set once a password change starts the logout; the settings are then not reloaded. */
    private boolean loggingOut;
    /** 开放平台登录接收器 */
    private BroadcastReceiver openLoginReceiver;
    /** 绑定开放平台上的类型 */
    private int platform;
    /**
     * Lookup tables indexed by enum ordinal, filled on first use by the matching getter and then
     * shared by all instances; each entry holds the case number its handler switches on.
     */
    private static int[] bindResultOrdinals;
    private static int[] getSettingsResultOrdinals;
    private static int[] checkUpdateResultOrdinals;
    private static int[] upgradeResultOrdinals;
    private static int[] emptyCacheResultOrdinals;
    private static int[] logoutResultOrdinals;
    /** 退出程序对话框 */
    private AlertDialog exitDialog2;

    /**
     * Binds whatever platform the last login intent set, so a RETRY result repeats the bind for
     * that same platform.
     */
    private void bindOpenAccount() {
        new OpenBindTask(this, this).execute(platform);
    }

    /**
     * 检查是否有新版
     */
    private void checkUpdate() {
        new CheckUpdateTask(this, this).execute();
    }

    private void checkUpdateCallback(CheckUpdateTaskAction action) {
        // Passes no update info, so an OK result on this path ends in the "already latest" toast.
        checkUpdateCallback(action, null);
    }

    private void checkUpdateCallback(CheckUpdateTaskAction action,
            PushMessage info) {
        // OK maps to 1; QUIT, RETRY and ABORT map to 2, 3 and 4, which have no case here, so those
        // outcomes do nothing.
        switch (getCheckUpdateResultOrdinals()[action.ordinal()]) {
            case 1:
                if (info == null) {
                    ToastUtil.showShortToast(this, "当前是最新版本");
                } else {
                    // Update info was found, so the upgrade task takes over; its FAILED status
                    // leads back to checkUpdate through upgradeCallback.
                    new UpgradeTask(this, this).execute(info);
                }
                break;
        }
    }

    private void emptyCacheCallback(EmptyCacheTaskAction action) {
        switch (getEmptyCacheResultOrdinals()[action.ordinal()]) {
            case 1:
                ToastUtil.showShortToast(this, "清除缓存成功");
                break;
        }
    }

    private void getSettingsCallback(SimpleTaskResult result) {
        getSettingsCallback(result, null);
    }

    private void getSettingsCallback(SimpleTaskResult result,
            AccountSettings settings) {
        // OK maps to 1 and redraws the screen, RETRY maps to 2 and starts another load, and ABORT
        // maps to 3, which leaves the screen as it is.
        switch (getGetSettingsResultOrdinals()[result.ordinal()]) {
            case 1:
                if (settings.weiboBound) {
                    weiboStatusText.setText("微博已绑定");
                    weiboAccountText.setText(settings.weiboAccount);
                    // Unbound rows keep the listener set in initViews; bound rows lose it, so
                    // tapping a bound account starts no new login.
                    weiboLayout.setOnClickListener(null);
                }
                if (settings.qqBound) {
                    qqStatusText.setText("腾讯已绑定");
                    qqAccountText.setText(settings.qqAccount);
                    qqLayout.setOnClickListener(null);
                }
                if (settings.emailBound) {
                    emailStatusText.setText("邮箱已绑定");
                    emailLayout.setOnClickListener(null);
                }
                // The email field and its text are replaced only when the settings carry an
                // address, so a null keeps the previous value that the email editor receives.
                if (settings.email != null) {
                    emailAccountText.setText(email = settings.email);
                }

                // The cached flag is updated at the same moment as the drawable, so the next
                // toggle click writes the opposite of what the user currently sees.
                vibrationButton
                        .setBackgroundResource((vibrationOn = settings.vibration) ? R.drawable.switch_on
                                : R.drawable.switch_off);
                soundButton
                        .setBackgroundResource((soundOn = settings.sound) ? R.drawable.switch_on
                                : R.drawable.switch_off);
                break;
            case 2:
                loadSettings();
                break;
        }
    }

    private void loadSettings() {
        new GetSettingsTask(this, this).execute();
    }

    private void logout() {
        new LogoutTask(this, this).execute();
    }

    private void logoutCallback(LogoutResult result) {
        // OK maps to 1, RETRY to 2 and ABORT to 3; an aborted logout leaves the user on this
        // screen.
        switch (getLogoutResultOrdinals()[result.ordinal()]) {
            case 1:
                ToastUtil.showShortToast(this, "登出成功");
                // CLEAR_TOP returns to an existing main screen and drops the screens above it, and
                // the LOGOUT extra tells it the session ended.
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("LOGOUT", true));
                break;
            case 2:
                // Starts a fresh logout task with no count kept, so retries continue for as long
                // as the task reports RETRY.
                logout();
                break;
        }
    }

    private void openBindCallback(OpenBindResult result) {
        // OK maps to 1, BINDED to 2, RETRY to 3 and ABORT to 4; ABORT has no case and is ignored.
        switch (getBindResultOrdinals()[result.ordinal()]) {
            case 1:
                ToastUtil.showShortToast(this, "绑定成功");
                // Reloading sets the bound texts and removes the row's click listener.
                loadSettings();
                break;
            case 2:
                ToastUtil.showShortToast(this, "已经绑定过其他账号，请更换");
                break;
            case 3:
                bindOpenAccount();
                break;
        }
    }

    private void upgradeCallback(UpgradeTaskStatus status) {
        // Only FAILED is in the table (as 1), so every other status leaves the screen alone, and a
        // failed upgrade starts a new update check.
        switch (getUpgradeResultOrdinals()[status.ordinal()]) {
            case 1:
                checkUpdate();
                break;
        }
    }

    @Override
    protected final void initHandler() {
        clickHandler.setTitle("设置");
        clickHandler.showBackButton();
        clickHandler.hideView(R.id.header_right);
    }

    @Override
    protected final void initViews() {
        weiboLayout = (LinearLayout) ViewUtil.findAndBindClick(this,
                R.id.setting_weibo_layout, this);
        weiboStatusText = (TextView) findViewById(R.id.setting_weibo_status_text);
        weiboAccountText = (TextView) findViewById(R.id.setting_weibo_account_text);

        qqLayout = (LinearLayout) ViewUtil.findAndBindClick(this,
                R.id.setting_qq_layout, this);
        qqStatusText = (TextView) findViewById(R.id.setting_qq_status_text);
        qqAccountText = (TextView) findViewById(R.id.setting_qq_account_text);

        emailLayout = (LinearLayout) ViewUtil.findAndBindClick(this,
                R.id.setting_email_layout, this);
        emailStatusText = (TextView) findViewById(R.id.setting_email_status_text);
        emailAccountText = (TextView) findViewById(R.id.setting_email_account_text);

        // These rows only need click handling; their views are not kept.
        ViewUtil.findAndBindClick(this, R.id.setting_blacklist_layout, this);
        ViewUtil.findAndBindClick(this, R.id.setting_change_password_layout,
                this);
        ViewUtil.findAndBindClick(this, R.id.setting_about_layout, this);
        ViewUtil.findAndBindClick(this, R.id.setting_check_update_layout, this);
        ViewUtil.findAndBindClick(this, R.id.setting_empty_cache_layout, this);
        ViewUtil.findAndBindClick(this, R.id.setting_exit_layout, this);
        ViewUtil.findAndBindClick(this, R.id.setting_help_layout, this);
        ViewUtil.findAndBindClick(this, R.id.setting_vibrate_layout, this);
        ViewUtil.findAndBindClick(this, R.id.setting_sound_layout, this);
        // The switch images are clickable as well as their rows; onClick treats both the same way.
        vibrationButton = (ImageView) ViewUtil.findAndBindClick(this,
                R.id.setting_vibration_button, this);
        soundButton = (ImageView) ViewUtil.findAndBindClick(this,
                R.id.setting_sound_button, this);
    }

    @Override
    protected final void initData() {
        openLoginReceiver = new OpenLoginReceiver(this);
        // Broadcasts with this action reach the receiver until onDestroy unregisters it; the two
        // calls must stay paired, or the receiver leaks or unregistering throws.
        registerReceiver(openLoginReceiver, new IntentFilter(
                "cn.zaltavo.authorization.open"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one used when opening the password editor, so only a completed
        // password change forces a logout.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Set before logging out, because onResume runs after this method on return and would
            // otherwise start a settings load for a session being closed.
            loggingOut = true;
            logout();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Other dialogs reach only the base handler; the positive button of the exit dialog logs
        // out.
        if (dialog == exitDialog2 && which == AlertDialog.BUTTON_POSITIVE) {
            logout();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.setting_weibo_layout:
                LoginHelper.loginWeibo(this);
                break;
            case R.id.setting_qq_layout:
                LoginHelper.loginQq(this);
                break;
            case R.id.setting_email_layout:
                // Hands over the email from the last successful load; before any load it is null.
                startActivity(new Intent(this, EditEmailActivity.class)
                        .putExtra("EMAIL", email));
                break;
            case R.id.setting_blacklist_layout:
                Intent blacklistIntent = new Intent();
                blacklistIntent.setClass(this, UserListActivity.class);
                blacklistIntent.putExtra("BLACKLIST", true);
                startActivity(blacklistIntent);
                break;
            case R.id.setting_change_password_layout:
                startActivityForResult(new Intent(this,
                        EditPasswordActivity.class), 100);
                break;
            case R.id.setting_about_layout:
                Intent aboutUsIntent = new Intent(this,
                        WebBrowserActivity.class);
                aboutUsIntent.putExtra("URL",
                        "http://www.appsite.example/mobile/aboutUs.action");
                aboutUsIntent.putExtra("TITLE", "关于我们");
                startActivity(aboutUsIntent);
                break;
            case R.id.setting_check_update_layout:
                checkUpdate();
                break;
            case R.id.setting_empty_cache_layout:
                new EmptyCacheTask(this, this).execute();
                break;
            case R.id.setting_exit_layout:
                exitDialog2 = DialogHelper.showConfirmDialog(this, "提示", "是否要退出程序？",
                        this);
                exitDialog2.show();
                break;
            case R.id.setting_help_layout:
                Intent helpIntent = new Intent(this, WebBrowserActivity.class);
                helpIntent.putExtra("URL",
                        "http://www.appsite.example/mobile/help.action");
                helpIntent.putExtra("TITLE", "使用帮助");
                startActivity(helpIntent);
                break;
            case R.id.setting_vibrate_layout:
            case R.id.setting_vibration_button:
                // Writes the opposite of the cached flag, then reloads. The switch redraws only
                // when the reload reports OK; for example, before any successful load vibrationOn
                // is false, so the first click stores true.
                AppConfig.getPreferences().edit()
                        .putBoolean("vibration", !vibrationOn).commit();
                loadSettings();
                break;
            case R.id.setting_sound_layout:
            case R.id.setting_sound_button:
                AppConfig.getPreferences().edit()
                        .putBoolean("sound", !soundOn).commit();
                loadSettings();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "设置";
        setContentView(R.layout.setting_setting);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(openLoginReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made in the email screen, or through a bind,
        // show up on return.
        if (!loggingOut) {
            loadSettings();
        }
    }

    private static int[] getBindResultOrdinals() {
        if (bindResultOrdinals != null) {
            return bindResultOrdinals;
        }
        // Entries default to 0, which no handler switches on, so an unlisted constant is ignored;
        // each NoSuchFieldError catch keeps a constant absent at run time from stopping the table
        // build.
        int[] ordinals = new int[OpenBindResult.values().length];
        try {
            ordinals[OpenBindResult.ABORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[OpenBindResult.BINDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[OpenBindResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[OpenBindResult.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        bindResultOrdinals = ordinals;
        return bindResultOrdinals;
    }

    private static int[] getGetSettingsResultOrdinals() {
        if (getSettingsResultOrdinals != null) {
            return getSettingsResultOrdinals;
        }
        // For example, if RETRY has ordinal 2, entry 2 becomes 2 and getSettingsCallback takes its
        // reload branch.
        int[] ordinals = new int[SimpleTaskResult.values().length];
        try {
            ordinals[SimpleTaskResult.ABORT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SimpleTaskResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SimpleTaskResult.RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        getSettingsResultOrdinals = ordinals;
        return getSettingsResultOrdinals;
    }

    private static int[] getCheckUpdateResultOrdinals() {
        if (checkUpdateResultOrdinals != null) {
            return checkUpdateResultOrdinals;
        }
        int[] ordinals = new int[CheckUpdateTaskAction.values().length];
        try {
            ordinals[CheckUpdateTaskAction.ABORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CheckUpdateTaskAction.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CheckUpdateTaskAction.QUIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[CheckUpdateTaskAction.RETRY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        checkUpdateResultOrdinals = ordinals;
        return checkUpdateResultOrdinals;
    }

    private static int[] getUpgradeResultOrdinals() {
        if (upgradeResultOrdinals != null) {
            return upgradeResultOrdinals;
        }
        // Only FAILED gets an entry, so all other upgrade statuses read 0.
        int[] ordinals = new int[UpgradeTaskStatus.values().length];
        try {
            ordinals[UpgradeTaskStatus.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        upgradeResultOrdinals = ordinals;
        return upgradeResultOrdinals;
    }

    private static int[] getEmptyCacheResultOrdinals() {
        if (emptyCacheResultOrdinals != null) {
            return emptyCacheResultOrdinals;
        }
        // Only OK gets an entry, matching the single success toast in emptyCacheCallback.
        int[] ordinals = new int[EmptyCacheTaskAction.values().length];
        try {
            ordinals[EmptyCacheTaskAction.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        emptyCacheResultOrdinals = ordinals;
        return emptyCacheResultOrdinals;
    }

    private static int[] getLogoutResultOrdinals() {
        if (logoutResultOrdinals != null) {
            return logoutResultOrdinals;
        }
        // OK, RETRY and ABORT get 1, 2 and 3; the logout handler acts on the first two.
        int[] ordinals = new int[LogoutResult.values().length];
        try {
            ordinals[LogoutResult.ABORT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LogoutResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[LogoutResult.RETRY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        logoutResultOrdinals = ordinals;
        return logoutResultOrdinals;
    }

    private void openLoginReceive(Intent data) {
        // A missing PLATFORM extra yields 0, which starts no bind and leaves the stored platform
        // at 0.
        platform = data.getIntExtra("PLATFORM", 0);
        if (platform != 0) {
            bindOpenAccount();
        }
    }

}
