/*
 * Outcomes a badge-loading task reports when it finishes.
 */
package cn.zaltavo.task.badge;

public enum BadgeTaskResult {
    /**
     * 执行成功
     */
    OK,

    /**
     * 未获得成就
     */
    EMPTY,

    /**
     * 执行失败，请重试
     */
    RETRY,

    /**
     * 执行失败，无需重试
     */
    ABORT;
}
