/*
 * Exposes the views of one payee row: a RelativeLayout container, a PayeeFloatingActionButton, and
 * the name and account texts. The inflate overloads create the row from its layout and hand it to
 * bind. bind looks up each view by id in the order the fields are declared, and builds the binding
 * only when all four are found. If any is absent it throws a NullPointerException carrying the
 * resource name of the first missing id, so a layout change that drops or renames one of these ids
 * fails as soon as a row is bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.widget.PayeeFloatingActionButton;

/** View binding for the layout_payee_row layout: a payee row: the payee's round button, name and account, by id. */
public final class PayeeRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout layoutPayee;

  @NonNull
  public final PayeeFloatingActionButton payeeFloatingActionButton;

  @NonNull
  public final TextView txtPayeeName;

  @NonNull
  public final TextView txtPayeeAccount;

  private PayeeRowBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout layoutPayee, @NonNull PayeeFloatingActionButton payeeFloatingActionButton, @NonNull TextView txtPayeeName, @NonNull TextView txtPayeeAccount) {
    this.rootView = rootView;
    this.layoutPayee = layoutPayee;
    this.payeeFloatingActionButton = payeeFloatingActionButton;
    this.txtPayeeName = txtPayeeName;
    this.txtPayeeAccount = txtPayeeAccount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayeeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayeeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated against parent but not attached, so the returned view is the row's own
    // root rather than parent. The FrameLayout cast in bind relies on this.
    View root = inflater.inflate(R.layout.layout_payee_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayeeRowBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in order, and each failure breaks to the throw with id still holding
    // the id that was searched. For example, a missing txtPayeeName means layoutPayee and the
    // button were found, and txtPayeeAccount was never searched.
    missingId: {
      id = R.id.layoutPayee;
      RelativeLayout layoutPayee = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayee == null) {
        break missingId;
      }

      id = R.id.payeeFloatingActionButton;
      PayeeFloatingActionButton payeeFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (payeeFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.txtPayeeName;
      TextView txtPayeeName = ViewBindings.findChildViewById(rootView, id);
      if (txtPayeeName == null) {
        break missingId;
      }

      id = R.id.txtPayeeAccount;
      TextView txtPayeeAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtPayeeAccount == null) {
        break missingId;
      }

      return new PayeeRowBinding((FrameLayout) rootView, layoutPayee, payeeFloatingActionButton, txtPayeeName, txtPayeeAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
