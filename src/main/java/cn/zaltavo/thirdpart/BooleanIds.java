/*
 * Holds five int ids with the 0x7f0b prefix, consecutive from 0x7f0b0000 to 0x7f0b0004 in
 * declaration order, so the next free value is 0x7f0b0005.
 */
package cn.zaltavo.thirdpart;

public final class BooleanIds {
    public static final int default_circle_indicator_centered = 0x7f0b0000;
    public static final int default_circle_indicator_snap = 0x7f0b0001;
    public static final int default_line_indicator_centered = 0x7f0b0002;
    public static final int default_title_indicator_selected_bold = 0x7f0b0003;
    public static final int default_underline_indicator_fades = 0x7f0b0004;
}
