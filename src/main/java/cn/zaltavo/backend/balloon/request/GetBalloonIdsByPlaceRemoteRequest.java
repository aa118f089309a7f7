/*
 * Holds the inputs of a place-based balloon id query: a balloon filter, a GeoPoint and a boundary
 * keyword. Each value is stored by its own setter, and the request is sent through
 * BalloonApi.getBalloonIdsByPlace.
 */
package cn.zaltavo.backend.balloon.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.BalloonFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class GetBalloonIdsByPlaceRemoteRequest extends RemoteRequest{
	private BalloonFilter filter;
	private GeoPoint place;
	private String boundary;
	
	public final void setFilter(BalloonFilter frilter){
		this.filter = frilter;
	}
	
	public final void setPlace(GeoPoint place){
		this.place = place;
	}
	
	public final void setBoundary(String boundary){
		this.boundary = boundary;
	}
}
