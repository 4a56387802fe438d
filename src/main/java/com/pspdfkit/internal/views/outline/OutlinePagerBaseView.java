package com.pspdfkit.internal.views.outline;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration;
import com.pspdfkit.internal.model.InternalPdfDocument;

/**
 * A page of the outline view (one tab): its tab button and title, the theme it is given and the
 * document it shows. Items of type T are reported to an {@link OnItemTappedListener}.
 */
public abstract class OutlinePagerBaseView<T> extends FrameLayout {

    /** Notified when an item of an outline page is tapped. */
    public interface OnItemTappedListener<T> {
        void onItemTapped(@NonNull OutlinePagerBaseView<T> view, @NonNull T item);
    }

    public OutlinePagerBaseView(@NonNull Context context) {
        super(context);
    }

    /** Applies the outline view's theme to this page. */
    public abstract void applyTheme(OutlineViewThemeConfiguration themeConfiguration);

    /** The id of the tab button that shows this page. */
    public abstract int getTabButtonId();

    /** The page's title. */
    @NonNull
    public abstract String getTitle();

    /** Shows the document, or nothing when it is null. */
    public abstract void setDocument(@Nullable InternalPdfDocument document, @Nullable PdfConfiguration configuration);
}
