/*
 * Copies an AlbumInfo into display fields: id to title, photo to subtitle, name to summary, and
 * description to detail.
 */
package cn.zaltavo.middle.profile.info;

import cn.zaltavo.backend.gift.AlbumInfo;

public final class ProfileInfo {
    public final String subtitle, summary, detail;
    private final String title;

    public ProfileInfo(AlbumInfo albumInfo) {
        title = albumInfo.getId();
        subtitle = albumInfo.getPhoto();
        summary = albumInfo.getName();
        detail = albumInfo.getDescription();
    }
}
