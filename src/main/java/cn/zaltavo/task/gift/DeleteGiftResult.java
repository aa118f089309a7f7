package cn.zaltavo.task.gift;

/**
 * There is no failure value, because failures reach the listener through fail().
 */
public enum DeleteGiftResult {

	OK, RETRY, ABORT;

}
