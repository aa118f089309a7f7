/*
 * Where launchPhotoSource gets an image: the camera or a content chooser.
 */
package cn.zaltavo.activity;

/**
 * 获取照片的来源
 */
public enum PhotoSource {
    CAMERA,
    ALBUM
}
