package cn.zaltavo.middle.photo.result;

/**
 * 保存照片
 */
public final class SaveResult {

    /**
     * 结果状态
     */
    public final SaveStatus status;

    /**
     * 构造保存照片
     *
     * @param status 结果状态
     */
    public SaveResult(SaveStatus status) {
        // The status is final, so a result never changes once built.
        this.status = status;
    }

}
