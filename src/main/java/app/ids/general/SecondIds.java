package app.ids.general;

/**
 * Two adjacent generated ids; each decimal equals its hex comment.
 */
public final class SecondIds {
	// aapt resource value: 0x7f06003d
	public static final int firstId = 2131099709;

	// aapt resource value: 0x7f06003e
	public static final int secondId = 2131099710;
}
