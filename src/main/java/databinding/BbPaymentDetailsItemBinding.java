/*
 * Binds one bb_payment_details_item row, a title and a content text inside a LinearLayout. The
 * inflate overloads end in bind, which requires both text views and throws, naming the first id it
 * cannot find. itemContainer is not looked up; it is the same object as the root, so a change made
 * through one field shows through the other.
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

/** View binding for the bb_payment_details_item layout: the row (its root) with its title and content text, by id. */
public final class BbPaymentDetailsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView contentText;

  private BbPaymentDetailsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemContainer,
      @NonNull TextView title, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.title = title;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbPaymentDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbPaymentDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, and attached below only when attachToParent is true.
    View root = inflater.inflate(R.layout.bb_payment_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbPaymentDetailsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Title is checked before content, so when both are missing the error names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The row's container is the layout's root view.
      LinearLayout itemContainer = (LinearLayout) rootView;

      // The same rootView is passed twice, once as the binding's root and once as itemContainer.
      return new BbPaymentDetailsItemBinding((LinearLayout) rootView, itemContainer, title, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
