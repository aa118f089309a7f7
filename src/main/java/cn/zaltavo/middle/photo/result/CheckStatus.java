package cn.zaltavo.middle.photo.result;

/**
 * 检查状态
 */
public enum CheckStatus {

    /**
     * 成功
     */
    SUCCESS
	
}
