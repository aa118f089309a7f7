/*
 * Extras request over ReportFlags that passes 1 to its base, unlike the photo extras requests,
 * which pass 3.
 */
package cn.zaltavo.backend.reply.request;

import cn.zaltavo.backend._header.BaseExtraRemoteRequest;
import cn.zaltavo.backend.model.ReportFlags;

public class GetReplysExtrasRemoteRequest extends BaseExtraRemoteRequest<ReportFlags> {

    public GetReplysExtrasRemoteRequest() {
        super(1);
    }
}
