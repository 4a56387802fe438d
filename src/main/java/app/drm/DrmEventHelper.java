package app.drm;

import androidx.media3.exoplayer.drm.h_2;

/**
 * Static no-op hook taking an {@link h_2} listener.
 */
public final class DrmEventHelper
{
	/**
	 * Does nothing.
	 */
	@Deprecated
	public static void ignoredCallback(h_2 eventListener, int eventId, androidx.media3.exoplayer.source.o_2.b_2 eventParameters)
	{
	}

}
