/*
 * Static wrappers over the backend user API for a single user lookup, batch profile extras, a
 * profile update and a photo upload. Every call except getUser masks the response code to 16 bits,
 * treats 0 as success and throws ServiceException otherwise. getUser returns the backend map entry
 * directly and declares RequestTimeoutException instead of ServiceException.
 */
package cn.zaltavo.middle.remote;

import android.graphics.Bitmap;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.request.GetUsersExtrasRemoteRequest;
import cn.zaltavo.backend.user.request.PostUserExtrasRemoteRequest;
import cn.zaltavo.backend.user.request.PostUserPhotoRemoteRequest;
import cn.zaltavo.backend.user.response.GetUserExtrasResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;
import cn.zaltavo.middle.model.UnitResult;

import java.util.Collections;
import java.util.Map;

public final class UserApi {
	public static Tag getUser(String id)
			throws IncorrectResultException, StateException,
			RequestTimeoutException {
		// No response code is checked here; an id absent from the returned map gives null under
		// the Map contract.
		return cn.zaltavo.backend.user.api.UserApi.getUsers(id).get(id);
	}

	public static UnitResult postUserExtras(int mask, UserProfile profile)
			throws IncorrectResultException, StateException,
			ServiceException {
		PostUserExtrasRemoteRequest remoteRequest = new PostUserExtrasRemoteRequest(
				mask);
		remoteRequest.setPayload(profile);
		RemoteResponse remoteResponse = cn.zaltavo.backend.user.api.UserApi
				.postUserExtras(remoteRequest);
		int responseCode = (remoteResponse.code & 0xFFFF);
		if (responseCode == 0) {
		} else {
			throw new ServiceException(remoteResponse.description);
		}
		// Reaching this line means the code was 0, so SUCCESS is the only value this method can
		// return.
		return UnitResult.SUCCESS;
	}

    public static Map<String, UserProfile> getUserExtras(int mask, String... ids)
            throws IncorrectResultException, StateException, ServiceException {
        Map<String, UserProfile> result;
        // Null or zero-length ids return an immutable empty map without a backend call.
        if (ids == null || ids.length == 0) {
            result = Collections.emptyMap();
        } else {
            GetUsersExtrasRemoteRequest remoteRequest = new GetUsersExtrasRemoteRequest(mask);
            remoteRequest.setIds(ids);
            GetUserExtrasResponse remoteResponse = cn.zaltavo.backend.user.api.UserApi
                    .getUserExtras(remoteRequest);
            int responseCode = (remoteResponse.code & 0xFFFF);
            if (responseCode == 0) {
                result = remoteResponse.extras;
            } else {
                throw new ServiceException(remoteResponse.description);
            }
        }
        return result;
    }

	public static void postUserPhoto(String id, Bitmap data)
			throws IncorrectResultException, StateException,
			ServiceException {
		PostUserPhotoRemoteRequest remoteRequest = new PostUserPhotoRemoteRequest();
		remoteRequest.setId(id);
		// The bitmap is passed to the backend as a separate argument, while the request object
		// carries only the id.
		RemoteResponse remoteResponse = cn.zaltavo.backend.user.api.UserApi
				.postUserPhoto(remoteRequest, data);
		int responseCode = (remoteResponse.code & 0xFFFF);
		if (responseCode == 0) {
		} else {
			throw new ServiceException(remoteResponse.description);
		}
	}
}
