package app.drm;

import androidx.media3.exoplayer.drm.DrmSession;

/**
 * Class for common DRM session patterns
 */
public final class DrmSessions
{
     /**
      * Calls e(null) on the new session and g(null) on the current one, unless both are the same.
      */
     public static void replaceSession(DrmSession currentSession, DrmSession newSession)
     {
          // The same instance, including both null, leads to no calls at all.
          if (currentSession == newSession)
          {
               return;
          }
          // acquire runs on the new session before release runs on the current one. Either session
          // may be null and is then skipped.
          if (newSession != null)
          {
               newSession.acquire(null);
          }
          if (currentSession != null)
          {
               currentSession.release(null);
          }
     }
}
