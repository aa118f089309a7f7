/*
 * Profile lookup outcome, SUCCESS or EMPTY, held by ProfileResult.status.
 */
package cn.zaltavo.middle.profile.result;

public enum ProfileStatus {
    SUCCESS, EMPTY
}
