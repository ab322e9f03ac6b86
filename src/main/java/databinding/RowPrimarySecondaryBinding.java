/*
 * Binds an already inflated row_primary_secondary tree to its icon and three text views. No
 * inflate method exists here, so callers inflate the layout themselves and pass the root to bind.
 * bind finds all four children or throws, naming the first one it could not find.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the row_primary_secondary layout: the views its holders look up, by id. */
public final class RowPrimarySecondaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView txtErrorInfo;

  private RowPrimarySecondaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView txtErrorInfo) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.txtErrorInfo = txtErrorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPrimarySecondaryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: icon, primary text, secondary text, then error text. The
    // first miss jumps past the return with id left on that view. So if only txtErrorInfo is
    // absent, the message carries its resource name even though the three earlier views were
    // found.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      id = R.id.txtErrorInfo;
      TextView txtErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorInfo == null) {
        break missingId;
      }
      // All four views are non-null by this point. The root must be a LinearLayout, or the cast
      // throws.
      return new RowPrimarySecondaryBinding((LinearLayout) rootView, iconView, primaryText,
          secondaryText, txtErrorInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
