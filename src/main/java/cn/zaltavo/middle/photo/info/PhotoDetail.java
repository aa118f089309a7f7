package cn.zaltavo.middle.photo.info;

import android.graphics.Bitmap;

import cn.zaltavo.common.datatype.PhotoPermit;

/**
 * 照片详情
 */
public final class PhotoDetail {

    /**
     * 缩略图
     */
    public Bitmap thumbnail;
    /**
     * 标题
     */
    public String title;
    /**
     * 权限
     */
    public PhotoPermit permit;

}
