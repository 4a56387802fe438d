package app.ids.layout;

/**
 * One-element id array; noneId is a separate zero constant.
 */
public final class StyleableIds {
	public static final int noneId = 0;

	// aapt resource value: 0x7f040207
	public static final int[] styleableIds = { 0x7f040207 };
}
