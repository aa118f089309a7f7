/*
 * Plain mutable holder of four public string fields, with no logic.
 */
package cn.zaltavo.middle.balloon.item;

public final class BalloonBody {
    public String code;
    public String label;
    public String value;
    public String extra;
}
