/*
 * Binds an existing image row view: a ConstraintLayout root with an image, a list container, a
 * spacer, a frame and a text view. It has no inflate. CheckboxFormBinding2 finds the image_row
 * child and passes it to bind, which looks up the five children in order and returns the holder,
 * or throws a NullPointerException naming the first id not found.
 */
package app.view.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class ImageRowBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * content refers to the same ConstraintLayout object as the root, since bind takes it from the
    * root view itself.
    */
   @NonNull
   public final ConstraintLayout content;

   @NonNull
   public final FrameLayout frame;

   @NonNull
   public final LinearLayout listContainer;

   @NonNull
   public final Space spacer;

   /**
    * Filled from the row_image id.
    */
   @NonNull
   public final ColorFilterImageView backButton;

   @NonNull
   public final RobotoTextView textView;

   /**
    * Parameter order differs from field order (backButton second, frame sixth), so callers must
    * follow the parameter list, not the field list.
    */
   private ImageRowBinding(@NonNull ConstraintLayout rootView, @NonNull ColorFilterImageView backButton,
                           @NonNull ConstraintLayout content, @NonNull LinearLayout listContainer,
                           @NonNull Space spacer, @NonNull FrameLayout frame,
                           @NonNull RobotoTextView textView) {
      this.rootView = rootView;
      this.content = content;
      this.frame = frame;
      this.listContainer = listContainer;
      this.spacer = spacer;
      this.backButton = backButton;
      this.textView = textView;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ImageRowBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // The image is looked up first, so if it and later children are absent, row_image is the
         // id reported.
         id = ViewIds.row_image;
         ColorFilterImageView backButton = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, id);
         if (backButton == null) {
            break missingId;
         }

         // Taken by casting the root, not by lookup, so it cannot be missing; a root of another
         // type fails here with ClassCastException before any further lookup.
         ConstraintLayout content = (ConstraintLayout) rootView;

         id = ViewIds.row_list;
         LinearLayout listContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
         if (listContainer == null) {
            break missingId;
         }

         id = ViewIds.row_spacer;
         Space spacer = (Space) ViewFinder.findChildViewById(rootView, id);
         if (spacer == null) {
            break missingId;
         }

         id = ViewIds.row_frame;
         FrameLayout frame = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
         if (frame == null) {
            break missingId;
         }

         // body_text is the same id that CheckboxFormBinding2 and DetailPanelBinding look up in
         // their own roots; here it is looked up from the row's root.
         id = ViewIds.body_text;
         RobotoTextView textView = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (textView == null) {
            break missingId;
         }

         return new ImageRowBinding((ConstraintLayout) rootView, backButton, content, listContainer,
            spacer, frame, textView);
      }
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
