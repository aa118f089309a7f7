/*
 * Abstract base fixing a ListResult and its balloon array at construction; the constructor keeps
 * the caller's array reference.
 */
package cn.zaltavo.middle.model;

import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;

public abstract class BalloonListItem {
	public final ListResult result;
	public final BalloonSortableBean[] balloons;

	public BalloonListItem(ListResult result, BalloonSortableBean[] balloons) {
		this.result = result;
		this.balloons = balloons;
	}
}
