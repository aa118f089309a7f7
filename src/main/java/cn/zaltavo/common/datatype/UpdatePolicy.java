/*
 * Three update policy levels, declared without codes or other data.
 */
package cn.zaltavo.common.datatype;

public enum UpdatePolicy {
    LATEST, OPTIONAL, REQUIRED
}
