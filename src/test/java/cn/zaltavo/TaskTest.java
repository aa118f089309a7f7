package cn.zaltavo;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.zaltavo.activity.login.ForgetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The task machinery: a task run from a screen reaches its callback, and a failure offers a retry. */
public class TaskTest extends AppTest {

	@Test
	public void failedTaskIsRetriedFromItsDialog() throws Exception {
		String name = newName();
		register(name);
		ForgetPasswordActivity screen = launch(ForgetPasswordActivity.class);
		type(screen, R.id.forget_password_email_edit, name + "@mail.example");
		String address = System.getProperty("zaltavo.server");
		System.setProperty("zaltavo.server", "127.0.0.1:1");
		click(screen, -2147483645);
		idleUntil("failure dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		System.setProperty("zaltavo.server", address);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("密码重置链接已发送到邮箱，请注意查收");
		assertTrue(screen.isFinishing());
	}
}
