/*
 * Carries the login method as a LoginType, together with the account and password strings. All
 * three are private fields that are set through final setters and are never validated here.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.LoginType;

public class LoginRemoteRequest extends RemoteRequest {
	private LoginType method;
	private String account;
	private String password;
	
	public final void setMethod(LoginType method) {
		this.method = method;
	}
	
	public final void setAccount(String account) {
		this.account = account;
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}
}
