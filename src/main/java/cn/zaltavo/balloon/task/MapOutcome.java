/*
 * Outcomes GetBalloonsOnMapTask passes to finish; EMPTY means the range held no ids.
 */
package cn.zaltavo.balloon.task;

public enum MapOutcome {
    OK, EMPTY, RETRY, ABORT
}
