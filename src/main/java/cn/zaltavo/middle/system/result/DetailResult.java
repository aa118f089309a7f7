package cn.zaltavo.middle.system.result;

import cn.zaltavo.middle.system.bean.NotificationBundle;

/**
 * 获取通知内容
 */
public final class DetailResult {

    /**
     * 结果状态
     */
    public final DetailStatus status;
    /**
     * 结果数据
     */
    public final NotificationBundle data;

    /**
     * 构造获取通知内容
     *
     * @param status 结果状态
     * @param data   结果数据
     */
    public DetailResult(DetailStatus status, NotificationBundle data) {
        // Both fields are final; the data is stored as given and nothing here checks it for null.
        this.status = status;
        this.data = data;
    }

}
