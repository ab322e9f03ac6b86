/*
 * Binds the text_view layout, whose root is the text view itself; inflate creates it and bind
 * casts the root, storing the same view as both root and textView.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resourceids3.LayoutIds;

public final class TextViewBinding {
   @NonNull
   private final RobotoTextView rootView;

   @NonNull
   public final RobotoTextView textView;

   private TextViewBinding(@NonNull RobotoTextView rootView,
                           @NonNull RobotoTextView textView) {
      this.rootView = rootView;
      this.textView = textView;
   }

   @NonNull
   public RobotoTextView getRoot() {
      return rootView;
   }

   @NonNull
   public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching keeps the returned view as the text view root; it is added to
      // the parent below only when requested.
      View root = inflater.inflate(LayoutIds.text_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static TextViewBinding bind(@NonNull View rootView) {
      // A null root is rejected here because the cast alone would let null through.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }

      RobotoTextView textView = (RobotoTextView) rootView;
      return new TextViewBinding((RobotoTextView) rootView, textView);
   }
}
