/*
 * Single-value outcome enum, held as the final result field of ResultItem.
 */
package cn.zaltavo.middle.model;

public enum ExtraResult {
	SUCCESS
}
