/*
 * Mutable holder for a single public string, with no behaviour.
 */
package cn.zaltavo.middle.social.record;

public final class RecordTitle {
    public String note;
}
