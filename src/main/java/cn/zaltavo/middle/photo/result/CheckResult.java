package cn.zaltavo.middle.photo.result;

/**
 * 检查照片
 */
public final class CheckResult {

    /**
     * 结果状态
     */
    public final CheckStatus status;

    /**
     * 构造检查照片
     *
     * @param status 结果状态
     */
    public CheckResult(CheckStatus status) {
        // The status is final, so a result never changes once built.
        this.status = status;
    }

}
