/*
 * Concrete holder wrapping one UnitResult, fixed at construction and never reassigned.
 */
package cn.zaltavo.middle.model;

public class ContainerItem {
	public final UnitResult wrapped;

	public ContainerItem(UnitResult wrapped) {
		this.wrapped = wrapped;
	}
}
