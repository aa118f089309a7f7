/*
 * Static wrappers that build balloon requests, call the backend BalloonApi and translate its
 * numeric response codes. Each call masks the code to its low 16 bits before comparing, so only
 * those bits decide the outcome, and any code it does not handle becomes a ServiceException
 * carrying the backend description. getBalloonExtra delegates to the batch getBalloonExtras with a
 * single id. postBalloonStatus reads bits of the mask to choose which attributes it sets before
 * posting.
 */
package cn.zaltavo.middle.remote;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.balloon.request.GetBalloonIdsByUserIdRemoteRequest;
import cn.zaltavo.backend.balloon.request.GetBalloonsExtrasRemoteRequest;
import cn.zaltavo.backend.balloon.request.PostBalloonExtrasRemoteRequest;
import cn.zaltavo.backend.balloon.response.BalloonExtrasResponse;
import cn.zaltavo.backend.balloon.response.BalloonIdsByUserIdResponse;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.common.datatype.BalloonStatus;
import cn.zaltavo.common.datatype.PostReplyKind;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.middle.model.BalloonOpResult;

import java.util.Collections;
import java.util.Map;

public final class BalloonApi {
	public static BalloonAttributes getBalloonExtra(
			int mask, String id)
			throws IncorrectResultException, StateException,
			ServiceException {
		// Varargs wraps id into a one-element array, so the empty-input branch of getBalloonExtras
		// never applies here; a key absent from the returned map gives null under the Map
		// contract.
		return getBalloonExtras(mask, id).get(id);
	}

	public static BalloonOpResult postBalloonStatus(
			int mask, String balloonId, BalloonStatus status)
			throws IncorrectResultException, StateException,
			ServiceException {
		PostBalloonExtrasRemoteRequest remoteRequest = new PostBalloonExtrasRemoteRequest(
				mask);
		BalloonAttributes attributes = new BalloonAttributes(mask);
		attributes.setId(balloonId);
		// Bit 0x1 marks a like and bit 0x2 a report, each tested on its own, so mask 3 sets both;
		// the same mask is also handed to the request and attributes constructors.
		if ((mask & 1) == 1) {
			attributes.markLiked();
		}
		if ((mask & 2) == 2) {
			attributes.markReported();
		}
		// Bit 0x10 alone decides whether status is copied; with mask 0x01 the status argument is
		// ignored even when non-null.
		if ((mask & 0x10) == 0x10) {
			attributes.setStatus(status);
		}
		remoteRequest.setPayload(attributes);
		RemoteResponse remoteResponse = cn.zaltavo.backend.balloon.api.BalloonApi
				.postBalloonExtras(remoteRequest);
		// Only the low 16 bits count: a code of 0x10011 masks to 17 and reads as CLOSED.
		int responseCode = (remoteResponse.code & 0xFFFF);
		if (responseCode == 0) {
			return BalloonOpResult.SUCCESS;
		} else if (responseCode == 1) {
			return BalloonOpResult.ALREADY;
		} else if (responseCode == 17) {
			return BalloonOpResult.CLOSED;
		} else if (responseCode == 18) {
			return BalloonOpResult.DELETED;
		} else {
			// Codes 2 to 16 and anything above 18 land here, so callers must handle
			// ServiceException as well as the four enum outcomes.
			throw new ServiceException(remoteResponse.description);
		}
	}

    public static Map<String, BalloonAttributes> getBalloonExtras(int mask, String... ids)
            throws IncorrectResultException, StateException, ServiceException {
        Map<String, BalloonAttributes> result;
        // Null or zero-length ids return an immutable empty map without contacting the backend, so
        // callers must not add entries to the result.
        if (ids == null || ids.length == 0) {
            result = Collections.emptyMap();
        } else {
            GetBalloonsExtrasRemoteRequest remoteRequest = new GetBalloonsExtrasRemoteRequest(mask);
            remoteRequest.setIds(ids);
            BalloonExtrasResponse remoteResponse = cn.zaltavo.backend.balloon.api.BalloonApi.getBalloonExtras(remoteRequest);
            int responseCode = (remoteResponse.code & 0xFFFF);
            if (responseCode == 0) {
                // On code 0 the backend's map is returned directly, keyed however the backend sent
                // it.
                result = remoteResponse.extras;
            } else {
                throw new ServiceException(remoteResponse.description);
            }
        }
        return result;
    }

    public static String[] getBalloonIdsByUserId(String userId, String boundary,
                                                 PostReplyKind extraCriteria)
            throws IncorrectResultException, StateException, ServiceException {
        GetBalloonIdsByUserIdRemoteRequest remoteRequest = new GetBalloonIdsByUserIdRemoteRequest();
        remoteRequest.setUserId(userId);
        remoteRequest.setBoundary(boundary);
        remoteRequest.setType(extraCriteria);
        BalloonIdsByUserIdResponse remoteResponse = cn.zaltavo.backend.balloon.api.BalloonApi
                .getBalloonIdsByUserId(remoteRequest);
        String[] result;
        int responseCode = (remoteResponse.code & 0xFFFF);
        if (responseCode == 0) {
            result = remoteResponse.balloonIds;
        } else if (responseCode == 1) {
            result = new String[]{};
        } else if (responseCode == 2) {
            result = new String[]{};
        } else {
            throw new ServiceException(remoteResponse.description);
        }
        return result;
    }
}
