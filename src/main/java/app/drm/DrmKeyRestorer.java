package app.drm;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

/**
 * Static no-op hook taking an {@link m_2}.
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
