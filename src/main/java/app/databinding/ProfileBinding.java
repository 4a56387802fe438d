/*
 * Binds a ConstraintLayout that holds a constraint Group, an avatar image and five text views.
 * bind checks seven child ids in order: the group, the image, two texts under literal int ids,
 * then three texts under named R.id constants. It throws naming the first absent one. inflate
 * selects its layout by a literal int and then runs bind on the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ProfileBinding {
    private final ConstraintLayout rootView;

    /**
     * A constraint Group only controls visibility and elevation of the views it references. Here
     * it is looked up like any other child.
     */
    public final Group group;

    public final AppCompatImageView avatarImage;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    private ProfileBinding(ConstraintLayout rootView, Group group, AppCompatImageView avatarImage,
            TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
            TextView fifthText) {
        this.rootView = rootView;
        this.group = group;
        this.avatarImage = avatarImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProfileBinding bind(View rootView) {
        int missingId;
        // Each literal id appears twice: once in its lookup and once in the else branch that sets
        // missingId. Change both together, or the error message will name a different view than
        // the one sought.
        Group group = (Group) ViewBindings.findChildViewById(rootView, 2131362828);
        if (group != null) {
            AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362980);
            if (avatarImage != null) {
                TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, 2131364393);
                if (firstText != null) {
                    TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131364405);
                    if (secondText != null) {
                        // From here on the ids are named constants. The first-to-fifth field order
                        // follows lookup order, not the id names.
                        TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, R.id.upload_error_linked_title);
                        if (thirdText != null) {
                            TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.upload_error_details);
                            if (fourthText != null) {
                                // This is the same id, login_message, that ProfileCardBinding
                                // reads into bioView. Each binding searches only under its own
                                // root, so the two do not clash.
                                TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.login_message);
                                if (fifthText != null) {
                                    // The cast to ConstraintLayout happens only after all seven
                                    // lookups succeed. A root of another type throws
                                    // ClassCastException rather than the missing-view message.
                                    return new ProfileBinding((ConstraintLayout) rootView, group,
                                            avatarImage, firstText, secondText, thirdText,
                                            fourthText, fifthText);
                                } else {
                                    missingId = R.id.login_message;
                                }
                            } else {
                                missingId = R.id.upload_error_details;
                            }
                        } else {
                            missingId = R.id.upload_error_linked_title;
                        }
                    } else {
                        missingId = 2131364405;
                    }
                } else {
                    missingId = 2131364393;
                }
            } else {
                missingId = 2131362980;
            }
        } else {
            missingId = 2131362828;
        }
        // If an id has no matching resource entry, getResourceName throws
        // Resources.NotFoundException before the NullPointerException is built.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout chosen by this literal must contain all seven ids bind requires. Otherwise
        // every inflate call ends in an exception.
        View root = inflater.inflate(2131558664, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
