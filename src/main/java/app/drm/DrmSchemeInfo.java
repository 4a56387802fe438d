package app.drm;

import androidx.media3.common.util.Util;
import androidx.media3.decoder.CryptoConfig;

import java.util.UUID;

/**
 * DRM scheme data: the scheme UUID, its data and a flag.
 */
public final class DrmSchemeInfo implements CryptoConfig
{
     /**
      * True on Amazon devices of model AFTM or AFTB.
      */
     public static final boolean isFireTvAmazon = "Amazon".equals(Util.MANUFACTURER)
          && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));

     /**
      * The fields are final, but data is an array, so its contents can still be changed.
      */
     public final UUID uuid;
     public final byte[] data;
     public final boolean multiSession;

     /**
      * The arguments are stored as given, with no null checks.
      */
     public DrmSchemeInfo(UUID uuid, byte[] data, boolean multiSession)
     {
          this.uuid = uuid;
          this.data = data;
          this.multiSession = multiSession;
     }
}
