package com.pspdfkit.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.configuration.policy.DefaultApplicationPolicy;
import com.pspdfkit.internal.analytics.AnalyticsDispatcher;
import com.pspdfkit.internal.annotations.NativeAnnotationCache;
import com.pspdfkit.internal.annotations.NativeAnnotationCacheFactory;
import com.pspdfkit.internal.annotations.clipboard.AnnotationClipboard;
import com.pspdfkit.internal.annotations.shapedetector.ShapeDetector;
import com.pspdfkit.internal.bitmaps.BitmapPool;
import com.pspdfkit.internal.bitmaps.PageBitmapCache;
import com.pspdfkit.internal.jni.NativePageCache;
import com.pspdfkit.internal.performanceMonitoring.PerformanceMonitoringDispatcher;
import com.pspdfkit.internal.ui.ActivityServices;
import com.pspdfkit.internal.ui.fonts.SystemFontManager;
import com.pspdfkit.internal.utilities.AndroidIntentCreator;
import com.pspdfkit.internal.utilities.ApplicationContextProvider;
import com.pspdfkit.internal.utilities.Features;
import com.pspdfkit.internal.utilities.IntentCreator;
import com.pspdfkit.internal.utilities.MetaData;
import com.pspdfkit.internal.utilities.Preconditions;
import com.pspdfkit.internal.utilities.threading.AndroidThreading;
import com.pspdfkit.internal.utilities.threading.ScopedReadWriteLockStore;
import com.pspdfkit.internal.utilities.threading.Threading;
import com.pspdfkit.internal.views.utils.RenderingPolicy;
import com.pspdfkit.signatures.SignatureBitmapStorage;

import java.util.Collections;
import java.util.List;

/**
 * The place where all the commonly used modules are (lazy-)instantiated and stored.
 */
public class Modules {

    /**
     * These package-private fields let same-package code replace or inspect instances directly,
     * bypassing the synchronized accessors.
     */
    static IntentCreator intentCreator;
    static RenderingPolicy renderingPolicy;
    static PageBitmapCache pageBitmapCache;
    static MetaData metaData;
    static Features features;
    static Threading threading;

    /**
     * Maximum number of entries passed to NativeAnnotationCacheFactory for the shared cache.
     */
    private static final int NATIVE_ANNOTATION_CACHE_SIZE = 20000;

    private static ShapeDetector shapeDetector;

    // Whether the Fragment has been saved and removed during a config change.
    private static boolean fragmentSavedOnConfigChange;

    private static BitmapPool bitmapPool;

    private static AnnotationClipboard annotationClipboard;

    private static ApplicationPolicy applicationPolicy;

    private static SignatureBitmapStorage signatureBitmapStorage;

    private static NativeAnnotationCache nativeAnnotationCache;

    @Nullable private static SystemFontManager systemFontManager;

    @Nullable private static ScopedReadWriteLockStore documentSourceLockStore;

    @Nullable private static AnalyticsDispatcher analyticsDispatcher;

    @Nullable private static PerformanceMonitoringDispatcher performanceMonitoringDispatcher;

    private static ActivityServices activityServices;

    /**
     * @return A reusable instance of {@link Threading}.
     */
    public static synchronized Threading getThreading() {
        // Lazily created under the class lock, so concurrent callers share one instance until
        // setThreading replaces it.
        if (threading == null) {
            threading = new AndroidThreading();
        }
        return threading;
    }

    /**
     * Sets a custom implementation of {@link Threading} to use internally.
     */
    public static synchronized void setThreading(Threading newThreading) {
        // Passing null makes the next getThreading call create a fresh AndroidThreading.
        threading = newThreading;
    }

    /**
     * @return A reusable instance of the {@link IntentCreator} to be used and
     *         with a valid reference to {@link Context}.
     */
    @NonNull
    public static synchronized IntentCreator getIntentCreator() {
        if (intentCreator == null) {
            // Uses the application context so the cached creator does not hold on to an Activity.
            intentCreator = new AndroidIntentCreator(ApplicationContextProvider.INSTANCE.getApplicationContext());
        }

        return intentCreator;
    }

    /**
     * @return A reusable instance of {@link ActivityServices}.
     */
    public static synchronized ActivityServices getActivityServices() {
        if (activityServices == null) {
            activityServices = new ActivityServices();
        }
        return activityServices;
    }

    /**
     * @return A reusable instance of the {@link PageBitmapCache}.
     */
    @NonNull
    public static synchronized PageBitmapCache getBitmapCache() {
        if (pageBitmapCache == null) {
            // The native page cache is sized in bytes: 15 * 1024 * 1024 = 15,728,640 (15 MiB).
            pageBitmapCache = new PageBitmapCache(NativePageCache.create(15 * 1024 * 1024));
        }
        return pageBitmapCache;
    }

    public static synchronized BitmapPool getBitmapPool() {
        if (bitmapPool == null) {
            bitmapPool = new BitmapPool();
        }
        return bitmapPool;
    }

    public static synchronized AnnotationClipboard getAnnotationClipboard() {
        if (annotationClipboard == null) {
            annotationClipboard = new AnnotationClipboard();
        }
        return annotationClipboard;
    }

    @NonNull
    public static synchronized ApplicationPolicy getApplicationPolicy() {
        // Falls back to DefaultApplicationPolicy when none was set or after release() cleared it.
        if (applicationPolicy == null) {
            applicationPolicy = new DefaultApplicationPolicy();
        }
        return applicationPolicy;
    }

    public static synchronized void setApplicationPolicy(@NonNull ApplicationPolicy applicationPolicy) {
        // Null is rejected here so getApplicationPolicy never silently reverts to the default
        // because of a bad argument.
        Preconditions.requireArgumentNotNull(applicationPolicy, "applicationPolicy");
        Modules.applicationPolicy = applicationPolicy;
    }

    public static synchronized SignatureBitmapStorage getSignatureBitmapStorage() {
        if (signatureBitmapStorage == null) {
            signatureBitmapStorage = new SignatureBitmapStorage();
        }
        return signatureBitmapStorage;
    }

    /**
     * @return A shared instance of a NativeAnnotationCache.
     */
    public static NativeAnnotationCache getNativeAnnotationCache() {
        if (nativeAnnotationCache == null) {
            nativeAnnotationCache = NativeAnnotationCacheFactory.create(NATIVE_ANNOTATION_CACHE_SIZE);
        }
        return nativeAnnotationCache;
    }

    public static void setNativeAnnotationCache(NativeAnnotationCache cache) {
        nativeAnnotationCache = cache;
    }

    /**
     * Use this to set a different bitmap cache.
     */
    public static synchronized void setBitmapCache(PageBitmapCache bitmapCache) {
        pageBitmapCache = bitmapCache;
    }

    /**
     * @return A reusable instance of the {@link RenderingPolicy}.
     */
    @NonNull
    public static synchronized RenderingPolicy getRenderingPolicy() {
        if (renderingPolicy == null) {
            renderingPolicy = new RenderingPolicy();
        }
        return renderingPolicy;
    }

    /**
     * @return A reusable {@link MetaData} instance.
     */
    @NonNull
    public static synchronized MetaData getMetaData() {
        if (metaData == null) {
            metaData = new MetaData();
        }
        return metaData;
    }

    /**
     * Initializes the force legacy signatures flag of the metadata.
     *
     * @param context A valid context.
     */
    public static synchronized void initializeMetadata(@NonNull Context context) {
        // Creates the MetaData instance if needed before initializing the flag.
        getMetaData().initializeForceLegacySignaturesFlag(context);
    }

    public static synchronized Features getFeatures() {
        if (features == null) {
            features = new Features();
        }
        return features;
    }

    public static synchronized ShapeDetector getShapeDetector() {
        if (shapeDetector == null) {
            shapeDetector = new ShapeDetector(ApplicationContextProvider.INSTANCE.getApplicationContext());
        }
        return shapeDetector;
    }

    /**
     * Releases all previously initialized modules and clears their members if needed.
     */
    public static synchronized void release() {
        // Unregister all analytics clients.
        if (analyticsDispatcher != null) {
            // The analytics dispatcher itself is kept; only its registered clients are dropped.
            analyticsDispatcher.removeAllAnalyticsClients();
        }

        releaseFeatures();

        // Caches are cleared before the reference is dropped so their held bitmaps and native
        // memory are freed now, not left for garbage collection.
        if (pageBitmapCache != null) {
            pageBitmapCache.clear();
            pageBitmapCache = null;
        }
        if (bitmapPool != null) {
            bitmapPool.clear();
            bitmapPool = null;
        }
        if (nativeAnnotationCache != null) {
            nativeAnnotationCache.clear();
            nativeAnnotationCache = null;
        }
        if (signatureBitmapStorage != null) {
            signatureBitmapStorage.release();
            Modules.signatureBitmapStorage = null;
        }

        applicationPolicy = null;
        renderingPolicy = null;
        if (annotationClipboard != null) {
            annotationClipboard.resetCurrentAnnotations();
            annotationClipboard = null;
        }
        // The next getSystemFontManager call starts with an empty font list unless
        // initializeSystemFontManager is called again.
        systemFontManager = null;

        fragmentSavedOnConfigChange = false;
    }

    public static synchronized void releaseFeatures() {
        if (features != null) {
            features.release();
            features = null;
        }
    }

    /**
     * Returns a reference to the system font manager.
     *
     * @return A reference to the system font manager.
     */
    public static synchronized SystemFontManager getSystemFontManager() {
        if (systemFontManager == null) {
            // Initialize the system font manager with an empty list of fonts.
            systemFontManager = new SystemFontManager(Collections.<String>emptyList());
        }

        return systemFontManager;
    }

    /**
     * Initialize the system font manager with a list of font path names.
     *
     * @param fontList A list of paths to the font files on the device's file system.
     */
    public static synchronized void initializeSystemFontManager(List<String> fontList) {
        // Replaces any existing manager, including one created lazily with an empty list.
        systemFontManager = new SystemFontManager(fontList);
    }

    /**
     * @return A reusable instance of {@link AnalyticsDispatcher}.
     */
    public static synchronized AnalyticsDispatcher getAnalytics() {
        if (analyticsDispatcher == null) {
            analyticsDispatcher = new AnalyticsDispatcher();
        }
        return analyticsDispatcher;
    }

    /**
     * @return An instance of {@link PerformanceMonitoringDispatcher} which provides monitoring and tracing.
     */
    public static synchronized PerformanceMonitoringDispatcher getPerformanceMonitoring() {
        if (performanceMonitoringDispatcher == null)
            performanceMonitoringDispatcher = new PerformanceMonitoringDispatcher();
        return performanceMonitoringDispatcher;
    }

    /**
     * @return {@code true} if the PDF Fragment has been saved and removed as a result of a config change.
     */
    public static synchronized boolean getPdfFragmentSavedOnConfigChange() {
        return fragmentSavedOnConfigChange;
    }

    /**
     * Set whether the PDF Fragment has been saved and removed as a result of a config change.
     */
    public static synchronized void setPdfFragmentSavedOnConfigChange(boolean fragmentSavedOnConfigChange) {
        Modules.fragmentSavedOnConfigChange = fragmentSavedOnConfigChange;
    }

    /**
     * @return A reusable instance of {@link ScopedReadWriteLockStore}.
     */
    @NonNull
    public static synchronized ScopedReadWriteLockStore getDocumentLockStore() {
        // Kept across release(), so locks held by ongoing document operations stay valid.
        if (documentSourceLockStore == null) {
            documentSourceLockStore = new ScopedReadWriteLockStore();
        }
        return documentSourceLockStore;
    }
}
