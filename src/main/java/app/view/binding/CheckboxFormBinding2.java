/*
 * Binds the checkbox_form layout: a ConstraintLayout root with a title, two checkbox rows, a
 * spacer, an alert icon, a nested image row, a sticky action button, a footer and alert text.
 * inflate builds the tree and hands its root to bind. bind looks up each child in a fixed order,
 * wraps the image_row child in its own ImageRowBinding and assembles the holder. Any missing child
 * stops binding with a NullPointerException naming its id.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.valrevan.banking.ntb.view.NtbCheckboxLayout;
import au.com.valrevan.view.robotto.RobotoTextView;

import mqui.customview.MqStickyButton;

import app.resourceids3.LayoutIds;
import app.resourceids3.ViewIds;
import viewbinding.ViewFinder;

public final class CheckboxFormBinding2 {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final NtbCheckboxLayout firstCheckbox;

   @NonNull
   public final NtbCheckboxLayout secondCheckbox;

   @NonNull
   public final Space spacer;

   /**
    * Holds a nested binding, not a view; the image row's own children are reached through it, and
    * its root through its getRoot.
    */
   @NonNull
   public final ImageRowBinding imageRow;

   @NonNull
   public final RobotoTextView titleView;

   @NonNull
   public final ImageView imgAlertIcon;

   @NonNull
   public final MqStickyButton actionButton;

   @NonNull
   public final ConstraintLayout footer;

   @NonNull
   public final RobotoTextView alertText;

   /**
    * Parameters run title first and image row seventh, unlike the field order, so constructor
    * calls must follow this list.
    */
   private CheckboxFormBinding2(@NonNull ConstraintLayout rootView,
                                @NonNull RobotoTextView titleView, @NonNull NtbCheckboxLayout firstCheckbox,
                                @NonNull NtbCheckboxLayout secondCheckbox, @NonNull Space spacer,
                                @NonNull ImageView imgAlertIcon, @NonNull ImageRowBinding imageRow,
                                @NonNull MqStickyButton actionButton, @NonNull ConstraintLayout footer,
                                @NonNull RobotoTextView alertText) {
      this.rootView = rootView;
      this.firstCheckbox = firstCheckbox;
      this.secondCheckbox = secondCheckbox;
      this.spacer = spacer;
      this.imageRow = imageRow;
      this.titleView = titleView;
      this.imgAlertIcon = imgAlertIcon;
      this.actionButton = actionButton;
      this.footer = footer;
      this.alertText = alertText;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   /**
    * With a null parent and no attaching, the root gets no parent layout parameters and addView is
    * never reached.
    */
   @NonNull
   public static CheckboxFormBinding2 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CheckboxFormBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching; when attachToParent is true the root is added by
      // hand, so the method still binds the inflated root.
      View root = inflater.inflate(LayoutIds.checkbox_form, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static CheckboxFormBinding2 bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = ViewIds.form_title;
         RobotoTextView titleView = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (titleView == null) {
            break missingId;
         }

         id = ViewIds.form_checkbox_first;
         NtbCheckboxLayout firstCheckbox = (NtbCheckboxLayout) ViewFinder.findChildViewById(rootView, id);
         if (firstCheckbox == null) {
            break missingId;
         }

         id = ViewIds.form_checkbox_second;
         NtbCheckboxLayout secondCheckbox = (NtbCheckboxLayout) ViewFinder.findChildViewById(rootView, id);
         if (secondCheckbox == null) {
            break missingId;
         }

         id = ViewIds.form_spacer;
         Space spacer = (Space) ViewFinder.findChildViewById(rootView, id);
         if (spacer == null) {
            break missingId;
         }

         id = ViewIds.form_icon;
         ImageView imgAlertIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
         if (imgAlertIcon == null) {
            break missingId;
         }

         // The image row is found as a plain View because ImageRowBinding binds it. That class
         // checks its own children and throws for the first one missing, so its exception names
         // the nested id, not one from this list.
         id = ViewIds.image_row;
         View imageRow = ViewFinder.findChildViewById(rootView, id);
         if (imageRow == null) {
            break missingId;
         }
         ImageRowBinding binding__imageRow = ImageRowBinding.bind(imageRow);

         id = ViewIds.form_button;
         MqStickyButton actionButton = (MqStickyButton) ViewFinder.findChildViewById(rootView, id);
         if (actionButton == null) {
            break missingId;
         }

         id = ViewIds.form_footer;
         ConstraintLayout footer = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
         if (footer == null) {
            break missingId;
         }

         // body_text is also the id ImageRowBinding reads for its text view; here it is looked up
         // from this layout's root.
         id = ViewIds.body_text;
         RobotoTextView alertText = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
         if (alertText == null) {
            break missingId;
         }

         // Arguments follow the constructor's parameter order, with the nested binding passed in
         // place of the raw image_row view.
         return new CheckboxFormBinding2((ConstraintLayout) rootView, titleView, firstCheckbox,
            secondCheckbox, spacer, imgAlertIcon, binding__imageRow, actionButton, footer, alertText);
      }
      String missingResourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
   }
}
