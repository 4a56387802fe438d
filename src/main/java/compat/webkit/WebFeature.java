package compat.webkit;

import androidx.webkit.internal.ConditionallySupportedFeature;
import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import android.os.Build;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A feature that is supported either from a given SDK level or when its key
 * is listed among the features reported as supported.
 */
public abstract class WebFeature implements ConditionallySupportedFeature {
    private final String name;
    private final String supportedName;

    /**
     * Every constructed feature adds itself here. No class here overrides equals, so two features
     * with the same name are both kept.
     */
    private static final Set<WebFeature> features = new HashSet<>();
    /**
     * Holder class: the supported names are read from the factory only when isListed first runs,
     * not when WebFeature loads. The JVM runs this initialisation once, even across threads.
     */
    private static class SupportedFeatureNames {
        static final Set<String> names = new HashSet<>(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));
    }

    WebFeature(String name, String supportedName) {
        this.name = name;
        this.supportedName = supportedName;
        // getAll() therefore reflects every feature constructed so far, of any subclass.
        features.add(this);
    }

    /**
     * Returns an unmodifiable set of all features created so far.
     */
    public static Set<WebFeature> getAll() {
        // This is a read-only view, not a copy, so features created later still show through it.
        return Collections.unmodifiableSet(features);
    }

    /**
     * Returns the name of this feature.
     */
    @Override
    public String getPublicFeatureName() {
        return name;
    }

    /**
     * Returns if the key of this feature is among the supported feature names.
     * <p>
     * This method ignores the {@link #isSdkSupported()} method.
     */
    public boolean isListed() {
        // The first call here loads the supported names. Matching against them, including any
        // suffix handling, is left to BoundaryInterfaceReflectionUtil.
        return BoundaryInterfaceReflectionUtil.containsFeature(SupportedFeatureNames.names, supportedName);
    }

    /**
     * Returns if the feature is supported.
     * This checks both the SDK level and the supported feature names.
     */
    @Override
    public boolean isSupported() {
        // The SDK check runs first. On a device at or above the level, the name list is never
        // consulted.
        return isSdkSupported() || isListed();
    }

    /**
     * Returns if the running SDK level supports the feature.
     * <p>
     * Outsiders should call {@link #isSupported()} instead of this method.
     */
    public abstract boolean isSdkSupported();

    /**
     * Supported only when its key is listed, whatever the SDK level.
     */
    public static class WebFeatureUnsupported extends WebFeature {
        WebFeatureUnsupported(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return false;
        }
    }

    /**
     * Each SdkNN subclass is supported from that API level upward. isSdkSupported is final so no
     * further subclass can change the threshold.
     */
    public static class WebFeatureSdk28 extends WebFeature {
        WebFeatureSdk28(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P; // == 28
        }
    }
    public static class WebFeatureSdk27 extends WebFeature {
        WebFeatureSdk27(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1; // == 27
        }
    }

    public static class WebFeatureSdk23 extends WebFeature {
        WebFeatureSdk23(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M; // == 23
        }
    }

    public static class WebFeatureSdk24 extends WebFeature {
        WebFeatureSdk24(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; // == 24
        }
    }

    public static class WebFeatureSdk26 extends WebFeature {
        WebFeatureSdk26(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; // == 26
        }
    }

    public static class WebFeatureSdk29 extends WebFeature {
        WebFeatureSdk29(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q; // == 29
        }
    }

    public static class WebFeatureSdk33 extends WebFeature {
        WebFeatureSdk33(String name, String key) {
            super(name, key);
        }

        @Override
        public final boolean isSdkSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; // == 33
        }
    }
}
