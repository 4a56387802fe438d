package app.drm;

import playback.PlayerInfo;

import androidx.media3.exoplayer.drm.m_2;

/**
 * Static no-op hook taking an {@link m_2}.
 */
public final class DrmKeyRestorer
{
	/**
	 * Does nothing.
	 */
	public static void onKeysRestored(m_2 instance, byte[] keySetId, PlayerInfo keyRequestParameters)
	{
	}
}
