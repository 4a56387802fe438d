/*
 * Binds the pdf_document layout, whose root is a FrameLayout, into final typed fields. These
 * include a ViewStub, a custom bottom bar widget, tabs, a ViewPager2 and two toolbars. inflate
 * builds the tree and delegates to bind, which finds each required child by id in a fixed order,
 * stops at the first one missing and throws a NullPointerException that names it. The root is
 * stored twice: privately as rootView for getRoot and publicly as frameContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.pspdfview.BottomBarPSPdfDocumentWidget;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class PdfDocumentBinding {
   @NonNull
   private final FrameLayout rootView;

   /**
    * Found by the id action_mode_bar and held as a ViewStub, so the field refers to the stub
    * object itself.
    */
   @NonNull
   public final ViewStub stubView;

   @NonNull
   public final BottomBarPSPdfDocumentWidget pdfWidget;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final ViewPager2 viewPager;

   @NonNull
   public final RelativeLayout contentLayout;

   @NonNull
   public final LinearLayout bottomLayout;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final FrameLayout frameContainer;

   @NonNull
   public final MaterialToolbar materialToolbar;

   /**
    * Declared as a plain View, so bind does no cast and accepts any view type with the id
    * pdf_document_shadow.
    */
   @NonNull
   public final View divider;

   private PdfDocumentBinding(@NonNull FrameLayout rootView, @NonNull ViewStub stubView,
       @NonNull BottomBarPSPdfDocumentWidget pdfWidget, @NonNull TabLayout tabLayout,
       @NonNull ViewPager2 viewPager, @NonNull RelativeLayout contentLayout,
       @NonNull LinearLayout bottomLayout, @NonNull Toolbar toolbar,
       @NonNull FrameLayout frameContainer, @NonNull MaterialToolbar materialToolbar,
       @NonNull View divider) {
     this.rootView = rootView;
     this.stubView = stubView;
     this.pdfWidget = pdfWidget;
     this.tabLayout = tabLayout;
     this.viewPager = viewPager;
     this.contentLayout = contentLayout;
     this.bottomLayout = bottomLayout;
     this.toolbar = toolbar;
     this.frameContainer = frameContainer;
     this.materialToolbar = materialToolbar;
     this.divider = divider;
   }

   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   /**
    * Only this three-argument inflate is declared. attachToParent true needs a non-null parent,
    * because the root is then added with parent.addView.
    */
   @NonNull
   public static PdfDocumentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflating with attach false keeps root as the layout's own FrameLayout, which bind casts;
     // parent only supplies layout params here.
     View root = inflater.inflate(R.layout.pdf_document, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   /**
    * The root must be a FrameLayout, since it is cast for both frameContainer and rootView.
    */
   @NonNull
   public static PdfDocumentBinding bind(@NonNull View rootView) {
     // Leaving the block means a required view is missing; id then holds its resource id.
     int id;
     missingId: {
       // id tracks the current lookup, so a break from any step leaves the missing view's id for
       // the exception message.
       id = R.id.action_mode_bar;
       ViewStub stubView = (ViewStub) ViewBindings.findChildViewById(rootView, id);
       if (stubView == null) {
         break missingId;
       }

       id = R.id.pdf_document_bottom_bar;
       BottomBarPSPdfDocumentWidget pdfWidget = (BottomBarPSPdfDocumentWidget) ViewBindings.findChildViewById(rootView, id);
       if (pdfWidget == null) {
         break missingId;
       }

       id = R.id.pdf_document_tabs;
       TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
       if (tabLayout == null) {
         break missingId;
       }

       id = R.id.pdf_document_pager;
       ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
       if (viewPager == null) {
         break missingId;
       }

       id = R.id.content_layout;
       RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
       if (contentLayout == null) {
         break missingId;
       }

       id = R.id.pdf_document_bar_layout;
       LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
       if (bottomLayout == null) {
         break missingId;
       }

       id = R.id.pdf_document_list_toolbar;
       Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // The root doubles as frameContainer. This cast runs partway through the lookups, so a root
       // that is not a FrameLayout throws ClassCastException here even if materialToolbar or the
       // shadow view is also missing.
       FrameLayout frameContainer = (FrameLayout) rootView;

       id = R.id.pdf_document_toolbar;
       MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
       if (materialToolbar == null) {
         break missingId;
       }

       id = R.id.pdf_document_shadow;
       View divider = ViewBindings.findChildViewById(rootView, id);
       if (divider == null) {
         break missingId;
       }

       return new PdfDocumentBinding((FrameLayout) rootView, stubView, pdfWidget, tabLayout,
           viewPager, contentLayout, bottomLayout, toolbar, frameContainer, materialToolbar,
           divider);
     }
     // Reached only by a break; the stored numeric id is resolved to its resource name for the
     // exception text.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
