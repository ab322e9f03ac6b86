/*
 * Binds the single text view of a card text row, either from a newly inflated layout or from an
 * existing view. Both inflate overloads finish in bind, which requires txtSetItUpNow among the
 * root's children and throws with its resource name if it is absent.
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

/** View binding for the row_card_text layout: the views its holders look up, by id. */
public final class RowCardTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtSetItUpNow;

  private RowCardTextBinding(@NonNull LinearLayout rootView, @NonNull TextView txtSetItUpNow) {
    this.rootView = rootView;
    this.txtSetItUpNow = txtSetItUpNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCardTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root, which bind casts to
    // LinearLayout. Passing parent still lets its layout params apply, and addView attaches the
    // row only on request.
    View root = inflater.inflate(R.layout.row_card_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCardTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Since this is the only lookup, a failure always names txtSetItUpNow.
      id = R.id.txtSetItUpNow;
      TextView txtSetItUpNow = ViewBindings.findChildViewById(rootView, id);
      if (txtSetItUpNow == null) {
        break missingId;
      }

      return new RowCardTextBinding((LinearLayout) rootView, txtSetItUpNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
