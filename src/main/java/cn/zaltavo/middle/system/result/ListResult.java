package cn.zaltavo.middle.system.result;

/**
 * 列表结果
 */
public final class ListResult {

    /**
     * 结果状态
     */
    public final ListStatus status;

    /**
     * 构造列表结果
     *
     * @param status 结果状态
     */
    public ListResult(ListStatus status) {
        // The status is final, so a result never changes once built.
        this.status = status;
    }

}
