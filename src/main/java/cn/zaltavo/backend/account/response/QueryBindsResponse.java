/*
 * Wraps the reply to a query-binds call. The constructor requires the code tag 0x0108, and parse
 * turns three integer flags into booleans. For the Weibo and QQ bindings, parse reads the account
 * name only when the binding is present.
 */
package cn.zaltavo.backend.account.response;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONException;
import org.json.JSONObject;

public final class QueryBindsResponse extends RemoteResponse {
	
	public boolean bindWeibo;
	public String weiboAccount;
	public boolean bindQq;
	public String qqAccount;
	public boolean bindEmail;
	public String emailAccount;
	
	public QueryBindsResponse(JSONObject json) throws IncorrectResultException, StateException, RequestTimeoutException {
		super(json);
		if ((code >> 16) != 0x0108)
			throw new IncorrectResultException(getClass());
	}
	
	@Override
	public final void parse(JSONObject json) throws IncorrectResultException {
		try {
			bindWeibo = json.getInt("bind_weibo") == 1;
			if (bindWeibo)
				weiboAccount = json.getString("weibo_account");
			bindQq = json.getInt("bind_qq") == 1;
			if (bindQq)
				qqAccount = json.getString("qq_account");
			bindEmail = json.getInt("bind_email") == 1;
			// the email address may be present even when it is not bound
			emailAccount = bindEmail ? json.getString("email_account") : json.optString("email_account", null);
		} catch (JSONException e) {
			throw new IncorrectResultException(getClass(), e);
		}
	}
	
}
