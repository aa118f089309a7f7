package cn.zaltavo.balloon.task;

/**
 * Same as BalloonResult with one more value, ALREADY, for a balloon already placed.
 */
public enum BalloonOutcome {

	/**
	 * 成功
	 */
	OK,

	/**
	 * 要求重试
	 */
	RETRY,

	/**
	 * 中断
	 */
	ABORT,

	/**
	 * 气球已插
	 */
	ALREADY

}
