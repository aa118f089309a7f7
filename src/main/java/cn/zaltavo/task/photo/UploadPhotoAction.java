/*
 * Outcomes that UploadPhotoTask reports through finish: OK, RETRY or ABORT.
 */
package cn.zaltavo.task.photo;

/**
 * 上传照片委托方法
 */
public enum UploadPhotoAction {
    OK,
    RETRY,
    ABORT
}
