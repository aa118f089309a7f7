/*
 * Carries the values for the bind call: a uid, an access token, an expiresIn count and a LoginType
 * method. Each value is a private field written only through a final setter, and nothing here
 * checks it.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.LoginType;

public class BindRemoteRequest extends RemoteRequest {
	private String uid;
	private String accessToken;
	private int expiresIn;
	private LoginType method;
	
	public final void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}
	
	public final void setMethod(LoginType method) {
		this.method = method;
	}
	
	public final void setUid(String uid) {
		this.uid = uid;
	}
	
	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
