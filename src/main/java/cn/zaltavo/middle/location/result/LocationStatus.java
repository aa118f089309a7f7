/*
 * Location lookup outcome, SUCCESS or EMPTY, held by LocationResult.status.
 */
package cn.zaltavo.middle.location.result;

public enum LocationStatus {
    SUCCESS, EMPTY
}
