/*
 * Mutable holder for a single public string, with no behaviour.
 */
package cn.zaltavo.middle.balloon.item;

public final class BalloonLabel {
    public String text;
}
