/*
 * Binds the sync_item_details layout. Its ConstraintLayout root holds a Group plus, for each of
 * five entries (Document, Form, Other, Point, Project), one plain view, two images and two text
 * views. inflate passes the root to bind, which looks up all twenty-six children by id in a fixed
 * order. bind either returns a binding with every field set or throws a NullPointerException
 * naming the first id that was missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.solrefen.solrefen.R;

public final class ItemDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to sync_details_group.
   */
  @NonNull
  public final Group group;

  /**
   * Fields are declared in text order (image1, image10, image2 and so on), but bind and the
   * constructor use numeric order. image1 to image5 hold ivDocument, ivForm, ivOther, ivPoint and
   * ivProject. image6 to image10 hold ivStatusDocument, ivStatusForm, ivStatusOther, ivStatusPoint
   * and ivStatusProject.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image10;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  /**
   * view1 to view5 hold clDocument, clForm, clOther, clPoint and clProject. They are kept as plain
   * View, so bind accepts any view type under those ids.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  /**
   * text1 to text10 pair a name view and a details view per entry. Odd numbers hold tvDocument,
   * tvForm, tvOther, tvPoint and tvProject, and even numbers the matching Details id, so text7 is
   * tvPoint and text8 is tvPointDetails.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  /**
   * Parameters follow numeric order, with image10 after image9 and text10 after text9, unlike the
   * field declarations. The call in bind must keep this order, because neighbouring parameters
   * share a type and a swap would still compile.
   */
  private ItemDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull ImageView image7, @NonNull ImageView image8, @NonNull ImageView image9,
      @NonNull ImageView image10, @NonNull View view1, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull View view5, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8,
      @NonNull TextView text9, @NonNull TextView text10) {
    this.rootView = rootView;
    this.group = group;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.image10 = image10;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
  }

  @NonNull
  public static ItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sync_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    // Each break jumps past the return to the throw, with id set to the lookup that failed. For
    // example, if every ImageView is found but clForm is absent, id is R.id.clForm and the message
    // names that resource.
    missingId: {
      id = R.id.sync_details_group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivDocument;
      ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.ivForm;
      ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.ivOther;
      ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView image4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.ivProject;
      ImageView image5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.ivStatusDocument;
      ImageView image6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.ivStatusForm;
      ImageView image7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.ivStatusOther;
      ImageView image8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.ivStatusPoint;
      ImageView image9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.ivStatusProject;
      ImageView image10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image10 == null) {
        break missingId;
      }

      // Here the id assignment sits inside the argument, which still sets id before the lookup
      // runs, just like the separate assignments above.
      View view1 = ViewBindings.findChildViewById(rootView, id = R.id.clDocument);
      if (view1 == null) {
        break missingId;
      }

      View view2 = ViewBindings.findChildViewById(rootView, id = R.id.clForm);
      if (view2 == null) {
        break missingId;
      }

      View view3 = ViewBindings.findChildViewById(rootView, id = R.id.clOther);
      if (view3 == null) {
        break missingId;
      }

      View view4 = ViewBindings.findChildViewById(rootView, id = R.id.clPoint);
      if (view4 == null) {
        break missingId;
      }

      View view5 = ViewBindings.findChildViewById(rootView, id = R.id.clProject);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.tvDocument;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tvDocumentDetails;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvForm;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tvFormDetails;
      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.tvOtherDetails;
      TextView text6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView text7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.tvPointDetails;
      TextView text8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView text9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.tvProjectDetails;
      TextView text10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemDetailsBinding((ConstraintLayout) rootView, group, image1, image2, image3,
          image4, image5, image6, image7, image8, image9, image10, view1, view2, view3, view4,
          view5, text1, text2, text3, text4, text5, text6, text7, text8, text9, text10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
