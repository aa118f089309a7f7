/*
 * Mutable holder for one string, read and written through a public field.
 */
package cn.zaltavo.common.datatype;

public final class TextHolder {
    public String text;
}
