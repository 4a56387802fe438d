package app.drm;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Static no-op hook taking an {@link DrmSessionEventListener}.
 */
public final class DrmEventHelper
{
	/**
	 * Does nothing.
	 */
	@Deprecated
	public static void ignoredCallback(DrmSessionEventListener eventListener, int eventId, MediaSource.MediaPeriodId eventParameters)
	{
	}

}
