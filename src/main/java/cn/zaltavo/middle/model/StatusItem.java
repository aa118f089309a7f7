/*
 * Abstract base storing the constructor's BalloonOpResult argument in its final status field.
 */
package cn.zaltavo.middle.model;

public abstract class StatusItem {
	public final BalloonOpResult status;

	public StatusItem(BalloonOpResult result) {
		this.status = result;
	}
}
