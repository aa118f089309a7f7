package cn.zaltavo.backend._header;

import cn.zaltavo.backend.data.JsonConverter;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

import org.json.JSONObject;

/**
 * The items of body "extras" keyed by id. The item class is the type argument of the subclass.
 */
public abstract class ExtrasResponse<T extends BaseResponse> extends RemoteResponse {
	// No initializer: parse runs inside the super constructor.
	public Map<String, T> extras;

	protected ExtrasResponse(JSONObject result)
		throws IncorrectResultException, StateException, RequestTimeoutException
	{
		super(result);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void parse(JSONObject body) throws IncorrectResultException {
		final Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		extras = JsonConverter.parseMap(body.optJSONArray("extras"), clazz);
	}
}
