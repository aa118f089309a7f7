/*
 * Holds a query for users inside a rectangle given by its northwest and southeast GeoPoint
 * corners, plus a gender filter. The setters store values unchecked, so nothing here makes sure
 * the corners really lie north-west and south-east of each other.
 */
package cn.zaltavo.backend.user.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.GenderFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class GetUsersByRangeRemoteRequest extends RemoteRequest {
    private GenderFilter filter;
    private GeoPoint     northwest;
    private GeoPoint     southeast;

    public final void setFilter(final GenderFilter filter) {
        this.filter = filter;
    }

    public final void setNorthwest(final GeoPoint northwest) {
        this.northwest = northwest;
    }

    public final void setSoutheast(final GeoPoint southeast) {
        this.southeast = southeast;
    }

}
