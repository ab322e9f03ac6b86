/*
 * Wraps an item_contact root frame together with the payee row binding built from its content
 * child, so a holder reaches the row's views through one object. bind is the only way in, and it
 * fails fast when content is absent.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the item_contact layout: the included payee row, as content. */
public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PayeeRowBinding content;

  private ContactItemBinding(@NonNull FrameLayout rootView, @NonNull PayeeRowBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    View content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or the cast throws. The nested PayeeRowBinding is bound from
    // the found child, not from the root.
    return new ContactItemBinding((FrameLayout) rootView, PayeeRowBinding.bind(content));
  }
}
