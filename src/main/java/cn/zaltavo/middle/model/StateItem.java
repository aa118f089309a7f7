/*
 * Abstract base fixing a FriendResult at construction in its final state field.
 */
package cn.zaltavo.middle.model;

public abstract class StateItem {
	public final FriendResult state;

	public StateItem(FriendResult state) {
		this.state = state;
	}
}
