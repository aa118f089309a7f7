/*
 * Holds the inputs of a balloon id query over a geographic range: a balloon filter plus the
 * northwest and southeast GeoPoint corners. Each value is set separately, and the request is sent
 * through BalloonApi.getBalloonIdsByRange.
 */
package cn.zaltavo.backend.balloon.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.BalloonFilter;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class GetBalloonIdsByRangeRemoteRequest extends RemoteRequest{
	private BalloonFilter filter;
	private GeoPoint northwest;
	private GeoPoint southeast;
	
	public final void setFilter(BalloonFilter filter){
		this.filter = filter;
	}
	
	public final void setNorthwest(GeoPoint northwest){
		this.northwest = northwest;
	}
	
	public final void setSoutheast(GeoPoint southeast){
		this.southeast = southeast;
	}

}
