package app.drm;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

/**
 * Static no-op hook taking an {@link ExoMediaDrm}.
 */
public final class DrmKeyRestorer
{
	/**
	 * Does nothing.
	 */
	public static void onKeysRestored(ExoMediaDrm instance, byte[] keySetId, PlayerId keyRequestParameters)
	{
	}
}
