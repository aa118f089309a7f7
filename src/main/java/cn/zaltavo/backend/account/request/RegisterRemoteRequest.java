/*
 * Carries the email, username and password strings for the register call. Each is set through a
 * final setter, and none is checked here.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class RegisterRemoteRequest extends RemoteRequest {
	private String email;
	private String username;
	private String password;
	
	public final void setEmail(String email) {
		this.email = email;
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}
}
