/*
 * Carries the current and next values for the change-password call. Both are plain strings that
 * are set without any check.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class ChangePasswordRemoteRequest extends RemoteRequest {
	private String current;
	private String next;
	
	public final void setCurrent(String current) {
		this.current = current;
	}
	
	public final void setNext(String next) {
		this.next = next;
	}
}
