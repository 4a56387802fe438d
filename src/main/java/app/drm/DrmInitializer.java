package app.drm;

import androidx.media3.exoplayer.drm.i_2;

/**
 * Reads {@code i_2.b_2.a} when this class is initialized.
 */
public final class DrmInitializer
{
	static
	{
		i_2.b_2 defaultMode = i_2.b_2.a;
	}

	/**
	 * Calling this forces class initialization, so the static block runs once.
	 */
	public static void init()
	{
		//Do nothing, just get the static block to run.
	}

}
