/*
 * Carries one email string for the forget-password call, with no check on it.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class ForgetPasswordRemoteRequest extends RemoteRequest {
	private String email;
	
	public final void setEmail(String email) {
		this.email = email;
	}
}
