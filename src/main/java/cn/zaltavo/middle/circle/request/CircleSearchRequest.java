/*
 * Plain holder for a search keyword and a CircleType filter.
 */
package cn.zaltavo.middle.circle.request;

import cn.zaltavo.common.datatype.CircleType;

public final class CircleSearchRequest {
    public String keyword;
    public CircleType type;
}
