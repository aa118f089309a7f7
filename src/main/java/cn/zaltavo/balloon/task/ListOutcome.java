/*
 * Outcomes GetBalloonsInListTask passes to finish; EMPTY means the query found no ids.
 */
package cn.zaltavo.balloon.task;

public enum ListOutcome {
    OK, EMPTY, RETRY, ABORT
}
