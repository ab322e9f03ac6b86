/*
 * Gives typed access to the payment bottom sheet's three LinearLayout children and three ImageView
 * children under a ConstraintLayout root. Inflating creates the sheet and passes its root to bind.
 * bind resolves six ids one by one and calls the private constructor only once each has a matching
 * child; otherwise it throws with the first unresolved id's resource name. Each lookup result is
 * assigned to a typed local, so a layout that changes one of these view types fails with a
 * ClassCastException at that assignment.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the payment_bottom_sheet layout: the three payment options in one row, each with its round button. */
public final class PaymentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout externalPayeesFab;

  @NonNull
  public final LinearLayout internalTransfersFab;

  @NonNull
  public final LinearLayout marketplaceFab;

  @NonNull
  public final ImageView primaryFab;

  @NonNull
  public final ImageView secondaryFab;

  @NonNull
  public final ImageView tertiaryFab;

  private PaymentBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout externalPayeesFab, @NonNull LinearLayout internalTransfersFab, @NonNull LinearLayout marketplaceFab, @NonNull ImageView primaryFab, @NonNull ImageView secondaryFab, @NonNull ImageView tertiaryFab) {
    this.rootView = rootView;
    this.externalPayeesFab = externalPayeesFab;
    this.internalTransfersFab = internalTransfersFab;
    this.marketplaceFab = marketplaceFab;
    this.primaryFab = primaryFab;
    this.secondaryFab = secondaryFab;
    this.tertiaryFab = tertiaryFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching stays with the check below so that root
    // is the sheet itself, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order. For example, if the three LinearLayouts and primaryFab
    // resolve but secondaryFab does not, the break leaves id at R.id.secondaryFab, tertiaryFab is
    // never searched, and the message names secondaryFab.
    missingId: {
      id = R.id.externalPayeesFab;
      LinearLayout externalPayeesFab = ViewBindings.findChildViewById(rootView, id);
      if (externalPayeesFab == null) {
        break missingId;
      }
      id = R.id.internalTransfersFab;
      LinearLayout internalTransfersFab = ViewBindings.findChildViewById(rootView, id);
      if (internalTransfersFab == null) {
        break missingId;
      }
      id = R.id.marketplaceFab;
      LinearLayout marketplaceFab = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceFab == null) {
        break missingId;
      }
      id = R.id.primaryFab;
      ImageView primaryFab = ViewBindings.findChildViewById(rootView, id);
      if (primaryFab == null) {
        break missingId;
      }
      id = R.id.secondaryFab;
      ImageView secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }
      id = R.id.tertiaryFab;
      ImageView tertiaryFab = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryFab == null) {
        break missingId;
      }
      // Reached only with all six views non-null, which matches the @NonNull fields.
      return new PaymentBottomSheetBinding((ConstraintLayout) rootView, externalPayeesFab, internalTransfersFab, marketplaceFab, primaryFab, secondaryFab, tertiaryFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
