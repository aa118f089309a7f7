/*
 * Declares an empty final class with no fields or methods.
 */
package cn.zaltavo.common.config;

public final class ConstantsHolder {
}
