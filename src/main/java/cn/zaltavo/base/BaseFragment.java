/*
 * Base fragment that gives every subclass a HeaderBar and a fixed setup order. Once the activity
 * exists it builds the helper, then runs initHelper, initViews and onAfterInit in that order. Both
 * dialog item clicks and view clicks are passed to the helper. Between onResume and onPause it
 * reports a Frontia page view under pageName.
 */
package cn.zaltavo.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.util.HeaderBar;

import com.view.ViewHelper;
import com.baidu.frontia.Frontia;

/*
 * 碎片基类
 */
public abstract class BaseFragment extends Fragment implements ClickDialogListener {

    // 助手类
    protected HeaderBar  helper;

    // 统计
    public String        pageName;

    protected ViewHelper presenter;

    // 初始化头部
    protected void initHelper() {
        helper.addLogo();
    }

    // 初始化碎片
    protected abstract void initViews();

    // 初始化之后
    protected void onAfterInit() {
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 实例化头部帮助类
        helper = new HeaderBar(this, getActivity());
        initHelper();
        // initHelper runs first so subclass overrides can use helper; initViews must finish before
        // onAfterInit, which may fill the views it built.
        initViews();
        onAfterInit();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        helper.onDialogItemClick(dialog, which);
    }

    @Override
    public void onClick(final View v) {
        helper.onHeaderClick(v);
    }

    @Override
    public void onPause() {
        Frontia.getStatistics().pageviewEnd(this, pageName);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Frontia.getStatistics().pageviewStart(this, pageName);
    }
}
