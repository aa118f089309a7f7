/*
 * Extras write request typed to BalloonAttributes; its int option goes unchanged to the base
 * constructor.
 */
package cn.zaltavo.backend.balloon.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.BalloonAttributes;

public class PostBalloonExtrasRemoteRequest extends BaseExtraRemoteRequest<BalloonAttributes>{

	public PostBalloonExtrasRemoteRequest(int balloonAttrOption) {
		super(balloonAttrOption);
	}

}
