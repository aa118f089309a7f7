/*
 * Plain mutable holder of five public string fields, with no logic.
 */
package cn.zaltavo.middle.balloon.item;

public final class BalloonContent {
    public String name;
    public String address;
    public String phone;
    public String email;
    public String note;
}
