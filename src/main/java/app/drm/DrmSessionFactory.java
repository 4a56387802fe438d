package app.drm;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;

/**
 * Provides a {@link DrmSessionManager} for a {@link MediaItem}.
 */
public interface DrmSessionFactory
{

	/**
	 * Implementations return a DrmSessionManager for the given format.
	 */
	DrmSessionManager
	acquireSession(MediaItem format);
}
