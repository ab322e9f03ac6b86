/*
 * Holds typed references to the two buttons of the button_bar layout under its LinearLayout root.
 * inflate creates the layout and hands its root to bind, which looks up each button by id and
 * builds the holder, or throws a NullPointerException naming the first id it could not find.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import au.com.valrevan.view.robotto.RobotoButton;

import app.resourceids3.LayoutIds;
import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class ButtonBarBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final RobotoButton primaryButton;

   @NonNull
   public final RobotoButton secondaryButton;

   private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull RobotoButton primaryButton,
                            @NonNull RobotoButton secondaryButton) {
      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
   }

   @NonNull
   public LinearLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent, boolean attachToParent) {
      // Passing false lets the parent supply layout parameters without attaching, so the returned
      // view is the inflated root itself; attaching, when asked, happens on the next line.
      View root = inflater.inflate(LayoutIds.button_bar, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ButtonBarBinding bind(@NonNull View rootView) {
      int id;
      // Each step stores its id before looking it up, so a break leaves id holding the view that
      // was missing and the code after the block can name it.
      missingId: {
         id = ViewIds.primary_button;
         RobotoButton primaryButton = (RobotoButton) ViewFinder.findChildViewById(rootView, id);
         if (primaryButton == null) {
            break missingId;
         }

         id = ViewIds.secondary_button;
         RobotoButton secondaryButton = (RobotoButton) ViewFinder.findChildViewById(rootView, id);
         if (secondaryButton == null) {
            break missingId;
         }

         return new ButtonBarBinding((LinearLayout) rootView, primaryButton, secondaryButton);
      }
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
