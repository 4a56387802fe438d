/*
 * Sets Glide up to fetch URLs through an OkHttp client with two-minute timeouts and no HTTP cache.
 * Static helpers build RequestOptions and start loads into an ImageView or a Bitmap Target. The
 * ImageView helpers funnel into applyImage and the Bitmap helpers into loadBitmapWithOptions; the
 * convenience overloads only fill in a null listener, no placeholder or no crop. Each load uses
 * the application context, so requests are not tied to any screen's lifecycle, and fetchBitmap is
 * the one blocking call.
 */
package com.solrefen.solrefen.data.api;

import app.network.GlideApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class Tls12GlideModule extends AppGlideModule {
    // Hook for extra client configuration; currently returns the builder unchanged.
    private OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
        return builder;
    }

    public static Bitmap fetchBitmap(String url) throws ExecutionException, InterruptedException {
        // submit().get() blocks the calling thread until the bitmap is decoded, and load failures
        // surface as ExecutionException. It must run off the main thread, where Glide refuses to
        // block.
        return Glide.with(SolreFenApplication.getAppContext()).asBitmap().load(url).submit().get();
    }

    public static void loadImage(String url, ImageView target, int placeholderId) {
        loadImageWithCrop(url, target, null, placeholderId, false);
    }

    public static void loadImageWithCrop(String url, ImageView target,
                                         RequestListener<Drawable> fallbackListener, int placeholderId, boolean crop) {
        // dontTransform clears any transformation first, so nothing is cropped unless crop adds
        // CenterCrop below.
        RequestOptions options = new RequestOptions().dontAnimate()
                .dontTransform();
        if (crop) {
            options.transform(new CenterCrop());
        }
        // -1 is the no-placeholder value used by the overload without placeholderId; for example,
        // loadImage(url, view, -1) loads with no placeholder.
        if (placeholderId != -1) {
            options.placeholder(placeholderId);
        }

        applyImage(url, target, options, fallbackListener);
    }

    public static void loadImageWithCrop(String url, ImageView target,
                                         RequestListener<Drawable> fallbackListener, boolean crop) {
        loadImageWithCrop(url, target, fallbackListener, -1, crop);
    }

    public static void applyImage(String url, ImageView target, RequestOptions options,
                                  RequestListener<Drawable> fallbackListener) {
        // A null url starts no request: the target keeps its current image and the listener is
        // never called.
        if (url != null) {
            GlideApp.with(SolreFenApplication.getAppContext())
                    .load(url)
                    .apply(options)
                    .listener(fallbackListener)
                    .into(target);
        }

    }

    public static void loadImageWithCrop(String url, ImageView target, boolean crop) {
        loadImageWithCrop(url, target, null, crop);
    }

    public static void loadCircleImage(String url, ImageView target) {
        loadCircleImageWithFallback(url, target, null);
    }

    public static void loadCircleImageWithFallback(String url, ImageView target, RequestListener<Drawable> fallbackListener) {
        // The transforms run in order: the first one, then RoundedCorners with the dimension from
        // circle_corner_radius, truncated to an int pixel value.
        RequestOptions options = new RequestOptions().dontAnimate()
                .dontTransform()
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(
                                (int) SolreFenApplication.getAppContext().getResources()
                                        .getDimension(R.dimen.circle_corner_radius)
                        )
                );
        applyImage(url, target, options, fallbackListener);
    }

    public static void loadBitmap(String url, Target<Bitmap> target) {
        loadBitmapWithFallback(url, target, null);
    }

    public static void loadBitmapWithFallback(String url, Target<Bitmap> target, RequestListener<Bitmap> fallbackListener) {
        // Bitmap loads get no animation and no transformation, so the target receives the bitmap
        // untransformed.
        RequestOptions options = new RequestOptions().dontAnimate()
                .dontTransform();
        loadBitmapWithOptions(url, target, options, fallbackListener);
    }

    public static void loadBitmapWithOptions(String url, Target<Bitmap> target,
                                             RequestOptions options, RequestListener<Bitmap> fallbackListener) {
        if (url != null) {
            GlideApp.with(SolreFenApplication.getAppContext())
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .listener(fallbackListener)
                    .into(target);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Redirects are followed, including between http and https, and failed connections are
        // retried. Each timeout is capped at two minutes, and cache(null) leaves OkHttp without an
        // HTTP cache, so caching is left to Glide.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null)
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES);
        // Replacing the GlideUrl-to-InputStream loader means the http and https URLs loaded by the
        // helpers above reach the network through this client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(configureClient(builder).build()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    public static class FallbackRequestListener implements RequestListener<Drawable> {

        // Returning false lets the load failure be handled normally.
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        /**
         * Returning false here lets Glide put the loaded drawable into the target as usual; an
         * instance can be passed as the fallbackListener argument.
         */
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
