/*
 * Binds a LinearLayout-rooted form with a header include, title and subtitle texts, a content
 * LinearLayout, and four text inputs, each with a matching TextInputLayout. bind resolves twelve
 * children in a fixed order: header, titleView, subtitleView, contentLayout, the four inputs, then
 * the four input layouts. It stops at the first missing one and throws with its resource name. The
 * header is wrapped in ItemHeaderBinding as soon as it is found. Both inflate overloads create the
 * tree from R.layout.form and delegate to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solrefen.solrefen.R;

import androidx.viewbinding.ViewBindings;

public final class FormBinding {
    private final LinearLayout rootView;

    /**
     * Nested binding for the view with id header. The header's own children are reached through
     * it, not through this class.
     */
    public final ItemHeaderBinding header;

    public final TextView titleView;

    public final TextView subtitleView;

    public final LinearLayout contentLayout;

    /**
     * Each edit field is looked up by its own id rather than reached through its TextInputLayout.
     * Both the input id and the layout id must therefore exist in the layout.
     */
    public final TextInputEditText nameInput;

    public final TextInputEditText emailInput;

    public final TextInputEditText phoneInput;

    public final TextInputEditText addressInput;

    /**
     * The four layouts are resolved only after all four inputs. A missing nameLayout is reported
     * only when every input was found.
     */
    public final TextInputLayout nameLayout;

    public final TextInputLayout emailLayout;

    public final TextInputLayout phoneLayout;

    public final TextInputLayout addressLayout;

    private FormBinding(LinearLayout rootView, ItemHeaderBinding header, TextView titleView,
            TextView subtitleView, LinearLayout contentLayout, TextInputEditText nameInput,
            TextInputEditText emailInput, TextInputEditText phoneInput,
            TextInputEditText addressInput, TextInputLayout nameLayout, TextInputLayout emailLayout,
            TextInputLayout phoneLayout, TextInputLayout addressLayout) {
        this.rootView = rootView;
        this.header = header;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentLayout = contentLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
    }
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FormBinding bind(View rootView) {
        int missingId;
        View header = ViewBindings.findChildViewById(rootView, R.id.header);
        if (header != null) {
            // ItemHeaderBinding.bind runs before any other lookup. If it throws, none of the
            // remaining eleven ids is checked.
            ItemHeaderBinding binding_header = ItemHeaderBinding.bind(header);
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.titleView);
            if (titleView != null) {
                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitleView);
                if (subtitleView != null) {
                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentLayout);
                    if (contentLayout != null) {
                        // findViewById on each child searches that child's whole subtree. The
                        // inputs therefore need not sit directly inside contentLayout.
                        TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.nameInput);
                        if (nameInput != null) {
                            TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.emailInput);
                            if (emailInput != null) {
                                TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.phoneInput);
                                if (phoneInput != null) {
                                    TextInputEditText addressInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.addressInput);
                                    if (addressInput != null) {
                                        // Example: with emailInput and nameLayout both absent, the
                                        // message names emailInput, because inputs are checked
                                        // before layouts.
                                        TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.nameLayout);
                                        if (nameLayout != null) {
                                            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.emailLayout);
                                            if (emailLayout != null) {
                                                TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.phoneLayout);
                                                if (phoneLayout != null) {
                                                    TextInputLayout addressLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.addressLayout);
                                                    if (addressLayout != null) {
                                                        // The root is cast to LinearLayout only here, after
                                                        // all twelve lookups succeed. A root of another type
                                                        // fails with ClassCastException instead of the
                                                        // missing-view message.
                                                        return new FormBinding((LinearLayout) rootView,
                                                                binding_header, titleView, subtitleView,
                                                                contentLayout, nameInput, emailInput,
                                                                phoneInput, addressInput, nameLayout,
                                                                emailLayout, phoneLayout, addressLayout);
                                                    } else {
                                                        missingId = R.id.addressLayout;
                                                    }
                                                } else {
                                                    missingId = R.id.phoneLayout;
                                                }
                                            } else {
                                                missingId = R.id.emailLayout;
                                            }
                                        } else {
                                            missingId = R.id.nameLayout;
                                        }
                                    } else {
                                        missingId = R.id.addressInput;
                                    }
                                } else {
                                    missingId = R.id.phoneInput;
                                }
                            } else {
                                missingId = R.id.emailInput;
                            }
                        } else {
                            missingId = R.id.nameInput;
                        }
                    } else {
                        missingId = R.id.contentLayout;
                    }
                } else {
                    missingId = R.id.subtitleView;
                }
            } else {
                missingId = R.id.titleView;
            }
        } else {
            missingId = R.id.header;
        }
        // getResourceName returns a package-qualified name of the form package:id/entry, for
        // example ending in id/phoneInput. That name is appended to the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    /**
     * A null parent means no parent layout params are applied and nothing is attached.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the form's own root, which bind needs.
        // Attaching is done by hand, and only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
