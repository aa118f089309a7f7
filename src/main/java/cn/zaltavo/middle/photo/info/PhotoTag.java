package cn.zaltavo.middle.photo.info;

/**
 * 照片标签
 */
public final class PhotoTag {

    /**
     * 名字
     */
    public String name;

}
