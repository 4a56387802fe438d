package app.drm;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;

/**
 * Provides an {@link i_2} for a {@link j_2}.
 */
public interface DrmSessionFactory
{

	/**
	 * Implementations return an i_2 for the given format.
	 */
	DrmSessionManager
	acquireSession(MediaItem format);
}
