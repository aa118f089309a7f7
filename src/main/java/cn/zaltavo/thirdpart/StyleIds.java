/*
 * Holds 19 int ids with the 0x7f0a prefix as compile-time constants. They run from 0x7f0a0000 to
 * 0x7f0a0012 in exactly declaration order with no gaps, so an entry appended at the end takes
 * 0x7f0a0013.
 */
package cn.zaltavo.thirdpart;

public final class StyleIds {
    public static final int AppBaseTheme = 0x7f0a0000;
    public static final int AppTheme = 0x7f0a0001;
    public static final int Animations = 0x7f0a0002;
    /**
     * Each animation group lists its base entry first, then Center, Left, Right and Reflect on
     * four consecutive values.
     */
    public static final int Animations_PopDownMenu = 0x7f0a0003;
    public static final int Animations_PopDownMenu_Center = 0x7f0a0004;
    public static final int Animations_PopDownMenu_Left = 0x7f0a0005;
    public static final int Animations_PopDownMenu_Right = 0x7f0a0006;
    public static final int Animations_PopDownMenu_Reflect = 0x7f0a0007;
    public static final int Animations_PopUpMenu = 0x7f0a0008;
    public static final int Animations_PopUpMenu_Center = 0x7f0a0009;
    public static final int Animations_PopUpMenu_Left = 0x7f0a000a;
    public static final int Animations_PopUpMenu_Right = 0x7f0a000b;
    public static final int Animations_PopUpMenu_Reflect = 0x7f0a000c;
    public static final int ContentOverlay = 0x7f0a000d;
    public static final int Theme_PageIndicatorDefaults = 0x7f0a000e;
    public static final int Widget = 0x7f0a000f;
    public static final int Widget_TabPageIndicator = 0x7f0a0010;
    public static final int TextAppearance_TabPageIndicator = 0x7f0a0011;
    public static final int Widget_IconPageIndicator = 0x7f0a0012;
}
