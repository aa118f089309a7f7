/*
 * Client platforms, each tagged with a fixed integer code.
 */
package cn.zaltavo.common.datatype;

public enum PlatformType {
    ANDROID(0), IOS(1);
    public final int value;

    PlatformType(int val) {
        value = val;
    }
}
