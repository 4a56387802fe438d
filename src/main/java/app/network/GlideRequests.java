/*
 * Narrows Glide's RequestManager so that the requests it starts are GlideRequest objects and its
 * stored default options are GlideRequestOptions.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestManager sub-class returning GlideRequest instances.
 */
public class GlideRequests extends RequestManager {


    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    public GlideRequest<Drawable> loadFromString(String url) {
        // RequestManager.load(String) goes through asDrawable and therefore through as, so the
        // cast to GlideRequest holds.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // A plain RequestOptions is copied into a new GlideRequestOptions with apply, so the
        // stored options always have the subclass type; for example, a RequestOptions with
        // centerCrop becomes a GlideRequestOptions with centerCrop.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceType) {
        return new GlideRequest<>(glide, this, resourceType, context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }
}
