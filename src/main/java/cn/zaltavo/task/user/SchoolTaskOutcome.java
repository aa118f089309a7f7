/*
 * SetUserSchoolTask passes one of these results to finish: OK, RETRY or ABORT.
 */
package cn.zaltavo.task.user;

public enum SchoolTaskOutcome {
	OK, RETRY, ABORT
}
