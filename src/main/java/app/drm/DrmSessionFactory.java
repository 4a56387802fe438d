package app.drm;

import androidx.media3.common.j_2;
import androidx.media3.exoplayer.drm.i_2;

/**
 * Provides an {@link i_2} for a {@link j_2}.
 */
public interface DrmSessionFactory
{

	/**
	 * Implementations return an i_2 for the given format.
	 */
	i_2
	acquireSession(j_2 format);
}
