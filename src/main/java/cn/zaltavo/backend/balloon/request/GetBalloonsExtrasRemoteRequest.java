/*
 * Extras read request typed to BalloonAttributes; the int option is passed unchanged to the base
 * constructor.
 */
package cn.zaltavo.backend.balloon.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.BalloonAttributes;

public class GetBalloonsExtrasRemoteRequest extends BaseExtraRemoteRequest<BalloonAttributes>{

	public GetBalloonsExtrasRemoteRequest(int balloonAttrOption) {
		super(balloonAttrOption);
	}
}
