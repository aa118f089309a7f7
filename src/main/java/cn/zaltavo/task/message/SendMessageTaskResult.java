package cn.zaltavo.task.message;

/**
 * Outcomes of SendMessageTask; FAILED stands for any of the three server refusals.
 */
public enum SendMessageTaskResult {
    OK,
    FAILED,
    RETRY,
    ABORT,
}
