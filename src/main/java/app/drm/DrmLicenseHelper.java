package app.drm;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

/**
 * Static hooks taking an {@link DrmSessionManager}.
 */
public final class DrmLicenseHelper
{

	/**
	 * Does nothing.
	 *
	 * @param thisInstance the instance
	 */
	public static void onSessionAcquired(DrmSessionManager thisInstance)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param thisInstance the instance
	 */
	public static void onSessionReleased(DrmSessionManager thisInstance)
	{
	}

	/**
	 * Always returns {@code DrmSessionManager.DrmSessionReference.EMPTY}.
	 */
	public static DrmSessionManager.DrmSessionReference getDefaultMode(DrmSessionManager mediaDrm, DrmSessionEventListener.EventDispatcher eventId, Format format)
	{
		// All three arguments are ignored; every call returns the same constant.
		return DrmSessionManager.DrmSessionReference.EMPTY;
	}
}
