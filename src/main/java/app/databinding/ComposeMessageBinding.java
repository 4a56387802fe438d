/*
 * Binds the message composition screen. inflate creates the layout under an optional parent, and
 * bind resolves twenty-nine required child views beneath a RelativeLayout root, exposing them as
 * public final fields plus getRoot. The lookups run in a fixed order inside a labeled block. The
 * first id not found ends the block and is reported by resource name in a NullPointerException, so
 * a partially filled binding is never built. Many fields are bound from ids with different names,
 * so a field's name does not tell which view in the layout it holds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.views.EditTextBackEvent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class ComposeMessageBinding {
  /**
   * The inflated root, returned by getRoot; bind casts it, so the compose layout must have a
   * RelativeLayout at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout searchLayout;

  /**
   * Holds the view with id R.id.nameInput, not R.id.messageInput; that id is bound to bodyInput.
   */
  @NonNull
  public final TextInputEditText messageInput;

  /**
   * subjectInput, toInput, ccInput and bccInput come from R.id.secondInput, R.id.phoneInput,
   * R.id.cityInput and R.id.thirdInput respectively.
   */
  @NonNull
  public final TextInputEditText subjectInput;

  @NonNull
  public final TextInputEditText toInput;

  @NonNull
  public final TextInputEditText ccInput;

  @NonNull
  public final TextInputEditText bccInput;

  /**
   * Bound from R.id.partnersList, the same id SearchFormBinding2 uses for its list; ids are shared
   * constants, so each lookup only has meaning beneath its own root.
   */
  @NonNull
  public final RecyclerView recipientsList;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final ImageView attachImage;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Bound from R.id.addFilesList; like recipientsList it is a RecyclerView, so the two lists are
   * told apart only by id.
   */
  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound from R.id.headerTitle.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final LinearLayout chipsLayout;

  /**
   * Bound from R.id.messageInput, so this EditTextBackEvent, not the field named messageInput, is
   * the view the layout calls messageInput.
   */
  @NonNull
  public final EditTextBackEvent bodyInput;

  /**
   * Bound from R.id.homeImage.
   */
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView errorText;

  /**
   * Bound from R.id.searchInput.
   */
  @NonNull
  public final TextInputEditText extraInput;

  /**
   * Typed as a plain View, so any widget with R.id.dividerView satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextInputLayout subjectLayout;

  @NonNull
  public final TextInputLayout toLayout;

  @NonNull
  public final TextInputLayout ccLayout;

  /**
   * Bound from R.id.secondInputLayout, the same id AccountFormBinding stores as secondInputLayout.
   */
  @NonNull
  public final TextInputLayout bccLayout;

  /**
   * Thirty parameters in the order bind passes them. Many adjacent ones share a type, so a
   * reordering here or in bind still compiles but silently swaps views.
   */
  private ComposeMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout searchLayout, @NonNull TextInputEditText messageInput,
      @NonNull TextInputEditText subjectInput, @NonNull TextInputEditText toInput,
      @NonNull TextInputEditText ccInput, @NonNull TextInputEditText bccInput,
      @NonNull RecyclerView recipientsList, @NonNull ImageButton sendButton,
      @NonNull ImageView attachImage, @NonNull ImageView avatarImage,
      @NonNull RecyclerView attachmentsList, @NonNull LinearLayout headerLayout,
      @NonNull TextView titleText, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout bodyLayout, @NonNull HorizontalScrollView chipScroll,
      @NonNull LinearLayout chipsLayout, @NonNull EditTextBackEvent bodyInput,
      @NonNull ImageView closeImage, @NonNull LinearLayout footerLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView counterText,
      @NonNull TextView errorText, @NonNull TextInputEditText extraInput,
      @NonNull View dividerView, @NonNull TextInputLayout subjectLayout,
      @NonNull TextInputLayout toLayout, @NonNull TextInputLayout ccLayout,
      @NonNull TextInputLayout bccLayout) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.messageInput = messageInput;
    this.subjectInput = subjectInput;
    this.toInput = toInput;
    this.ccInput = ccInput;
    this.bccInput = bccInput;
    this.recipientsList = recipientsList;
    this.sendButton = sendButton;
    this.attachImage = attachImage;
    this.avatarImage = avatarImage;
    this.attachmentsList = attachmentsList;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.bodyLayout = bodyLayout;
    this.chipScroll = chipScroll;
    this.chipsLayout = chipsLayout;
    this.bodyInput = bodyInput;
    this.closeImage = closeImage;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.counterText = counterText;
    this.errorText = errorText;
    this.extraInput = extraInput;
    this.dividerView = dividerView;
    this.subjectLayout = subjectLayout;
    this.toLayout = toLayout;
    this.ccLayout = ccLayout;
    this.bccLayout = bccLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the inflated RelativeLayout
    // rather than the parent, which is what the cast in bind needs. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.compose_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the twenty-nine lookups searches beneath rootView and casts the result to the local's
   * type. A view found under the right id but of another class throws ClassCastException instead
   * of the missing-view error.
   */
  @NonNull
  public static ComposeMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // If both R.id.searchLayout and R.id.nameInput are missing, only searchLayout is reported,
      // since the block exits at the first null.
      id = R.id.nameInput;
      TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      TextInputEditText subjectInput = ViewBindings.findChildViewById(rootView, id);
      if (subjectInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText toInput = ViewBindings.findChildViewById(rootView, id);
      if (toInput == null) {
        break missingId;
      }

      id = R.id.cityInput;
      TextInputEditText ccInput = ViewBindings.findChildViewById(rootView, id);
      if (ccInput == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      TextInputEditText bccInput = ViewBindings.findChildViewById(rootView, id);
      if (bccInput == null) {
        break missingId;
      }

      id = R.id.partnersList;
      RecyclerView recipientsList = ViewBindings.findChildViewById(rootView, id);
      if (recipientsList == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.attachImage;
      ImageView attachImage = ViewBindings.findChildViewById(rootView, id);
      if (attachImage == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.addFilesList;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.chipScroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.chipsLayout;
      LinearLayout chipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipsLayout == null) {
        break missingId;
      }

      // This is the lookup for R.id.messageInput; its result goes to bodyInput.
      id = R.id.messageInput;
      EditTextBackEvent bodyInput = ViewBindings.findChildViewById(rootView, id);
      if (bodyInput == null) {
        break missingId;
      }

      id = R.id.homeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.counterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText extraInput = ViewBindings.findChildViewById(rootView, id);
      if (extraInput == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.subjectLayout;
      TextInputLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) {
        break missingId;
      }

      id = R.id.toLayout;
      TextInputLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      id = R.id.ccLayout;
      TextInputLayout ccLayout = ViewBindings.findChildViewById(rootView, id);
      if (ccLayout == null) {
        break missingId;
      }

      id = R.id.secondInputLayout;
      TextInputLayout bccLayout = ViewBindings.findChildViewById(rootView, id);
      if (bccLayout == null) {
        break missingId;
      }

      // Runs only after every lookup above succeeded. The argument order mirrors the constructor,
      // and the root cast to RelativeLayout throws ClassCastException for any other root type.
      return new ComposeMessageBinding((RelativeLayout) rootView, searchLayout, messageInput,
          subjectInput, toInput, ccInput, bccInput, recipientsList, sendButton, attachImage,
          avatarImage, attachmentsList, headerLayout, titleText, scrollView, bodyLayout, chipScroll,
          chipsLayout, bodyInput, closeImage, footerLayout, progressBar, counterText, errorText,
          extraInput, dividerView, subjectLayout, toLayout, ccLayout, bccLayout);
    }
    // id holds the last constant assigned, which is the failed one. For example, if chipsLayout
    // alone is missing, every lookup before it succeeded and the message ends with id/chipsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
