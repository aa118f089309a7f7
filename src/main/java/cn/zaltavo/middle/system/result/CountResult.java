package cn.zaltavo.middle.system.result;

/**
 * 计数结果
 */
public final class CountResult {

    /**
     * 结果状态
     */
    public final CountStatus status;

    /**
     * 构造计数结果
     *
     * @param status 结果状态
     */
    public CountResult(CountStatus status) {
        // The status is final, so a result never changes once built.
        this.status = status;
    }

}
