/*
 * Dispatches each broadcast by reflection to a handler on the ReceiverTarget given to the
 * constructor, so a concrete receiver only has to pass a target to super. The handler name comes
 * from the concrete receiver's simple class name through CommonUtil.toReceiveName, so renaming a
 * subclass changes which method is looked up. Failures are logged and swallowed, which means a
 * broadcast with no matching handler is simply dropped.
 */
package cn.zaltavo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.zaltavo.common.config.LogLevel;
import cn.zaltavo.util.CommonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 所有Receiver的抽象基类。<br/>
 * 真正的接收处理方法请写在ReceiverTarget中。
 * 
 */
public abstract class BaseReceiver extends BroadcastReceiver {

	protected final ReceiverTarget target;

	public BaseReceiver(ReceiverTarget target) {
		this.target = target;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		Class clz = target.getClass();
		// 调用目标中与本广播类名对应的接收方法，该方法必须声明Intent参数
		try {
			// getDeclaredMethod sees only methods declared on the target's own class, not
			// inherited ones, and needs a single parameter of exactly type Intent; setAccessible
			// then lets private handlers run.
			Method method = clz.getDeclaredMethod(CommonUtil.toReceiveName(getClass().getSimpleName()), Intent.class);
			method.setAccessible(true);
			// Only the Intent reaches the handler; the Context argument of onReceive is not passed
			// on.
			method.invoke(target, intent);
		} catch (NoSuchMethodException e) {
			LogLevel level = LogLevel.ERROR;
			String message = "Class: " + clz.getCanonicalName() + ", Broadcast: " + getClass().getCanonicalName();
			Log.e(getClass().getSimpleName(), message, e);
		} catch (IllegalArgumentException e) {
			LogLevel level = LogLevel.ERROR;
			String message = "Class: " + clz.getCanonicalName() + ", Broadcast: " + getClass().getCanonicalName();
			Log.e(getClass().getSimpleName(), message, e);
		} catch (IllegalAccessException e) {
			LogLevel level = LogLevel.ERROR;
			String message = "Class: " + clz.getCanonicalName() + ", Broadcast: " + getClass().getCanonicalName();
			Log.e(getClass().getSimpleName(), message, e);
		} catch (InvocationTargetException e) {
			// Exceptions thrown inside the handler arrive here wrapped, and like the other
			// failures they are logged under the receiver's simple name and not rethrown.
			LogLevel level = LogLevel.ERROR;
			String message = "Class: " + clz.getCanonicalName() + ", Broadcast: " + getClass().getCanonicalName();
			Log.e(getClass().getSimpleName(), message, e);
		}
	}

}
