/*
 * Binds the check_box_card layout, whose root is a CardView holding a check box with a title and
 * subtitle. inflate builds the view tree and delegates to bind, which fetches the three children
 * in order and returns the holder, or throws naming the first missing id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import au.com.valrevan.view.robotto.RobotoCheckBox;
import au.com.valrevan.view.robotto.RobotoTextView;

import app.resourceids3.LayoutIds;
import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class CheckBoxCardBinding {
   @NonNull
   private final CardView rootView;

   @NonNull
   public final RobotoCheckBox checkBox;

   @NonNull
   public final RobotoTextView titleView;

   @NonNull
   public final RobotoTextView subtitleView;

   private CheckBoxCardBinding(@NonNull CardView rootView, @NonNull RobotoCheckBox checkBox,
                               @NonNull RobotoTextView titleView, @NonNull RobotoTextView subtitleView) {
      this.rootView = rootView;
      this.checkBox = checkBox;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   @NonNull
   public CardView getRoot() {
      return rootView;
   }

   @NonNull
   public static CheckBoxCardBinding inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent, boolean attachToParent) {
      // Inflating with the parent but without attaching gives the root correct layout parameters
      // while keeping it the returned view.
      View root = inflater.inflate(LayoutIds.check_box_card, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CheckBoxCardBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // A null from the finder means the child is absent; the break skips construction and
         // falls through to the exception with id still set to check_box.
         id = ViewIds.check_box;
         RobotoCheckBox checkBox = (RobotoCheckBox) ViewFinder.findChildViewById(rootView, id);
         if (checkBox == null) {
            break missingId;
         }

         id = ViewIds.check_box_title;
         RobotoTextView titleView = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (titleView == null) {
            break missingId;
         }

         id = ViewIds.check_box_subtitle;
         RobotoTextView subtitleView = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (subtitleView == null) {
            break missingId;
         }

         // The root cast throws ClassCastException if the layout's top view is not a CardView.
         return new CheckBoxCardBinding((CardView) rootView, checkBox, titleView, subtitleView);
      }
      // The message uses the name in the package:type/entry form that Resources.getResourceName
      // returns, so the log shows which child is missing rather than a bare integer.
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
