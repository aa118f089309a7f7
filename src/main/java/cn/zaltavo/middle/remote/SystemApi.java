/*
 * Puts an access entry for one object of a given ObjectKind through the backend SystemApi; the
 * call returns normally only when the masked response code is 0.
 */
package cn.zaltavo.middle.remote;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.system.request.PutAccessRemoteRequest;
import cn.zaltavo.common.datatype.ObjectKind;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.common.exception.StateException;

public final class SystemApi {
    public static void putAccess(String id, ObjectKind kind)
            throws IncorrectResultException, StateException, ServiceException {
        PutAccessRemoteRequest remoteRequest = new PutAccessRemoteRequest();
        remoteRequest.setId(id);
        remoteRequest.setType(kind);
        RemoteResponse remoteResponse = cn.zaltavo.backend.system.api.SystemApi.putAccess(remoteRequest);
        int responseCode = (remoteResponse.code & 0xFFFF);
        // Any non-zero low 16-bit code, including 1, throws ServiceException with the backend
        // description, so there is no separate already-done outcome.
        if (responseCode == 0) {
        } else {
            throw new ServiceException(remoteResponse.description);
        }
    }
}
