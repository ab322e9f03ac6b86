/*
 * Binds the frame_image_steps layout, a ConstraintLayout root holding a frame and an image.
 * inflate builds the tree and calls bind, which looks up the frame and then the icon and either
 * returns the holder or throws naming the first one missing.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resourceids3.LayoutIds;
import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class FrameImageBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final FrameLayout frame;

   @NonNull
   public final ImageView icon;

   private FrameImageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
                             @NonNull ImageView icon) {
      this.rootView = rootView;
      this.frame = frame;
      this.icon = icon;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FrameImageBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root is inflated without parent layout parameters and attaching is
      // skipped.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against the parent without attaching keeps the inflated root as the returned
      // view, which bind then requires to be a ConstraintLayout.
      View root = inflater.inflate(LayoutIds.frame_image_steps, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FrameImageBinding bind(@NonNull View rootView) {
      int id;
      // Each id is assigned before its lookup, so leaving the block by break still records which
      // view was absent.
      missingId: {
         id = ViewIds.image_frame;
         FrameLayout frame = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
         if (frame == null) {
            break missingId;
         }

         id = ViewIds.image_icon;
         ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (icon == null) {
            break missingId;
         }

         return new FrameImageBinding((ConstraintLayout) rootView, frame, icon);
      }
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
