package cn.zaltavo.middle.reply.result;

/**
 * 操作结果
 */
public final class ActionResult {

    /**
     * 结果状态
     */
    public final ActionStatus status;

    /**
     * 构造操作结果
     *
     * @param status 结果状态
     */
    public ActionResult(ActionStatus status) {
        // The status is final, so a result never changes once built.
        this.status = status;
    }

}
