/*
 * Wraps an inflated account_group_total view tree so callers reach its views as typed fields
 * instead of repeated id lookups. bind first finds the included content row, then hands it to
 * ContentBinding.bind, which finds the total's TextView inside that row. Each step throws on an id
 * it cannot find and names the resource, so a layout that no longer matches the binding fails at
 * bind time. The outer class only binds a view that already exists and has no inflate.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/**
 * View binding for the account_group_total layout: the included content row, which holds the
 * group's total.
 */
public final class AccountGroupTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentBinding content;

  private AccountGroupTotalBinding(@NonNull LinearLayout rootView, @NonNull ContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The root must be a LinearLayout holding the content row. */
  @NonNull
  public static AccountGroupTotalBinding bind(@NonNull View rootView) {
    // The id is kept in a variable so the same value can both drive the lookup among rootView's
    // children and name the missing view in the error.
    int id = R.id.content;
    View contentView = ViewBindings.findChildViewById(rootView, id);
    if (contentView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the root is a LinearLayout; any other root type fails here with a
    // ClassCastException, even after the child lookup succeeded.
    return new AccountGroupTotalBinding((LinearLayout) rootView, ContentBinding.bind(contentView));
  }

  /** The included content row: the total's text. */
  public static final class ContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView txtGroupTotal;

    private ContentBinding(@NonNull View rootView, @NonNull TextView txtGroupTotal) {
      this.rootView = rootView;
      this.txtGroupTotal = txtGroupTotal;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
      // The search starts at the included row, not at the outer root, so txtGroupTotal must sit
      // inside the content row to be found.
      int id = R.id.txtGroupTotal;
      TextView txtGroupTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtGroupTotal == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return new ContentBinding(rootView, txtGroupTotal);
    }
  }
}
