package cn.zaltavo.backend._header;

/**
 * Reads or writes the extras selected by bits. RequestEncoder sends bits, the ids and the payload.
 */
public abstract class BaseExtraRemoteRequest<T extends BaseResponse> extends RemoteRequest {
	final int bits;
	String[] ids;
	FlaggedResponse payload;

	protected BaseExtraRemoteRequest(int bits) {
		this.bits = bits;
	}

	public final void setIds(String... ids) {
		this.ids = ids;
	}

	public final void setPayload(FlaggedResponse payload) {
		this.payload = payload;
	}
}
