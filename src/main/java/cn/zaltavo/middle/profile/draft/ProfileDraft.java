/*
 * Mutable profile holder with one public text field and no behavior.
 */
package cn.zaltavo.middle.profile.draft;

public final class ProfileDraft {
    public String text;
}
