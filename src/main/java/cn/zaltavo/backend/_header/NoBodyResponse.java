/*
 * Base for replies that carry no body to read: RemoteResponse still reads the code and
 * description, and the empty parse ignores any body, even on status 0.
 */
package cn.zaltavo.backend._header;

import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public abstract class NoBodyResponse extends RemoteResponse {

	protected NoBodyResponse(JSONObject result)
		throws IncorrectResultException, StateException, RequestTimeoutException
	{
		super(result);
	}

	@Override
	public void parse(JSONObject body) {}
}
