package cn.zaltavo.middle.system.result;

/**
 * 删除结果
 */
public final class DeleteResult {

    /**
     * 结果状态
     */
    public final DeleteStatus status;

    /**
     * 构造删除结果
     *
     * @param status 结果状态
     */
    public DeleteResult(DeleteStatus status) {
        // The status is final, so a result never changes once built.
        this.status = status;
    }

}
