/*
 * Abstract base fixing an ExtraResult at construction in its final result field.
 */
package cn.zaltavo.middle.model;

public abstract class ResultItem {
	public final ExtraResult result;

	public ResultItem(ExtraResult result) {
		this.result = result;
	}
}
