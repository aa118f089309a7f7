/*
 * Outcomes that ModifyPhotoTask reports through finish: OK, RETRY or ABORT.
 */
package cn.zaltavo.task.photo;

/**
 * 修改照片委托方法
 */
public enum ModifyPhotoAction {
    OK,
    RETRY,
    ABORT;
}
