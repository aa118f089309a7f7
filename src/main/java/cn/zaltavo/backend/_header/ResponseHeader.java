package cn.zaltavo.backend._header;

/**
 * The code is (type << 16) | status; status 0 is success. The description is the error text.
 */
public abstract class ResponseHeader {
	public int code;
	public String description;
}
