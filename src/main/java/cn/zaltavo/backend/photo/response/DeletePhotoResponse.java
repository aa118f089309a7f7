/*
 * Result of PhotoApi.deletePhoto that adds no fields of its own; construction succeeds only when
 * the upper bits of code equal 0x503.
 */
package cn.zaltavo.backend.photo.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class DeletePhotoResponse extends NoBodyResponse {
    public DeletePhotoResponse(JSONObject object) throws IncorrectResultException, StateException, RequestTimeoutException {
        super(object);
        // 高16位标识响应类型
        if (this.code >> 16 != 0x503) {
            throw new IncorrectResultException(this.getClass());
        }
    }
}
