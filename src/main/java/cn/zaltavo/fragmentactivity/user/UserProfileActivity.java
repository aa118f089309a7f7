/*
 * Hosts a UserProfileFragment for the user named by the USER_ID extra, which is copied into the
 * fragment's arguments; pageName is set right after the base onCreate runs.
 */
package cn.zaltavo.fragmentactivity.user;

import android.os.Bundle;

import cn.zaltavo.R;
import cn.zaltavo.profile.UserProfileFragment;
import cn.zaltavo.fragmentactivity.BaseFragmentActivity;

/**
 * 用户详情。
 */
public class UserProfileActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageName = "用户详情";

        setContentView(R.layout.user_detail);

        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", getIntent().getStringExtra("USER_ID"));
        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.user_detail_user_detail_layout, userProfileFragment).commit();
    }

}
