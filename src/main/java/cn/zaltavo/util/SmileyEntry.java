package cn.zaltavo.util;

/**
 * One smiley: the code put into the text and the name of its drawable without the "x" prefix.
 */
public final class SmileyEntry {

	public final String code;

	public final String imageName;

	public SmileyEntry(final String code, final String imageName) {
		this.code = code;
		this.imageName = imageName;
	}
}
