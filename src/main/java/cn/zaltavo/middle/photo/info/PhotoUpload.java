package cn.zaltavo.middle.photo.info;

import cn.zaltavo.common.datatype.PhotoPermit;

/**
 * 照片上传
 */
public final class PhotoUpload {

    /**
     * 照片URL
     */
    public String url;
    /**
     * 说明
     */
    public String caption;
    /**
     * 权限
     */
    public PhotoPermit permit;

}
