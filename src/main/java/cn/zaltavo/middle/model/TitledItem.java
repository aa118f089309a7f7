/*
 * Abstract base exposing one mutable public caption string for subclasses.
 */
package cn.zaltavo.middle.model;

public abstract class TitledItem {
	public String caption;
}
