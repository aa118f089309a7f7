/*
 * Request for several records by id whose name is built from the kind, so "circle" gives
 * "get_circles_by_circle_ids".
 */
package cn.zaltavo.backend.info;

import cn.zaltavo.backend._header.RemoteRequest;

final class GetByIdsRemoteRequest extends RemoteRequest {
    private final String[] ids;

    public GetByIdsRemoteRequest(String name, String[] ids) {
        super("get_" + name + "s_by_" + name + "_ids");

        this.ids = ids;
    }
}
