/*
 * Binds an existing progress frame: a FrameLayout whose content frame is the root itself and which
 * must contain a progress bar. DetailPanelBinding reaches it through its progress_frame child.
 */
package app.view.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class ProgressFrameBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final FrameLayout contentFrame;

   @NonNull
   public final ProgressBar progressBar;

   private ProgressFrameBinding(@NonNull FrameLayout rootView,
                                @NonNull FrameLayout contentFrame, @NonNull ProgressBar progressBar) {
      this.rootView = rootView;
      this.contentFrame = contentFrame;
      this.progressBar = progressBar;
   }

   @NonNull
   public static ProgressFrameBinding bind(@NonNull View rootView) {
      int id;

      // The content frame is the root cast, so it needs no lookup and cannot be missing.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // With only one lookup, the labeled-block pattern of the other bindings is not needed; a
      // missing progress bar throws directly.
      id = ViewIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
         String missingResourceName = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
      }

      return new ProgressFrameBinding((FrameLayout) rootView, contentFrame, progressBar);
   }
}
