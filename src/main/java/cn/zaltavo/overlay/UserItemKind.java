/*
 * Item kinds: one user, or BUNDLE for several merged users.
 */
package cn.zaltavo.overlay;

public enum UserItemKind {
    SINGLE,
    BUNDLE
}
