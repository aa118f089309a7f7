/*
 * Holds seven int ids with the 0x7f09 prefix, 0x7f090000 to 0x7f090006 without gaps.
 */
package cn.zaltavo.thirdpart;

public final class StringIds {
    public static final int app_name = 0x7f090000;
    public static final int pull_to_refresh_pull_label = 0x7f090001;
    /**
     * In each group of three, refreshing holds the highest value and release the middle one.
     */
    public static final int pull_to_refresh_refreshing_label = 0x7f090003;
    public static final int pull_to_refresh_release_label = 0x7f090002;

    public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090004;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090006;
    public static final int pull_to_refresh_from_bottom_release_label = 0x7f090005;
}
