package app.drm;

import androidx.media3.exoplayer.drm.DrmSessionManager;

/**
 * Reads {@code DrmSessionManager.DrmSessionReference.EMPTY} when this class is initialized.
 */
public final class DrmInitializer
{
	static
	{
		DrmSessionManager.DrmSessionReference defaultMode = DrmSessionManager.DrmSessionReference.EMPTY;
	}

	/**
	 * Calling this forces class initialization, so the static block runs once.
	 */
	public static void init()
	{
		//Do nothing, just get the static block to run.
	}

}
