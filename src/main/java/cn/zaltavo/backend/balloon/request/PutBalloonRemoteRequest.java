/*
 * Holds the type, GeoPoint and text content of a balloon to create. BalloonApi.putBalloon sends it
 * together with any images.
 */
package cn.zaltavo.backend.balloon.request;

import cn.zaltavo.backend._header.RemoteRequest;
import cn.zaltavo.common.datatype.BalloonType;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PutBalloonRemoteRequest extends RemoteRequest{
	private BalloonType type;
	private GeoPoint place;
	private String content;
	
	public final void setType(BalloonType type){
		this.type = type;
	}
	
	public final void setPlace(GeoPoint place){
		this.place = place;
	}
	
	public final void setContent(String content){
		this.content = content;
	}
}
