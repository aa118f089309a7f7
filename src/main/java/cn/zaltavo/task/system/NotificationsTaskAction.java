/*
 * GetNotificationsTask outcomes: OK carries the bundle, ERROR means a null result.
 */
package cn.zaltavo.task.system;

public enum NotificationsTaskAction {
	OK, 
	ERROR
}
