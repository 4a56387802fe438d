/*
 * Binds a ScrollView detail screen with a logo image, six RelativeLayout rows and three TextViews,
 * all resolved by id under the scroll root. The class offers only bind. bind first casts the root,
 * then checks ten ids in order and throws naming the first that is absent. The root is stored
 * twice, as the private root and as scrollView. No accessor returns the private root, so callers
 * reach the root through scrollView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ScrollDetailBinding {
    private final ScrollView rootView;

    /**
     * Same object as the private root: the cast root is passed to the constructor twice.
     */
    public final ScrollView scrollView;

    public final ImageView imageView;

    /**
     * rowA to rowF map, in order, to experimentalButton, helpButton, notificationsButton,
     * privacyButton, refreshButton and termsButton. The letters follow lookup order, not the ids.
     */
    public final RelativeLayout rowA;

    public final RelativeLayout rowB;

    public final RelativeLayout rowC;

    public final RelativeLayout rowD;

    public final RelativeLayout rowE;

    public final RelativeLayout rowF;

    /**
     * textA holds userInfo, textB holds userName, and textC holds settings_version.
     */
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

    public static ScrollDetailBinding bind(View rootView) {
        // The cast runs before any lookup. A root that is not a ScrollView fails with
        // ClassCastException before any child id is checked.
        ScrollView scrollView = (ScrollView) rootView;

        int missingId;
        // The logo is checked first, under settings_logo. Every later lookup runs only if all
        // earlier ones returned a view.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.settings_logo);
        if (imageView != null) {
            RelativeLayout rowA = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.experimentalButton);
            if (rowA != null) {
                RelativeLayout rowB = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.helpButton);
                if (rowB != null) {
                    RelativeLayout rowC = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.notificationsButton);
                    if (rowC != null) {
                        RelativeLayout rowD = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.privacyButton);
                        if (rowD != null) {
                            RelativeLayout rowE = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.refreshButton);
                            if (rowE != null) {
                                RelativeLayout rowF = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.termsButton);
                                if (rowF != null) {
                                    TextView textA = (TextView) ViewBindings.findChildViewById(rootView, R.id.userInfo);
                                    if (textA != null) {
                                        TextView textB = (TextView) ViewBindings.findChildViewById(rootView, R.id.userName);
                                        if (textB != null) {
                                            TextView textC = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_version);
                                            if (textC != null) {
                                                // scrollView is passed for both the root and the
                                                // public scrollView field.
                                                return new ScrollDetailBinding(scrollView,
                                                        scrollView, imageView, rowA, rowB, rowC,
                                                        rowD, rowE, rowF, textA, textB, textC);
                                            } else {
                                                missingId = R.id.settings_version;
                                            }
                                        } else {
                                            missingId = R.id.userName;
                                        }
                                    } else {
                                        missingId = R.id.userInfo;
                                    }
                                } else {
                                    missingId = R.id.termsButton;
                                }
                            } else {
                                missingId = R.id.refreshButton;
                            }
                        } else {
                            missingId = R.id.privacyButton;
                        }
                    } else {
                        missingId = R.id.notificationsButton;
                    }
                } else {
                    missingId = R.id.helpButton;
                }
            } else {
                missingId = R.id.experimentalButton;
            }
        } else {
            missingId = R.id.settings_logo;
        }
        // Example: if the logo and experimentalButton exist but helpButton and termsButton are
        // both absent, only helpButton is named. Later ids are never looked up.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
