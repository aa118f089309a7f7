package cn.zaltavo.task.message;

/**
 * Outcomes GetSystemMessageTask reports; an EMPTY reply is still finished as OK.
 */
public enum SystemMessageTaskResult {
    OK,
    EMPTY,
    RETRY,
    ABORT,
}
