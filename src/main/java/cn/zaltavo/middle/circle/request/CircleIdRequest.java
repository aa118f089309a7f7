/*
 * Plain request holder carrying a single circle id string.
 */
package cn.zaltavo.middle.circle.request;

public final class CircleIdRequest {
    public String id;
}
