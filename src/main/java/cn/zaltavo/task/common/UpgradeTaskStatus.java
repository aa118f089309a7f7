/*
 * Outcome value UpgradeTask passes to finish when the download fails.
 */
package cn.zaltavo.task.common;

public enum UpgradeTaskStatus {

	FAILED

}
