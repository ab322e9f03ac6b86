/*
 * Binds an item_update_term_deposit_error tree, holding its root row and the txtError text view.
 * inflate creates the tree from that layout and passes it to bind. bind returns the binding, or
 * throws naming txtError when that view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the item_update_term_deposit_error layout: the views its holders look up, by id. */
public final class SearchFilterValues implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtError;

  private SearchFilterValues(@NonNull LinearLayout rootView, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterValues inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterValues inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout inflated here is item_update_term_deposit_error. The parent only lends layout
    // params, and attaching happens in the next step when the flag is true.
    View root = inflater.inflate(R.layout.item_update_term_deposit_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterValues bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new SearchFilterValues((LinearLayout) rootView, txtError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
