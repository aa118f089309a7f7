package cn.zaltavo.middle.photo.result;

/**
 * 保存状态
 */
public enum SaveStatus {

    /**
     * 成功
     */
    SUCCESS
	
}
