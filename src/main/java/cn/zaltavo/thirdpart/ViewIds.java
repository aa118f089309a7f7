/*
 * Holds int ids with the 0x7f06 prefix as compile-time constants. Values 0x7f060000 to 0x7f060014
 * form a gapless block, followed by separate runs at 0x7f060063 to 0x7f060067 and 0x7f0600fb to
 * 0x7f060103. Every value is distinct, so any of them can share one switch as case labels.
 */
package cn.zaltavo.thirdpart;

public final class ViewIds {
    public static final int disabled = 0x7f060000;
    public static final int pullFromStart = 0x7f060001;
    public static final int pullFromEnd = 0x7f060002;
    public static final int both = 0x7f060003;
    public static final int manualOnly = 0x7f060004;
    public static final int pullDownFromTop = 0x7f060005;
    public static final int pullUpFromBottom = 0x7f060006;
    /**
     * Declared in reverse of their values: flip is 0x7f060008 and rotate 0x7f060007.
     */
    public static final int flip = 0x7f060008;
    public static final int rotate = 0x7f060007;
    public static final int scrollview = 0x7f06000d;
    public static final int gridview = 0x7f06000b;

    public static final int horizontal = 0x7f060009;
    public static final int vertical = 0x7f06000a;

    public static final int none = 0x7f06000e;
    public static final int triangle = 0x7f06000f;
    public static final int underline = 0x7f060010;
    public static final int bottom = 0x7f060011;
    public static final int top = 0x7f060012;

    public static final int webview = 0x7f06000c;

    /**
     * iv_icon holds 0x7f060013, below tv_title at 0x7f060014, which closes the first block.
     */
    public static final int tv_title = 0x7f060014;
    public static final int iv_icon = 0x7f060013;





    public static final int save = 0x7f060064;            //保存
    public static final int discard = 0x7f060065;         //取消
    public static final int image = 0x7f060063;
    public static final int rotateLeft = 0x7f060066;
    public static final int rotateRight = 0x7f060067;
    public static final int scroller                    = 0x7f0600fb;

    public static final int tracks                      = 0x7f0600fc;
    /**
     * These share their names with two drawable ids but hold different values.
     */
    public static final int arrow_up                    = 0x7f0600fd;
    public static final int arrow_down                  = 0x7f0600fe;

    public static final int fl_inner                    = 0x7f0600ff;
    public static final int pull_to_refresh_image       = 0x7f060100;
    public static final int pull_to_refresh_progress    = 0x7f060101;
    public static final int pull_to_refresh_text        = 0x7f060102;
    public static final int pull_to_refresh_sub_text    = 0x7f060103;
}
