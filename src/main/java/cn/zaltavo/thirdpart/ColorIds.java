/*
 * Holds int ids with the 0x7f07 prefix as compile-time constants that callers inline. The entries
 * from transparent through default_underline_indicator_selected_color run consecutively from
 * 0x7f070000 to 0x7f070013 in declaration order.
 */
package cn.zaltavo.thirdpart;

public final class ColorIds {
    public static final int transparent = 0x7f070000;
    public static final int text_num_gray = 0x7f070001;
    public static final int dialog_title_blue = 0x7f070002;
    public static final int vpi__background_holo_dark = 0x7f070003;
    public static final int vpi__background_holo_light = 0x7f070004;
    public static final int vpi__bright_foreground_holo_dark = 0x7f070005;
    public static final int vpi__bright_foreground_holo_light = 0x7f070006;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070007;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f070008;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f070009;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f07000a;
    public static final int default_circle_indicator_fill_color = 0x7f07000b;
    public static final int default_circle_indicator_page_color = 0x7f07000c;
    public static final int default_circle_indicator_stroke_color = 0x7f07000d;
    public static final int default_line_indicator_selected_color = 0x7f07000e;
    public static final int default_line_indicator_unselected_color = 0x7f07000f;
    public static final int default_title_indicator_footer_color = 0x7f070010;
    public static final int default_title_indicator_selected_color = 0x7f070011;
    public static final int default_title_indicator_text_color = 0x7f070012;
    public static final int default_underline_indicator_selected_color = 0x7f070013;
    /**
     * The two theme entries sit apart at 0x7f070020 and 0x7f070021, leaving 0x7f070014 to
     * 0x7f07001f unassigned here; a new entry placed in that gap must still avoid both of them.
     */
    public static final int vpi__dark_theme = 0x7f070020;
    public static final int vpi__light_theme = 0x7f070021;
}
