/*
 * Fetches reply ids for one balloon from an anchor via the backend ReplyApi, masking the code to
 * 16 bits; 0 returns the backend array, 1 returns an empty array, and anything else throws
 * ServiceException.
 */
package cn.zaltavo.middle.remote;

import cn.zaltavo.backend.reply.request.GetReplyIdsByBalloonIdRemoteRequest;
import cn.zaltavo.backend.reply.response.GetReplyIdsResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;

public final class ReplyApi {
	public static String[] getReplyIdsByBalloonId(
			String balloonId, String anchor)
			throws IncorrectResultException, StateException,
			ServiceException {
		GetReplyIdsByBalloonIdRemoteRequest remoteRequest = new GetReplyIdsByBalloonIdRemoteRequest();
		remoteRequest.setBalloonId(balloonId);
		remoteRequest.setBoundary(anchor);
		GetReplyIdsResponse remoteResponse = cn.zaltavo.backend.reply.api.ReplyApi
				.getReplyIdsByBalloonId(remoteRequest);
		String[] result;
		int code = (remoteResponse.code & 0xFFFF);
		if (code == 0) {
			result = remoteResponse.replyIds;
		} else if (code == 1) {
			// Unlike the gift and balloon id lookups, code 2 is not accepted here and ends in
			// ServiceException.
			result = new String[] {};
		} else {
			throw new ServiceException(remoteResponse.description);
		}
		return result;
	}
}
