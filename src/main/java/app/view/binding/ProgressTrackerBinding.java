/*
 * Binds the progress_tracker layout, a ConstraintLayout root holding a progress tracker widget
 * with a title and subtitle. inflate builds the tree and passes its root to bind. bind fetches the
 * tracker, title and subtitle in that order and returns the holder, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.MacProgressTracker;

import app.resourceids3.LayoutIds;
import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class ProgressTrackerBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MacProgressTracker tracker;

   @NonNull
   public final RobotoTextView titleView;

   @NonNull
   public final RobotoTextView subtitleView;

   private ProgressTrackerBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MacProgressTracker tracker, @NonNull RobotoTextView titleView,
                                  @NonNull RobotoTextView subtitleView) {
      this.rootView = rootView;
      this.tracker = tracker;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ProgressTrackerBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent, boolean attachToParent) {
      // The parent lends layout parameters without the inflater attaching, so the returned view is
      // the layout root; attachment is added below when requested.
      View root = inflater.inflate(LayoutIds.progress_tracker, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ProgressTrackerBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // This view id shares its name with the layout, but it comes from ViewIds and names the
         // tracker child, not the layout resource.
         id = ViewIds.progress_tracker;
         MacProgressTracker tracker = (MacProgressTracker) ViewFinder.findChildViewById(rootView, id);
         if (tracker == null) {
            break missingId;
         }

         id = ViewIds.tracker_title;
         RobotoTextView titleView = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (titleView == null) {
            break missingId;
         }

         id = ViewIds.tracker_subtitle;
         RobotoTextView subtitleView = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (subtitleView == null) {
            break missingId;
         }

         return new ProgressTrackerBinding((ConstraintLayout) rootView, tracker, titleView, subtitleView);
      }
      // Only reached by a break, so id holds whichever of the three lookups returned null first.
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
