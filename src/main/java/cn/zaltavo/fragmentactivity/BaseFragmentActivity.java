/*
 * Base for the app's tab-hosting activities, which asks for confirmation before Back leaves the
 * task root. It also brackets each visible period with Frontia page-view statistics and the
 * application's initialized flag. Subclasses set pageName in onCreate so onResume can report it.
 */
package cn.zaltavo.fragmentactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.custom.dialog.DialogHelper;

import com.baidu.frontia.Frontia;

public class BaseFragmentActivity extends FragmentActivity implements ClickDialogListener {

	private AlertDialog exitDialog;

	public String pageName;

	@Override
	public void onBackPressed() {
		// Only the last activity in the task asks first; the dialog routes its buttons back to
		// this activity's onClick(DialogInterface, int).
		if (isTaskRoot()) {
			exitDialog = DialogHelper.showConfirmDialog(this, "提示", "是否要退出程序？", this);
			exitDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dialogs other than exitDialog, and buttons other than positive, are ignored, so the
		// activity stays open.
		if (dialog == exitDialog) {
			if (which == AlertDialog.BUTTON_POSITIVE) {
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onPause() {
		// Teardown runs in the reverse order of onResume, so the flag is cleared before the page
		// view is closed.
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

}
