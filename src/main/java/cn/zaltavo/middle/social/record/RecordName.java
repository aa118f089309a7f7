/*
 * Mutable holder for a single public string code, with no behaviour.
 */
package cn.zaltavo.middle.social.record;

public final class RecordName {
    public String code;
}
