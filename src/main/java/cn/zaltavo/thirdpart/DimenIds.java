/*
 * Holds 18 int ids with the 0x7f08 prefix covering 0x7f080000 to 0x7f080011 without gaps or
 * repeats, although the lines are not in numeric order.
 */
package cn.zaltavo.thirdpart;

public final class DimenIds {
    public static final int indicator_right_padding = 0x7f080000;
    public static final int indicator_corner_radius = 0x7f080001;
    public static final int indicator_internal_padding = 0x7f080002;
    public static final int header_footer_left_right_padding = 0x7f080003;
    public static final int header_footer_top_bottom_padding = 0x7f080004;
    public static final int default_circle_indicator_radius = 0x7f080005;
    public static final int default_circle_indicator_stroke_width = 0x7f080006;
    /**
     * gap_width is 0x7f080008 and line_width 0x7f080007, the reverse of their declaration order.
     */
    public static final int default_line_indicator_gap_width = 0x7f080008;
    public static final int default_line_indicator_line_width = 0x7f080007;
    public static final int default_line_indicator_stroke_width = 0x7f080009;
    public static final int default_title_indicator_clip_padding = 0x7f08000a;
    /**
     * footer_line_height, declared below these two, holds 0x7f08000b, the value between
     * clip_padding and footer_indicator_height.
     */
    public static final int default_title_indicator_footer_indicator_height = 0x7f08000c;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f08000d;
    public static final int default_title_indicator_footer_line_height = 0x7f08000b;
    public static final int default_title_indicator_footer_padding = 0x7f08000e;
    public static final int default_title_indicator_text_size = 0x7f08000f;
    public static final int default_title_indicator_title_padding = 0x7f080010;
    public static final int default_title_indicator_top_padding = 0x7f080011;
}
