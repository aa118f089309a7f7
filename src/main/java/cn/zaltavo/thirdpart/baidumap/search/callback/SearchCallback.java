/*
 * Receiver for search results: POI lists and address lookups.
 */
package cn.zaltavo.thirdpart.baidumap.search.callback;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiResult;

public interface SearchCallback {

	void onPoiResult(MKPoiResult mkPoiResult);

	void onAddressResult(MKAddrInfo mkAddrInfo);

}
