/*
 * Abstract base exposing one mutable public name field for subclasses.
 */
package cn.zaltavo.middle.model;

public abstract class IdentifiedItem {
	public String name;
}
