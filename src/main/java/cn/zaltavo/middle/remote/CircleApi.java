/*
 * Fetches circle settings for a batch of ids through the backend CircleService, following the same
 * pattern as the balloon and user extras lookups: empty input skips the remote call, masked code 0
 * returns the backend map, and any other code throws ServiceException with the backend
 * description.
 */
package cn.zaltavo.middle.remote;

import cn.zaltavo.backend.circle.request.GetCirclesExtrasRemoteRequest;
import cn.zaltavo.backend.circle.response.CirclesExtrasResult;
import cn.zaltavo.backend.model.CircleSettings;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;

import java.util.Collections;
import java.util.Map;

public final class CircleApi {
    public static Map<String, CircleSettings> getCircleExtras(int mask, String... ids)
            throws IncorrectResultException, StateException, ServiceException {
        Map<String, CircleSettings> result;
        // Null or zero-length ids return an immutable empty map with no remote call.
        if (ids == null || ids.length == 0) {
            result = Collections.emptyMap();
        } else {
            GetCirclesExtrasRemoteRequest remoteRequest = new GetCirclesExtrasRemoteRequest(mask);
            remoteRequest.setIds(ids);
            CirclesExtrasResult remoteResponse = cn.zaltavo.backend.circle.service.CircleService
                    .getCirclesExtras(remoteRequest);
            // Only the low 16 bits count; for example 0x20000 masks to 0 and is treated as
            // success.
            int responseCode = (remoteResponse.code & 0xFFFF);
            if (responseCode == 0) {
                result = remoteResponse.extras;
            } else {
                throw new ServiceException(remoteResponse.description);
            }
        }
        return result;
    }
}
