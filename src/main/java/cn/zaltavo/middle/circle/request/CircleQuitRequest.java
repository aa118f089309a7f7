/*
 * Plain request holder carrying the id string of a circle.
 */
package cn.zaltavo.middle.circle.request;

public final class CircleQuitRequest {
    public String id;
}
