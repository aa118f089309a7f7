/*
 * Extras request typed on ReadState whose constructor always hands the fixed value 1073741825 to
 * the base class.
 */
package cn.zaltavo.backend.gift.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.ReadState;

/**
 * 获取礼物列表附加信息请求
 */
public class GetGiftsExtrasRemoteRequest extends BaseExtraRemoteRequest<ReadState> {

	public GetGiftsExtrasRemoteRequest() {
		super(1073741825);
	}
}
