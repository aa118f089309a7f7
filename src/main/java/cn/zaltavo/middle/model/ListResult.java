/*
 * Two-value outcome, success or empty, stored in BalloonListItem's result field.
 */
package cn.zaltavo.middle.model;

public enum ListResult {
	SUCCESS, EMPTY
}
