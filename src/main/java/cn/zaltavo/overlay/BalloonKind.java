/*
 * Marker kinds: three balloon types plus BUNDLE for merged cells.
 */
package cn.zaltavo.overlay;

public enum BalloonKind {
    SPEAK,
    WANT,
    HAVE,
    BUNDLE
}
