/*
 * Response to PhotoApi.getPhotosExtras, typed over PhotoSettings; it adds only a check that the
 * upper bits of code equal 0x505.
 */
package cn.zaltavo.backend.photo.response;

import cn.zaltavo.backend._header.ExtrasResponse;
import cn.zaltavo.backend.model.PhotoSettings;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class GetPhotosExtrasResponse extends ExtrasResponse<PhotoSettings> {
    public GetPhotosExtrasResponse(JSONObject object) throws IncorrectResultException, StateException, RequestTimeoutException {
        super(object);
        // 高16位标识响应类型
        if (this.code >> 16 != 0x505) {
            throw new IncorrectResultException(this.getClass());
        }
    }
}
