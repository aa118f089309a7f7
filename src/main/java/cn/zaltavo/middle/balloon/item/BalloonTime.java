/*
 * Mutable holder for one timestamp kept as a string, no behaviour.
 */
package cn.zaltavo.middle.balloon.item;

public final class BalloonTime {
    public String timestamp;
}
