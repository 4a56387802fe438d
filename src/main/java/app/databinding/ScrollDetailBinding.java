package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * View holder with no inflate method; rootView and scrollView are the same ScrollView.
 */
public final class ScrollDetailBinding {
    private final ScrollView rootView;

    public final ScrollView scrollView;

    public final ImageView imageView;

    public final RelativeLayout rowA;

    public final RelativeLayout rowB;

    public final RelativeLayout rowC;

    public final RelativeLayout rowD;

    public final RelativeLayout rowE;

    public final RelativeLayout rowF;

    public final TextView textA;

    public final TextView textB;

    public final TextView textC;

    private ScrollDetailBinding(ScrollView rootView, ScrollView scrollView, ImageView imageView,
            RelativeLayout rowA, RelativeLayout rowB, RelativeLayout rowC, RelativeLayout rowD,
            RelativeLayout rowE, RelativeLayout rowF, TextView textA, TextView textB,
            TextView textC) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.imageView = imageView;
        this.rowA = rowA;
        this.rowB = rowB;
        this.rowC = rowC;
        this.rowD = rowD;
        this.rowE = rowE;
        this.rowF = rowF;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
    }

    /**
     * The root is cast before any lookup, so a non-ScrollView root fails with ClassCastException
     * before any missing child is reported.
     */
    public static ScrollDetailBinding bind(View rootView) {
        ScrollView scrollView = (ScrollView) rootView;

        int missingId;
        // Ten required children are checked in layout order; each failure records only its own id
        // and skips every later lookup.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362966);
        if (imageView != null) {
            // The six rows use separate ids; rowA and rowB, and rowC and rowD, have adjacent ids
            // but are distinct views.
            RelativeLayout rowA = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363042);
            if (rowA != null) {
                RelativeLayout rowB = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363043);
                if (rowB != null) {
                    RelativeLayout rowC = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363048);
                    if (rowC != null) {
                        RelativeLayout rowD = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363049);
                        if (rowD != null) {
                            RelativeLayout rowE = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363051);
                            if (rowE != null) {
                                RelativeLayout rowF = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363054);
                                if (rowF != null) {
                                    TextView textA = (TextView) ViewBindings.findChildViewById(rootView, 2131364390);
                                    if (textA != null) {
                                        TextView textB = (TextView) ViewBindings.findChildViewById(rootView, 2131364496);
                                        if (textB != null) {
                                            TextView textC = (TextView) ViewBindings.findChildViewById(rootView, 2131364498);
                                            if (textC != null) {
                                                return new ScrollDetailBinding(scrollView,
                                                        scrollView, imageView, rowA, rowB, rowC,
                                                        rowD, rowE, rowF, textA, textB, textC);
                                            } else {
                                                missingId = 2131364498;
                                            }
                                        } else {
                                            missingId = 2131364496;
                                        }
                                    } else {
                                        missingId = 2131364390;
                                    }
                                } else {
                                    missingId = 2131363054;
                                }
                            } else {
                                missingId = 2131363051;
                            }
                        } else {
                            missingId = 2131363049;
                        }
                    } else {
                        missingId = 2131363048;
                    }
                } else {
                    missingId = 2131363043;
                }
            } else {
                missingId = 2131363042;
            }
        } else {
            missingId = 2131362966;
        }
        // missingId is set in every failing branch, so it is always assigned here.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
