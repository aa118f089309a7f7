/*
 * Immutable reply that pairs a NearbyUserStatus with a NearbyUser array stored by reference.
 */
package cn.zaltavo.middle.nearby.request;

import cn.zaltavo.middle.nearby.bean.NearbyUser;

public final class NearbyUserReply {
	public final NearbyUserStatus status;
	public final NearbyUser[] users;

	public NearbyUserReply(NearbyUserStatus status, NearbyUser[] users) {
		this.status = status;
		this.users = users;
	}

}
