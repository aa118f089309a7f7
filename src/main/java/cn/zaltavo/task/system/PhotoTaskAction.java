/*
 * Outcomes for AccessPhotoTask: OK on success, RETRY or ABORT from hooks.
 */
package cn.zaltavo.task.system;

public enum PhotoTaskAction {
	OK, 
	RETRY, 
	ABORT
}
