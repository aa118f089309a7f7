/*
 * Looks up one city's Location with cacheOnly true, so no by-ids request is sent; get(id) returns
 * null when the cache lacks that id.
 */
package cn.zaltavo.backend.city;

import cn.zaltavo.backend._header.RequestEncoder;
import cn.zaltavo.backend.info.PhotoLoader;
import cn.zaltavo.backend.gift.Location;
import cn.zaltavo.common.exception.IncorrectResultException;
import cn.zaltavo.common.exception.RequestTimeoutException;
import cn.zaltavo.common.exception.StateException;

public final class CityService extends RequestEncoder {
    public static Location getCityData(String id) throws IncorrectResultException, StateException,
            RequestTimeoutException {
        return PhotoLoader.getByIds("city_data", Location.class, new String[]{id}, true).get(id);
    }
}
