/*
 * Direction flag for width animations: expand or shrink.
 */
package cn.zaltavo.custom.animation;

public enum ExpandMode {
    EXPAND, SHRINK
}
