/*
 * Outcomes GetBalloonsOfUserPostedTask passes to finish; EMPTY means the user has no posted ids.
 */
package cn.zaltavo.balloon.task;

public enum PostedListOutcome {
    OK, EMPTY, RETRY, ABORT
}
