/*
 * Binds a ConstraintLayout profile card with two buttons, a RoundCornerAvatar, a status image and
 * two text views. bind checks six ids in a fixed order and throws naming the first one missing.
 * The binding is built only when all six are present. Two inflate overloads create the tree from
 * R.layout.profile_card, optionally attach it, and then run bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.RoundCornerAvatar;

import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding {
    private final ConstraintLayout rootView;

    public final Button firstButton;

    public final Button secondButton;

    /**
     * Typed as the app's RoundCornerAvatar. The cast in bind throws ClassCastException if the view
     * with profile_card_avatar is any other class.
     */
    public final RoundCornerAvatar avatar;

    /**
     * Found under profile_card_status_icon, so the id, not the field name, decides which view it
     * holds.
     */
    public final AppCompatImageView editIcon;

    /**
     * nameView and bioView use the login_title and login_message ids. The search is limited to
     * this root, so matching ids in other layouts do not interfere.
     */
    public final TextView nameView;

    public final TextView bioView;

    private ProfileCardBinding(ConstraintLayout rootView, Button firstButton, Button secondButton,
            RoundCornerAvatar avatar, AppCompatImageView editIcon, TextView nameView,
            TextView bioView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.avatar = avatar;
        this.editIcon = editIcon;
        this.nameView = nameView;
        this.bioView = bioView;
    }
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProfileCardBinding bind(View rootView) {
        int missingId;
        // Lookups run first button, second button, avatar, status icon, login_title,
        // login_message. Each one is reached only when every earlier one succeeded.
        Button firstButton = (Button) ViewBindings.findChildViewById(rootView, R.id.profile_card_first_button);
        if (firstButton != null) {
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, R.id.profile_card_second_button);
            if (secondButton != null) {
                RoundCornerAvatar avatar = (RoundCornerAvatar) ViewBindings.findChildViewById(rootView, R.id.profile_card_avatar);
                if (avatar != null) {
                    AppCompatImageView editIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.profile_card_status_icon);
                    if (editIcon != null) {
                        TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, R.id.login_title);
                        if (nameView != null) {
                            TextView bioView = (TextView) ViewBindings.findChildViewById(rootView, R.id.login_message);
                            if (bioView != null) {
                                // The root is cast only after all six children are found. A root
                                // of another type surfaces as ClassCastException, not as a
                                // missing-view message.
                                return new ProfileCardBinding((ConstraintLayout) rootView,
                                        firstButton, secondButton, avatar, editIcon, nameView,
                                        bioView);
                            } else {
                                missingId = R.id.login_message;
                            }
                        } else {
                            missingId = R.id.login_title;
                        }
                    } else {
                        missingId = R.id.profile_card_status_icon;
                    }
                } else {
                    missingId = R.id.profile_card_avatar;
                }
            } else {
                missingId = R.id.profile_card_second_button;
            }
        } else {
            missingId = R.id.profile_card_first_button;
        }
        // Example: if the avatar and login_title are both absent but both buttons exist, the
        // message names profile_card_avatar only.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    /**
     * A null parent means no parent layout params are applied, and nothing is attached.
     */
    public static ProfileCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so bind receives the card's own root. Attaching happens only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
