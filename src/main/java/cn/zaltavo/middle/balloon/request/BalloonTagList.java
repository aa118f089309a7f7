/*
 * Plain holder for an array of tag strings.
 */
package cn.zaltavo.middle.balloon.request;

public final class BalloonTagList {
    public String[] tags;
}
