/*
 * Abstract base fixing a DeleteResult at construction as its final operation field.
 */
package cn.zaltavo.middle.model;

public abstract class OperationItem {
	public final DeleteResult operation;

	public OperationItem(DeleteResult operation) {
		this.operation = operation;
	}
}
