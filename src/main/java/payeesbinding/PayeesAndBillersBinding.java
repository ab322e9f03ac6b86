/*
 * Holds the inflated root of activity_payees_and_billers and the two child views found in it by
 * id.
 */
package payeesbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.valrevan.R;
import tooltip2.PayeesAndBillersTooltipView;

/**
 * View binding for the activity_payees_and_billers layout: the frame of the list or editor, the
 * dimmed overlay and the tooltip over it.
 */
public final class PayeesAndBillersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final PayeesAndBillersTooltipView payeesAndBillersToolTip;

  private PayeesAndBillersBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // Both children are looked up once here, so callers read these fields instead of searching the
    // view tree again.
    this.overlay = rootView.findViewById(R.id.payees_overlay);
    this.payeesAndBillersToolTip = rootView.findViewById(R.id.payees_and_billers_tooltip);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayeesAndBillersBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and without attaching, so the caller places the root
    // itself. The layout's root must be a FrameLayout, or the cast fails.
    return new PayeesAndBillersBinding((FrameLayout) inflater.inflate(R.layout.activity_payees_and_billers, null, false));
  }
}
