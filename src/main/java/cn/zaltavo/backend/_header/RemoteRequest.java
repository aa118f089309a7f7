package cn.zaltavo.backend._header;

import cn.zaltavo.backend.data.FieldNames;

/**
 * Base of every request. Only the fields declared on the concrete class are sent as parameters.
 */
public abstract class RemoteRequest {
	private final String name;

	/**
	 * The action name comes from the class name: GetCircleIdsRemoteRequest gives get_circle_ids.
	 */
	protected RemoteRequest() {
		name = FieldNames.toJsonKey(getClass().getSimpleName().replaceFirst("RemoteRequest$", ""));
	}

	protected RemoteRequest(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}
}
