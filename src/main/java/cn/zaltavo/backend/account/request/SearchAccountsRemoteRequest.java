/*
 * Carries one condition string for the account search call, with no check on it.
 */
package cn.zaltavo.backend.account.request;

import cn.zaltavo.backend._header.RemoteRequest;

public class SearchAccountsRemoteRequest extends RemoteRequest {
	private String condition;
	
	public final void setCondition(String condition) {
		this.condition = condition;
	}
}
