package app.drm;

import crypto.CryptoSettings;
import device.DeviceInfo;

import java.util.UUID;

/**
 * DRM scheme data: the scheme UUID, its data and a flag.
 */
public final class DrmSchemeInfo implements CryptoSettings
{
     /**
      * True on Amazon devices of model AFTM or AFTB.
      */
     public static final boolean isFireTvAmazon = "Amazon".equals(DeviceInfo.MANUFACTURER)
          && ("AFTM".equals(DeviceInfo.MODEL) || "AFTB".equals(DeviceInfo.MODEL));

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
