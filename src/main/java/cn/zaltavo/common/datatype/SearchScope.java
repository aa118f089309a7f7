/*
 * Two search scopes, PLACE and CIRCLE, with no attached data.
 */
package cn.zaltavo.common.datatype;

public enum SearchScope {
    PLACE, CIRCLE
}
