/*
 * Mutable holder for a single public string, with no behaviour.
 */
package cn.zaltavo.middle.balloon.item;

public final class BalloonOwner {
    public String owner;
}
