/*
 * Marker interface with no members; showBalloonFlag casts its argument to Activity to find the
 * flag views.
 */
package cn.zaltavo.util;

public interface FlagHost {}
