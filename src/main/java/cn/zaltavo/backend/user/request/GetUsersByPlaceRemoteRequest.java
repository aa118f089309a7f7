/*
 * Holds a query for users around one map point: a gender filter, a GeoPoint centre and a boundary
 * string. Each setter stores its value as given, with no checks, and nothing in this class reads
 * the fields back.
 */
package cn.zaltavo.backend.user.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.GenderFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class GetUsersByPlaceRemoteRequest extends RemoteRequest {
    private GenderFilter filter;
    private GeoPoint     place;
    private String      boundary;

    public final void setFilter(final GenderFilter filter) {
        this.filter = filter;
    }

    public final void setPlace(final GeoPoint place) {
        this.place = place;
    }

    public final void setBoundary(final String boundary) {
        this.boundary = boundary;
    }

}
