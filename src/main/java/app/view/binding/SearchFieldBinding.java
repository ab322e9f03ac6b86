/*
 * Binds the search_field layout, whose root is itself the search text field, so the root and
 * searchField refer to one view. inflate creates the layout and bind casts its root; there are no
 * child lookups.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import au.com.valrevan.banking.selralor.ui.widget.compose.MBSearchTextField;

import app.resourceids3.LayoutIds;

public final class SearchFieldBinding {
   @NonNull
   private final MBSearchTextField rootView;

   @NonNull
   public final MBSearchTextField searchField;

   private SearchFieldBinding(@NonNull MBSearchTextField rootView, @NonNull MBSearchTextField searchField) {
      this.rootView = rootView;
      this.searchField = searchField;
   }

   @NonNull
   public MBSearchTextField getRoot() {
      return rootView;
   }

   @NonNull
   public static SearchFieldBinding bind(@NonNull View rootView) {
      // Without child lookups nothing else would dereference the view, and a cast of null
      // succeeds, so this is the only guard against a null root.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }

      MBSearchTextField searchField = (MBSearchTextField) rootView;
      return new SearchFieldBinding((MBSearchTextField) rootView, searchField);
   }

   @NonNull
   public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutIds.search_field, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
