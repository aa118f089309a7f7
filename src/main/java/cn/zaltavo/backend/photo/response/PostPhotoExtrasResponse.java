/*
 * Result of PhotoApi.postPhotoExtras with no fields of its own, accepted only when code shifted
 * right by 16 bits equals 0x506.
 */
package cn.zaltavo.backend.photo.response;

import cn.zaltavo.backend._header.NoBodyResponse;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

import org.json.JSONObject;

public final class PostPhotoExtrasResponse extends NoBodyResponse {
    public PostPhotoExtrasResponse(JSONObject object) throws IncorrectResultException, StateException, RequestTimeoutException {
        super(object);
        // 高16位标识响应类型
        if (this.code >> 16 != 0x506) {
            throw new IncorrectResultException(this.getClass());
        }
    }
}
