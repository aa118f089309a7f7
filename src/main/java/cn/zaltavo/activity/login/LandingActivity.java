/*
 * Landing screen offering Weibo or QQ login, account login, and registration. The third-party path
 * hears back through a receiver on the open-authorization broadcast. openLoginReceive stores
 * platform and uid from that intent and runs OpenLoginTask. That task either succeeds, or sends
 * the user to LoginActivity to bind or RegistrationActivity to register. When either of those
 * returns RESULT_OK, the flow binds the stored platform first if one is set, then locates. After
 * the place is posted it opens the main screen, landing on the profile entry if the user just
 * registered.
 */
package cn.zaltavo.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.zaltavo.R;
import cn.zaltavo.activity.LocationActivity;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.receiver.ReceiverTarget;
import cn.zaltavo.receiver.account.OpenLoginReceiver;
import cn.zaltavo.task.account.OpenBindResult;
import cn.zaltavo.task.account.OpenBindTask;
import cn.zaltavo.task.account.OpenLoginTask;
import cn.zaltavo.task.account.LoginResult;
import cn.zaltavo.task.system.PostPlaceTask;
import cn.zaltavo.task.system.PostPlaceTaskAction;
import cn.zaltavo.util.LoginHelper;
import cn.zaltavo.util.ViewUtil;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LandingActivity extends LocationActivity implements ReceiverTarget {
	
	/**
	 * Zero means no third-party login is pending. It decides in onActivityResult whether to bind
	 * before locating.
	 */
	private int platform;
	private String uid;
	/**
	 * Set from the request code of the last successful result; true only after registration (code
	 * 2), and it picks PROFILE over LOOK_ARROUND.
	 */
	private boolean registered;
    /**
     * Held so onDestroy can unregister the same instance that initData registered.
     */
    private OpenLoginReceiver loginReceiver;
    
    /**
     * LOGIN and REGISTER open screens for a result with codes 1 and 2, which onActivityResult
     * matches, and keep this screen open. The other two targets finish it.
     */
    private void navigateTo(LoginEntry target) {
        Intent intent = new Intent();
        switch (target) {
            case LOGIN :
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 1);
                break;
                
            case LOOK_ARROUND :
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
                
            case PROFILE :
                // Clears activities above MainActivity and names its fourth tab class, index 3, in
                // EXTRA_TAG.
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("EXTRA_TAG", MainActivity.tabClasses[3]
                                .getSimpleName()));
                finish();
                break;
                
            case REGISTER :
                intent.setClass(this, RegistrationActivity.class);
                startActivityForResult(intent, 2);
                break;
        }
    }
    
    private void openLogin() {
        new OpenLoginTask(this, this).execute(platform, uid);
    }
    
    private void openBind() {
        new OpenBindTask(this , this).execute(platform);
    }
    
    private void openLoginCallback(LoginResult result) {
        switch (result) {
            // BIND and REGISTER leave platform and uid set, so a successful login or registration
            // later runs openBind for that platform.
            case BIND :
                navigateTo(LoginEntry.LOGIN);
                break;
                
            case OK :
                startLocating();
                break;
                
            case REGISTER :
                navigateTo(LoginEntry.REGISTER);
                break;
                
            case RETRY :
                openLogin();
                break;
        }
    }
    
    private void openBindCallback(OpenBindResult result) {
        switch (result) {
            case OK :
                startLocating();
                break;
                
            case RETRY :
                openBind();
                break;
        }
    }
    
    private void openLoginReceive(Intent intent) {
        // A missing PLATFORM extra reads as 0, which skips the third-party login and marks nothing
        // as pending.
        platform = intent.getIntExtra("PLATFORM", 0);
        uid = intent.getStringExtra("UID");
        if (platform != 0) {
            openLogin();
        }
    }
    
    private void postPlaceCallback(PostPlaceTaskAction action) {
        switch (action) {
            case OK :
                navigateTo(registered ? LoginEntry.PROFILE : LoginEntry.LOOK_ARROUND);
                break;
                
            case RETRY :
                startLocating();
                break;
        }        
    }
    
    @Override
    protected final void initHandler() {
    
    }

    @Override
    public final void onLocation(GeoPoint point, String address) {
        super.onLocation(point, address);
		new PostPlaceTask(this, this).execute(point);
    }

    @Override
    protected final void initViews() {
        ViewUtil.findAndBindClick(this, R.id.landing_weibo_login_button, this);
        ViewUtil.findAndBindClick(this, R.id.landing_qq_login_button, this);
        ViewUtil.findAndBindClick(this, R.id.landing_login_button, this);
        ViewUtil.findAndBindClick(this, R.id.landing_register_button, this);
    }

    @Override
    protected final void initData() {
        // Registered in initData and unregistered in onDestroy, so the receiver lives as long as
        // this activity.
        registerReceiver(loginReceiver = new OpenLoginReceiver(this), 
                new IntentFilter("cn.zaltavo.authorization.open"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled screen, leaves the user here. For example,
        // registration returning RESULT_OK with platform 0 sets registered to true, locates, and
        // later opens PROFILE.
        if ((requestCode == 1 ||
                requestCode == 2) && 
                resultCode == RESULT_OK) {
            registered = requestCode == 2;
			if (platform == 0) {
				startLocating();
			} else {
				openBind();
			}
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.landing_weibo_login_button :
                LoginHelper.loginWeibo(this);
                break;

            case R.id.landing_qq_login_button :
                LoginHelper.loginQq(this);
                break;

            case R.id.landing_login_button :
                navigateTo(LoginEntry.LOGIN);
                break;

            case R.id.landing_register_button :
                navigateTo(LoginEntry.REGISTER);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "登录选项";
        setContentView(R.layout.login_landing);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(loginReceiver);
        super.onDestroy();
    }
}
