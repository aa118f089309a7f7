package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.system.bean.PushMessage;

/**
 * 获取推送消息
 */
public final class FetchResult {

    /**
     * 结果状态
     */
    public final FetchStatus status;
    /**
     * 结果数据
     */
    public final PushMessage data;

    /**
     * 构造获取推送消息
     *
     * @param status 结果状态
     * @param data   结果数据
     */
    public FetchResult(FetchStatus status, PushMessage data) {
        // Both fields are final; the data is stored as given and may be null.
        this.status = status;
        this.data = data;
    }

}
