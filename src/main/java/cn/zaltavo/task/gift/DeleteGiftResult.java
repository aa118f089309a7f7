package cn.zaltavo.task.gift;

/**
 * There is no failure value, because failures reach the listener through onFailure.
 */
public enum DeleteGiftResult {

	OK, RETRY, ABORT;

}
