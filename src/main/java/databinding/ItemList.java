/*
 * Binds the item_search_tag layout, a LinearLayout holding one Chip, for holders that need the
 * chip by id. inflate delegates to bind, which fails if the chip is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import com.google.android.material.chip.Chip;

/** View binding for the item_search_tag layout: the views its holders look up, by id. */
public final class ItemList implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tag chip; this binding sets none of its text or state.
   */
  @NonNull
  public final Chip chip;

  private ItemList(@NonNull LinearLayout rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemList inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemList inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done separately with addView, so the method returns a binding over the item
    // root, never over parent.
    View root = inflater.inflate(R.layout.item_search_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemList bind(@NonNull View rootView) {
    int id;
    // The labeled block has a single lookup, so a break always reports R.id.chip. The root must be
    // a LinearLayout for the cast.
    missingId: {
      id = R.id.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      return new ItemList((LinearLayout) rootView, chip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
