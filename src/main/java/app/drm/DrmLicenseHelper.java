package app.drm;

import androidx.media3.exoplayer.drm.h_2;
import androidx.media3.exoplayer.drm.i_2;

/**
 * Static hooks taking an {@link i_2}.
 */
public final class DrmLicenseHelper
{

	/**
	 * Does nothing.
	 *
	 * @param thisInstance the instance
	 */
	public static void onSessionAcquired(i_2 thisInstance)
	{
	}

	/**
	 * Does nothing.
	 *
	 * @param thisInstance the instance
	 */
	public static void onSessionReleased(i_2 thisInstance)
	{
	}

	/**
	 * Always returns {@code i_2.b_2.a}.
	 */
	public static i_2.b_2 getDefaultMode(i_2 mediaDrm, h_2.a_2 eventId, androidx.media3.common.h_2 format)
	{
		// All three arguments are ignored; every call returns the same constant.
		return i_2.b_2.a;
	}
}
