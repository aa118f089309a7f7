package cn.zaltavo.backend._header;

import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONObject;

/**
 * An item whose fields are present only where flags selects them; it can also be sent.
 */
public abstract class FlaggedResponse extends BaseResponse {
	// No initializer: parse runs inside the super constructor.
	protected int flags;

	protected FlaggedResponse(JSONObject source) throws IncorrectResultException {
		super(source);
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final void setId(String id) {
		tag = id;
	}

	public abstract JSONObject toJson();
}
