/*
 * UploadUserPhotoTask passes one of these results to finish: OK, RETRY or ABORT.
 */
package cn.zaltavo.task.user;

public enum UploadPhotoTaskOutcome {
	OK, RETRY, ABORT
}
