/*
 * Single-value outcome returned by UserApi.postUserExtras once the backend reports code zero.
 */
package cn.zaltavo.middle.model;

public enum UnitResult {
	SUCCESS
}
