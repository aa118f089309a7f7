/*
 * A receiver whose simple class name, converted by CommonUtil.toReceiveName, chooses which method
 * of its target handles the broadcast.
 */
package cn.zaltavo.receiver.account;

import cn.zaltavo.receiver.BaseReceiver;
import cn.zaltavo.receiver.ReceiverTarget;

/**
 * 开放登录的广播
 * 
 */
public class OpenLoginReceiver extends BaseReceiver {

	public OpenLoginReceiver(ReceiverTarget target) {
		super(target);
	}

}
