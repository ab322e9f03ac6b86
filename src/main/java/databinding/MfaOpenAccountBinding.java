/*
 * Gives typed access to the three ImpactRowKeyValueView children and the separator of the
 * open-account layout. The inflate overloads build the layout with LayoutInflater and pass its
 * root to bind. bind searches the root's children for each id in declaration order and constructs
 * the binding only once every view is present, so holders never receive a partial set. A missing
 * view ends in a NullPointerException naming that view's resource.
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
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;

/** View binding for the mfa_open_account layout: the views its holder looks up, by id. */
public final class MfaOpenAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImpactRowKeyValueView addresseeRow;

  @NonNull
  public final ImpactRowKeyValueView addressRow;

  @NonNull
  public final ImpactRowKeyValueView taxDetails;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private MfaOpenAccountBinding(@NonNull LinearLayout rootView, @NonNull ImpactRowKeyValueView addresseeRow, @NonNull ImpactRowKeyValueView addressRow, @NonNull ImpactRowKeyValueView taxDetails, @NonNull View separator) {
    this.rootView = rootView;
    this.addresseeRow = addresseeRow;
    this.addressRow = addressRow;
    this.taxDetails = taxDetails;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MfaOpenAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MfaOpenAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mfa_open_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MfaOpenAccountBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block takes the place of nested ifs: a failed lookup breaks out with id naming
    // the failed view, and the code after the block turns it into a resource name. For example, if
    // addresseeRow and addressRow resolve but taxDetails does not, the message names taxDetails
    // and separator is never searched.
    missingId: {
      id = R.id.addresseeRow;
      ImpactRowKeyValueView addresseeRow = ViewBindings.findChildViewById(rootView, id);
      if (addresseeRow == null) {
        break missingId;
      }

      id = R.id.addressRow;
      ImpactRowKeyValueView addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.taxDetails;
      ImpactRowKeyValueView taxDetails = ViewBindings.findChildViewById(rootView, id);
      if (taxDetails == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new MfaOpenAccountBinding((LinearLayout) rootView, addresseeRow, addressRow, taxDetails, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
