/*
 * Base request holding a text string, extended by BalloonLocationRequest.
 */
package cn.zaltavo.middle.balloon.request;

public class BalloonBaseRequest {
    public String text;
}
