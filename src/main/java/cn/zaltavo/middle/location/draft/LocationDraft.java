/*
 * Mutable location holder with one public text field and nothing else.
 */
package cn.zaltavo.middle.location.draft;

public final class LocationDraft {
    public String text;
}
