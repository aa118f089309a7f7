package cn.zaltavo.receiver;

/**
 * Receiver接收目标
 * 
 */
public interface ReceiverTarget {

	/** 注：接收方法的名称由广播类的简单名称经CommonUtil.toReceiveName转换得到，参数为一个Intent。
	 *  修饰符不限，可以是public、protected、private、final等 **/

}
