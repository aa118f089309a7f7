/*
 * Names the two screens that LoadingActivity can open after startup.
 */
package cn.zaltavo.activity.loading;

enum LoadingTarget {
    LOGIN, LOOK_ARROUND
}
