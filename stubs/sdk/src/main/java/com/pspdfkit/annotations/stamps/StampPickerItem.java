/*
 * The Builder fills every field, with the title defaulting to the type's constant name (APPROVED)
 * and the size to 200 by 70; the bitmap, the generator and the rendering give nothing.
 */
package com.pspdfkit.annotations.stamps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import com.pspdfkit.annotations.StampAnnotation;
import com.pspdfkit.annotations.appearance.AppearanceStreamGenerator;
import io.reactivex.rxjava3.core.Single;

/**
 * Stand-in for the PDF SDK's StampPickerItem (the SDK is not served by any registry): an entry of
 * the stamp picker, which makes stamp annotations of its title and size. Nothing is rendered.
 */
public class StampPickerItem {

    private final PredefinedStampType type;
    private final String title;
    private final String subtitle;
    private final float defaultPdfWidth;
    private final float defaultPdfHeight;
    private final int textColor;

    private StampPickerItem(Builder builder) {
        this.type = builder.type;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.defaultPdfWidth = builder.width;
        this.defaultPdfHeight = builder.height;
        this.textColor = builder.textColor;
    }

    public static Builder fromPredefinedType(Context context, PredefinedStampType type) {
        return new Builder(type);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public float getDefaultPdfWidth() {
        return defaultPdfWidth;
    }

    public float getDefaultPdfHeight() {
        return defaultPdfHeight;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isCustomStamp() {
        return type == PredefinedStampType.CUSTOM;
    }

    public Bitmap getBitmap() {
        return null;
    }

    public AppearanceStreamGenerator getAppearanceStreamGenerator() {
        return null;
    }

    public Single<Bitmap> renderAppearanceStreamToBitmapAsync(Context context) {
        // Fails for every call, where the SDK renders the stamp's appearance to a bitmap.
        return Single.error(new UnsupportedOperationException("no renderer"));
    }

    /** A stamp annotation on the given page, of this item's size, with its title as subject. */
    public StampAnnotation createStampAnnotation(int pageIndex) {
        return new StampAnnotation(pageIndex, new RectF(0, defaultPdfHeight, defaultPdfWidth, 0), title);
    }

    public static final class Builder {
        private final PredefinedStampType type;
        private String title;
        private String subtitle;
        private float width = 200;
        private float height = 70;
        private int textColor;

        Builder(PredefinedStampType type) {
            this.type = type;
            this.title = type.name();
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder withSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public StampPickerItem build() {
            return new StampPickerItem(this);
        }
    }
}
