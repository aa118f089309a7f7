/*
 * EmptyCacheTask's only outcome, since clearing the cache always reports success.
 */
package cn.zaltavo.task.system;

public enum EmptyCacheTaskAction {
	OK
}
