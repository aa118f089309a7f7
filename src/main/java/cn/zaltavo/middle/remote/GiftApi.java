/*
 * Requests a user's gift ids from an anchor in a given Direction through the backend GiftService;
 * masked code 0 returns the backend array, codes 1 and 2 produce an empty array, and any other
 * code throws ServiceException.
 */
package cn.zaltavo.middle.remote;

import cn.zaltavo.backend.gift.request.GetGiftIdsByUserIdRemoteRequest;
import cn.zaltavo.backend.gift.response.GiftIdsResponse;
import cn.zaltavo.common.datatype.Direction;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;

public final class GiftApi {
	public static String[] getGiftIdsByUserId(
			String userId, String anchor, Direction direction)
			throws IncorrectResultException, StateException,
			ServiceException {
		GetGiftIdsByUserIdRemoteRequest remoteRequest = new GetGiftIdsByUserIdRemoteRequest();
		remoteRequest.setUserId(userId);
		// The anchor goes into the request's boundary field and the direction into its type field.
		remoteRequest.setBoundary(anchor);
		remoteRequest.setType(direction);
		GiftIdsResponse remoteResponse = cn.zaltavo.backend.gift.service.GiftService
				.getGiftIdsByUserId(remoteRequest);
		String[] result;
		int code = (remoteResponse.code & 0xFFFF);
		if (code == 0) {
			result = remoteResponse.giftIds;
		} else if (code == 1) {
			// Both branches produce equivalent zero-length arrays, so callers cannot tell code 1
			// from code 2.
			result = new String[] {};
		} else if (code == 2) {
			result = new String[0];
		} else {
			throw new ServiceException(remoteResponse.description);
		}
		return result;
	}
}
