package app.ids.layout;

/**
 * Generated id holder; keep the decimal and its hex comment matching.
 */
public final class DrawableIds {
	// aapt resource value: 0x7f070073
	public static final int drawableId = 2131165299;
}
