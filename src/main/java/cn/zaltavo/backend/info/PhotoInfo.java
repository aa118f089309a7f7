/*
 * Describes one photo for PhotoLoader.loadPhoto: relative path, kind, and tele flag.
 */
package cn.zaltavo.backend.info;

import cn.zaltavo.common.datatype.PhotoType;

public final class PhotoInfo {
    public String path;
    public PhotoType type;
    public boolean isTele;
}
