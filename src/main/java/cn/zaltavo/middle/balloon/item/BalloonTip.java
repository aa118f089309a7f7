/*
 * Mutable holder for a single public string, with no behaviour.
 */
package cn.zaltavo.middle.balloon.item;

public final class BalloonTip {
    public String tip;
}
