/*
 * Abstract base exposing one mutable public label string for subclasses.
 */
package cn.zaltavo.middle.model;

public abstract class NamedItem {
	public String label;
}
