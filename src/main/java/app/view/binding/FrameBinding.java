/*
 * Wraps the frame layout, whose only bound view is its FrameLayout root; inflate creates the
 * layout and bind casts the root into the holder.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resourceids3.LayoutIds;

public final class FrameBinding {
   @NonNull
   private final FrameLayout rootView;

   private FrameBinding(@NonNull FrameLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
      // The one-argument overload inflates with no parent and never attaches.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FrameBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutIds.frame, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FrameBinding bind(@NonNull View rootView) {
      // There are no child lookups to fail on a null root, and casting null succeeds, so this
      // check is what rejects a null view before it is stored.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }

      return new FrameBinding((FrameLayout) rootView);
   }
}
