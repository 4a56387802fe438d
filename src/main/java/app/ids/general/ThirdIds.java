package app.ids.general;

/**
 * Generated id holder; keep the decimal and its hex comment matching.
 */
public final class ThirdIds {
	// aapt resource value: 0x7f140141
	public static final int thirdId = 2132017473;
}
