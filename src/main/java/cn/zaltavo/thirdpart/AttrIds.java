/*
 * Holds fixed int ids as compile-time constants, which Java copies into every class that reads
 * them, so a changed value reaches only recompiled code. The values run without gaps or repeats
 * from 0x7f010000 to 0x7f010038, 57 in all, and the 0x7f01 prefix is used by no other holder class
 * here, so these ids never equal a color, layout or view id. Declaration order differs from
 * numeric order, so the next free value is 0x7f010039, not one past the last line.
 */
package cn.zaltavo.thirdpart;

public final class AttrIds {
    /**
     * From here through ptrDrawableBottom the values are consecutive, 0x7f010000 to 0x7f010012.
     */
    public static final int ptrRefreshableViewBackground = 0x7f010000;
    public static final int ptrHeaderBackground = 0x7f010001;
    public static final int ptrHeaderTextColor = 0x7f010002;
    public static final int ptrHeaderSubTextColor = 0x7f010003;
    public static final int ptrMode = 0x7f010004;
    public static final int ptrShowIndicator = 0x7f010005;
    public static final int ptrDrawable = 0x7f010006;
    public static final int ptrDrawableStart = 0x7f010007;
    public static final int ptrDrawableEnd = 0x7f010008;
    public static final int ptrOverScroll = 0x7f010009;
    public static final int ptrHeaderTextAppearance = 0x7f01000a;
    public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
    public static final int ptrAnimationStyle = 0x7f01000c;
    public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
    public static final int ptrListViewExtrasEnabled = 0x7f01000e;
    public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
    public static final int ptrAdapterViewBackground = 0x7f010010;
    public static final int ptrDrawableTop = 0x7f010011;
    public static final int ptrDrawableBottom = 0x7f010012;

    /**
     * Jumps to 0x7f010020 because 0x7f010013 to 0x7f01001f belong to the entries declared at the
     * end of the class.
     */
    public static final int centered = 0x7f010020;


    /**
     * Continues consecutively from centered up to fadeLength at 0x7f010038, the highest value in
     * the class.
     */
    public static final int selectedColor = 0x7f010021;
    public static final int strokeWidth = 0x7f010022;
    public static final int unselectedColor = 0x7f010023;
    public static final int fillColor = 0x7f010024;
    public static final int pageColor = 0x7f010025;
    public static final int radius = 0x7f010026;
    public static final int snap = 0x7f010027;
    public static final int strokeColor = 0x7f010028;
    public static final int lineWidth = 0x7f010029;
    public static final int gapWidth = 0x7f01002a;
    public static final int clipPadding = 0x7f01002b;
    public static final int footerColor = 0x7f01002c;
    public static final int footerLineHeight = 0x7f01002d;
    public static final int footerIndicatorStyle = 0x7f01002e;
    public static final int footerIndicatorHeight = 0x7f01002f;
    public static final int footerIndicatorUnderlinePadding = 0x7f010030;
    public static final int footerPadding = 0x7f010031;
    public static final int linePosition = 0x7f010032;
    public static final int selectedBold = 0x7f010033;
    public static final int titlePadding = 0x7f010034;
    public static final int topPadding = 0x7f010035;
    public static final int fades = 0x7f010036;
    public static final int fadeDelay = 0x7f010037;
    public static final int fadeLength = 0x7f010038;

    /**
     * Declared in reverse numeric order: horizontalSpacing 0x7f010013, verticalSpacing 0x7f010014,
     * orientation 0x7f010015, then debugDraw at 0x7f010016.
     */
    public static final int orientation = 0x7f010015;
    public static final int verticalSpacing = 0x7f010014;
    public static final int horizontalSpacing = 0x7f010013;
    public static final int layout_newLine = 0x7f010017;
    public static final int layout_horizontalSpacing = 0x7f010018;
    public static final int layout_verticalSpacing = 0x7f010019;
    public static final int debugDraw = 0x7f010016;
    /**
     * These six take 0x7f01001a to 0x7f01001f, closing the run just below centered.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f01001a;
    public static final int vpiIconPageIndicatorStyle = 0x7f01001b;
    public static final int vpiLinePageIndicatorStyle = 0x7f01001c;
    public static final int vpiTitlePageIndicatorStyle = 0x7f01001d;
    public static final int vpiTabPageIndicatorStyle = 0x7f01001e;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f01001f;
}
