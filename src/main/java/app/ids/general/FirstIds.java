package app.ids.general;

/**
 * Generated id holder; the decimal value equals the hex noted above.
 */
public final class FirstIds {
	// aapt resource value: 0x7f0401be
	public static final int firstId = 2130969022;
}
