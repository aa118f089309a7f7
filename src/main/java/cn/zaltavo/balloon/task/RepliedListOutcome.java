/*
 * Outcomes GetBalloonsOfUserRepliedTask passes to finish; EMPTY means the user has no replied ids.
 */
package cn.zaltavo.balloon.task;

public enum RepliedListOutcome {
    OK, EMPTY, RETRY, ABORT
}
