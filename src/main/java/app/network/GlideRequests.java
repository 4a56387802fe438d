package app.network;

import L6.l_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * RequestManager sub-class returning GlideRequest instances.
 */
public class GlideRequests extends RequestManager {


    public GlideRequests(Glide glide, l_2 lifecycle, L6.q_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequest<Drawable> k() {
        return (GlideRequest<Drawable>) super.k();
    }

    /**
     * String load on the drawable request without going through a separate as call.
     */
    public GlideRequest<Drawable> loadFromString(String url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    /**
     * Wraps foreign options in GlideRequestOptions so the stored options are always this subclass
     * and later casts hold.
     */
    @Override
    protected void u(O6.i_2 requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.u(requestOptions);
        } else {
            super.u(new GlideRequestOptions().a(requestOptions));
        }
    }

    /**
     * Creates the app request type directly instead of the base class, which the narrowed casts
     * rely on.
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceType) {
        return new GlideRequest<>(c, this, resourceType, n);
    }

    @Override
    public GlideRequest<Bitmap> j() {
        return (GlideRequest<Bitmap>) super.j();
    }
}
