/*
 * Mutable key and value string pair in public fields, no behaviour.
 */
package cn.zaltavo.middle.social.record;

public final class RecordPair {
    public String key;
    public String value;
}
