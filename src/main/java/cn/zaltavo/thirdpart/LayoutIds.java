/*
 * Holds eight int ids with the 0x7f03 prefix. The values are sparse and unordered, from 0x7f030000
 * for action_item_horizontal up to 0x7f030042, so the lowest and highest are not on the first and
 * last lines.
 */
package cn.zaltavo.thirdpart;

public final class LayoutIds {
    public static final int cropimage                            = 0x7f030015;
    public static final int popup_horizontal                     = 0x7f03003f;
    public static final int popup_vertical                       = 0x7f030040;
    public static final int action_item_horizontal               = 0x7f030000;
    public static final int horiz_separator                      = 0x7f030023;
    public static final int action_item_vertical                 = 0x7f030001;
    public static final int pull_to_refresh_header_horizontal    = 0x7f030041;
    public static final int pull_to_refresh_header_vertical      = 0x7f030042;
}
