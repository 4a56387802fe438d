package app.ids.layout;

/**
 * Generated id holder; keep the decimal and its hex comment matching.
 */
public final class LayoutIds {
	// aapt resource value: 0x7f0401f9
	public static final int layoutId = 2130969081;
}
