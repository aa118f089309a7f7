/*
 * Runs a keyword search within a city and sends the results to a SearchCallback. The constructor
 * gets the map manager from the application and initialises the search with a
 * SearchListenerAdapter around that same callback, so the results return to the caller.
 */
package cn.zaltavo.thirdpart.baidumap.search;

import android.app.Activity;

import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.thirdpart.baidumap.search.callback.SearchCallback;
import cn.zaltavo.thirdpart.baidumap.search.listener.SearchListenerAdapter;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;

public final class PoiSearch extends MKSearch {

	public PoiSearch(SearchCallback searchCallback) {
		// The callback must be an Activity whose Application is a ZaltaVoApplication, or these casts
		// throw.
		Activity activity = (Activity) searchCallback;
		BMapManager mapManager = ((ZaltaVoApplication) activity.getApplication())
				.getMapManager();
		init(mapManager, new SearchListenerAdapter(searchCallback));
	}

	public final void searchPoi(String city, String keyword) {
		poiSearchInCity(city, keyword);
	}
}
