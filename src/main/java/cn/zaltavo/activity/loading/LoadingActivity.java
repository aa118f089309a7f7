/*
 * Runs the startup sequence: check for updates, log in automatically, get a location fix, post the
 * place, then open the main screen. initData starts the chain, and each step starts a task built
 * with this activity. The callbacks take each task's result type and choose the next step: retry,
 * stop, or move on. Login failure goes to the landing screen instead. A pending upgrade message
 * diverts to UpgradeTask, and a failed upgrade restarts the update check.
 */
package cn.zaltavo.activity.loading;

import android.content.Intent;
import android.os.Bundle;

import cn.zaltavo.R;
import cn.zaltavo.activity.LocationActivity;
import cn.zaltavo.activity.login.LandingActivity;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.middle.system.bean.PushMessage;
import cn.zaltavo.task.account.AutoLoginTask;
import cn.zaltavo.task.account.GenericTaskResult;
import cn.zaltavo.task.common.UpgradeTask;
import cn.zaltavo.task.common.UpgradeTaskStatus;
import cn.zaltavo.task.system.CheckUpdateTask;
import cn.zaltavo.task.system.CheckUpdateTaskAction;
import cn.zaltavo.task.system.PostPlaceTask;
import cn.zaltavo.task.system.PostPlaceTaskAction;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LoadingActivity extends LocationActivity {
    
    /**
     * Both targets open the next screen and call finish, so the loading screen does not stay on
     * the back stack.
     */
    private void navigateTo(LoadingTarget target) {
        Intent intent = new Intent();
        switch (target) {
            case LOGIN :
                intent.setClass(this,  LandingActivity.class);
                break;
                
            case LOOK_ARROUND :
                intent.setClass(this, MainActivity.class);
                break;
        }
        startActivity(intent);
        finish();
    }

    /**
     * OK starts locating, and the fix arrives later in onLocation. RETRY starts a fresh
     * AutoLoginTask with no limit on attempts.
     */
    private void autoLoginCallback(GenericTaskResult result) {
        switch (result) {
            case FAILED :
                navigateTo(LoadingTarget.LOGIN);
                break;
                
            case OK :
                startLocating();
                break;
                
            case RETRY :
                autoLogin();
                break;
        }
    }
    
    private void checkUpdateCallback(CheckUpdateTaskAction action) {
        // Passing a null message means OK and ABORT both go straight on to automatic login.
        checkUpdateCallback(action, null);
    }
    
    private void checkUpdateCallback(CheckUpdateTaskAction action, PushMessage msg) {
        switch (action) {
            // ABORT and OK share one branch. With no message the flow continues to login; with a
            // message it runs the upgrade instead and does not log in.
            case ABORT :
            case OK :
                if (msg == null) {
                    autoLogin();
                } else {
                    new UpgradeTask(this, this).execute(msg);
                }
                break;
                
            case QUIT :
                finish();
                break;
                
            case RETRY :
                checkUpdate();
                break;
        }        
    }
    
    private void checkUpdate() {
        new CheckUpdateTask(this, this).execute();
    }
    
    private void autoLogin() {
        new AutoLoginTask(this, this).execute();
    }
    
    /**
     * RETRY asks for a new fix, which posts the place again through onLocation.
     */
    private void postPlaceCallback(PostPlaceTaskAction action) {
        switch (action) {
            case OK :
                navigateTo(LoadingTarget.LOOK_ARROUND);
                break;
                
            case RETRY :
                startLocating();
                break;
        }
    }

    /**
     * Only FAILED is handled, and it starts over with a new update check. Other statuses leave the
     * screen as it is.
     */
    private void upgradeCallback(UpgradeTaskStatus status) {
        switch (status) {
            case FAILED :
                checkUpdate();
                break;
        }
    }
    
    @Override
    protected final void initHandler() {}

    @Override
    public final void onLocation(GeoPoint point, String address) {
        super.onLocation(point, address);

        // Posts the point only after the base class has handled the fix.
        new PostPlaceTask(this, this).execute(point);
    }

    @Override
    protected final void initViews() {}

    @Override
    protected final void initData() {
        checkUpdate();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "启动画面";
        setContentView(R.layout.loading_loading);
    }
}
