package cn.zaltavo.middle.photo.result;

/**
 * 限制照片
 */
public final class LimitResult {

    /**
     * 结果状态
     */
    public final LimitStatus status;

    /**
     * 构造限制照片
     *
     * @param status 结果状态
     */
    public LimitResult(LimitStatus status) {
        // The status is final; callers test it for MAXIMUM before proceeding.
        this.status = status;
    }

}
