/*
 * Implements the SDK's search listener by forwarding only two kinds of result to a SearchCallback:
 * POI results and address results. The error code and type that come with each are dropped, so the
 * callback gets the result object alone and must handle whatever the SDK passes when a search
 * fails. Route, bus line, suggestion, POI detail and share URL results are ignored.
 */
package cn.zaltavo.thirdpart.baidumap.search.listener;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import cn.zaltavo.thirdpart.baidumap.search.callback.SearchCallback;

public final class SearchListenerAdapter implements MKSearchListener {

	private final SearchCallback callback;

	public SearchListenerAdapter(SearchCallback searchCallback) {
		this.callback = searchCallback;
	}

	@Override
	public final void onGetAddrResult(MKAddrInfo info, int error) {
		// The error code is not checked, so info is passed on whatever error value arrives.
		callback.onAddressResult(info);
	}

	@Override
	public final void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public final void onGetDrivingRouteResult(MKDrivingRouteResult res,
			int error) {
	}

	@Override
	public final void onGetPoiDetailSearchResult(int type, int iError) {
	}

	@Override
	public final void onGetPoiResult(MKPoiResult res, int type, int error) {
		callback.onPoiResult(res);
	}

	@Override
	public final void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
	}

	@Override
	public final void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

	@Override
	public final void onGetTransitRouteResult(MKTransitRouteResult res,
			int error) {
	}

	@Override
	public final void onGetWalkingRouteResult(MKWalkingRouteResult res,
			int error) {
	}

}
