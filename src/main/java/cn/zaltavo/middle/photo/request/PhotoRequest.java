/*
 * Mutable parameters read by PhotoLoader.loadBitmap: path, type, crop flag and size.
 */
package cn.zaltavo.middle.photo.request;

import cn.zaltavo.common.datatype.PhotoType;

public final class PhotoRequest {
    public String path;
    public PhotoType type;
    public boolean crop;
    public int size;
}
