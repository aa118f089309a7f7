/*
 * Outcomes that DeletePhotoTask reports through finish: OK, RETRY or ABORT.
 */
package cn.zaltavo.task.photo;

public enum DeletePhotoAction {
    OK,
    RETRY,
    ABORT
}
