package cn.zaltavo.backend._header;

import cn.zaltavo.common.exception.IncorrectResultException;

import org.json.JSONObject;

/**
 * An item read from a reply. The tag is the item's "id".
 */
public abstract class BaseResponse {
	protected String tag;

	/**
	 * A null source leaves the item empty.
	 */
	protected BaseResponse(JSONObject source) throws IncorrectResultException {
		if (source != null) parse(source);
	}

	public abstract void parse(JSONObject source) throws IncorrectResultException;

	public final String getId() {
		return tag;
	}
}
