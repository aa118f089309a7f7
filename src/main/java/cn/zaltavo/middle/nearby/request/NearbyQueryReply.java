/*
 * Immutable reply that pairs a NearbyQueryStatus with a NearbyQuery array stored by reference.
 */
package cn.zaltavo.middle.nearby.request;

import cn.zaltavo.middle.nearby.bean.NearbyQuery;

public final class NearbyQueryReply {
	public final NearbyQueryStatus status;
	public final NearbyQuery[] queries;

	public NearbyQueryReply(NearbyQueryStatus status, NearbyQuery[] queries) {
		this.status = status;
		this.queries = queries;
	}

}
