/*
 * Carries a single next value for the change-email call, set through one final setter.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class ChangeEmailRemoteRequest extends RemoteRequest {
	private String next;
	
	public final void setNext(String next) {
		this.next = next;
	}
}
