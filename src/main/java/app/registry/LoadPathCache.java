/*
 * Caches Glide LoadPaths per triple of data, resource and transcode classes, including lookups
 * that found nothing. put stores NO_PATHS_SIGNAL in place of a null path. That way get returns
 * null only for a triple never cached, and isEmptyPath marks a cached failure. Lookups borrow a
 * pooled key through an AtomicReference, and access to the map is guarded by locking on the map
 * itself.
 */
package app.registry;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    // Stored in place of a null path so that a missing path is cached too
    private static final LoadPath<?, ?, ?> NO_PATHS_SIGNAL =
        new LoadPath(
            Object.class, Object.class, Object.class,
            Collections.singletonList(
                new DecodePath(
                    Object.class, Object.class, Object.class,
                    Collections.emptyList(),
                    new UnitTranscoder<>(),
                    null)),
            null);

    /**
     * Every read and write locks on this map; keys stored here always come from put, never from
     * the pool.
     */
    private final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache =
        new androidx.collection.ArrayMap<>();
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    // Reuses the pooled key when one is available
    private MultiClassKey obtainKey(
        Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) gives this thread sole use of the pooled key; a concurrent caller finds
        // null and creates a new one.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    /**
     * Three outcomes: null when the triple was never put, the sentinel for a cached miss (check it
     * with isEmptyPath), otherwise the stored path.
     */
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
        Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        LoadPath<Data, TResource, Transcode> result;
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        synchronized (cache) {
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // Safe to reuse because the map never holds this key object, so changing it later cannot
        // affect stored entries.
        keyRef.set(key);
        return result;
    }

  /**
   * Returns {@code true} if the given {@link LoadPath} represents a failure to find any load
   * paths for the given classes.
   */
  public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
    // Compares against the single shared sentinel that put stores for null paths.
    return NO_PATHS_SIGNAL.equals(path);
  }

  public void put(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> path) {
    synchronized (cache) {
      // A new key per entry, so later reuse of the pooled lookup key cannot change a stored key.
      cache.put(
          new MultiClassKey(dataClass, resourceClass, transcodeClass),
          path != null ? path : NO_PATHS_SIGNAL);
    }
  }
}
