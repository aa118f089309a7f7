/*
 * Holds one GeoPoint for a place report; place is null until setPlace is called.
 */
package cn.zaltavo.backend.system.request;

import cn.zaltavo.backend._header.RemoteRequest;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 上报位置请求
 */
public class PutPlaceRemoteRequest extends RemoteRequest {

  private GeoPoint place;

  public final void setPlace(final GeoPoint value) {
    this.place = value;
  }
}
