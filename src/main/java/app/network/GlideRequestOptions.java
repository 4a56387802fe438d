package app.network;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.m_2;

import x6.l_2;

/**
 * RequestOptions sub-class returning GlideRequestOptions from every option.
 */
public final class GlideRequestOptions extends O6.i_2 implements Cloneable {
    /**
     * Each override only narrows the return type to GlideRequestOptions so chained option calls
     * stay on this type; behaviour is inherited unchanged.
     */
    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @Override
    public GlideRequestOptions W(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.W(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions X(com.bumptech.glide.h_2 priority) {
        return (GlideRequestOptions) super.X(priority);
    }

    @Override
    public <Y> GlideRequestOptions c0(x6.g_2<Y> option, Y value) {
        return (GlideRequestOptions) super.c0(option, value);
    }

    @Override
    public GlideRequestOptions d0(x6.e_2 key) {
        return (GlideRequestOptions) super.d0(key);
    }

    @Override
    public GlideRequestOptions e0(float sizeMultiplier) {
        return (GlideRequestOptions) super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions f0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.f0(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions i0(l_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.i0(transformation);
    }

    @Override
    @SafeVarargs
    @SuppressWarnings("varargs")
    @Deprecated
    public final GlideRequestOptions k0(l_2<Bitmap>... transformations) {
        return (GlideRequestOptions) super.k0(transformations);
    }

    @Override
    public GlideRequestOptions l0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.l0(isTransformationRequired);
    }

    @Override
    public GlideRequestOptions a(O6.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    /**
     * Narrowed clone so copies keep the subclass type for chaining.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions e(Class<?> decodeClass) {
        return (GlideRequestOptions) super.e(decodeClass);
    }

    @Override
    public GlideRequestOptions f(z6.a_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.f(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions h(m_2 downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions i(int resourceId) {
        return (GlideRequestOptions) super.i(resourceId);
    }

    @Override
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }
}
