package app.network;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.m_2;

import x6.l_2;

/**
 * RequestBuilder sub-class returning GlideRequest from every option.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private so instances come only from GlideRequests.as, keeping request types
     * consistent.
     */
    GlideRequest(
            Glide glide,
            RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context
    ) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every override below just narrows the return type to GlideRequest so fluent chains keep the
     * generated type; behaviour is the inherited one.
     */
    @Override
    public GlideRequest<TranscodeType> m0(O6.h_2<TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.m0(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> a(O6.a_2<?> options) {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    /**
     * Clone returns the subclass so a copied request can still be chained and configured.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> e(Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.e(decodeClass);
    }

    @Override
    public GlideRequest<TranscodeType> f(z6.a_2 diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.f(diskCacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> h(m_2 downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.h(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> i(int resourceId) {
        return (GlideRequest<TranscodeType>) super.i(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> z0(O6.h_2<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.z0(requestListener);
    }

    /**
     * Loads any model object; load(String) below is the string-typed variant.
     */
    @Override
    public GlideRequest<TranscodeType> A0(Object model) {

        return (GlideRequest<TranscodeType>) super.A0(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(String url) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @Override
    public GlideRequest<TranscodeType> S() {
        return (GlideRequest<TranscodeType>) super.S();
    }

    @Override
    public GlideRequest<TranscodeType> T() {
        return (GlideRequest<TranscodeType>) super.T();
    }

    @Override
    public GlideRequest<TranscodeType> W(int overrideWidth, int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.W(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequest<TranscodeType> X(com.bumptech.glide.h_2 priority) {
        return (GlideRequest<TranscodeType>) super.X(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> c0(x6.g_2<Y> option, Y value) {
        return (GlideRequest<TranscodeType>) super.c0(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> d0(x6.e_2 key) {
        return (GlideRequest<TranscodeType>) super.d0(key);
    }

    @Override
    public GlideRequest<TranscodeType> e0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> f0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.f0(skipMemoryCache);
    }

    @Override
    public GlideRequest<TranscodeType> i0(l_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.i0(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> l0(boolean isTransformationRequired) {
        return (GlideRequest<TranscodeType>) super.l0(isTransformationRequired);
    }
}
