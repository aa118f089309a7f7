/*
 * Holds int ids with the 0x7f02 prefix. The values are sparse and unordered, scattered between
 * 0x7f020000 and 0x7f0201ac, so a new value must be checked against every line here rather than
 * taken as the next number.
 */
package cn.zaltavo.thirdpart;

public final class DrawableIds {
    public static final int default_ptr_flip = 0x7f020050;
    public static final int default_ptr_rotate = 0x7f020051;

    public static final int indicator_arrow = 0x7f0200cd;
    public static final int indicator_bg_bottom = 0x7f0200cf;
    public static final int indicator_bg_top = 0x7f0200d0;
    public static final int vpi__tab_indicator = 0x7f0201a6;
    public static final int vpi__tab_selected_focused_holo = 0x7f0201a7;
    public static final int vpi__tab_selected_holo = 0x7f0201a8;
    public static final int vpi__tab_selected_pressed_holo = 0x7f0201a9;
    public static final int vpi__tab_unselected_focused_holo = 0x7f0201aa;
    public static final int vpi__tab_unselected_holo = 0x7f0201ab;
    public static final int vpi__tab_unselected_pressed_holo = 0x7f0201ac;

    /**
     * Fills 0x7f0200ce, between indicator_arrow and indicator_bg_bottom above.
     */
    public static final int indicator_autocrop = 0x7f0200ce;

    public static final int action_item_btn                    = 0x7f020000;

    /**
     * arrow_up and arrow_down also exist in the view id class with different values, so the holder
     * class decides which value a caller gets.
     */
    public static final int arrow_up                    = 0x7f020003;
    public static final int arrow_down                  = 0x7f020002;
    public static final int action_item_selected        = 0x7f020001;

    public static final int icon                        = 0x7f0200cb;              //应用图标

    public static final int popup = 0x7f02014d;

    public static final int dialog_bg = 0x7f020054;
    public static final int camera_crop_width= 0x7f020045;
    public static final int camera_crop_height = 0x7f020044;
}
