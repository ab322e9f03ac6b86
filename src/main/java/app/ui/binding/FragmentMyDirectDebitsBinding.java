/*
 * Builds the direct debit screen's binding either from a fresh inflation or from an existing root.
 * Both inflate overloads end in bind, which looks up the four required children in a fixed order.
 * It constructs the binding only when all four are present, and otherwise throws naming the first
 * missing id. The fields are final, so one binding stays tied to the views it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentFeesView;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentReminderView;
import mqui.customview.MqStickyButton;

/**
 * View binding for the fragment_my_direct_debits layout: the car loan's direct debit screen, with
 * its top bar, due-today reminder, repayment tile and sticky button.
 */
public final class FragmentMyDirectDebitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar topBar;

  @NonNull
  public final HlRepaymentReminderView repaymentReminderLayout;

  @NonNull
  public final HlRepaymentFeesView feesView;

  @NonNull
  public final MqStickyButton stickyButton;

  private FragmentMyDirectDebitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar topBar, @NonNull HlRepaymentReminderView repaymentReminderLayout,
      @NonNull HlRepaymentFeesView feesView, @NonNull MqStickyButton stickyButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.repaymentReminderLayout = repaymentReminderLayout;
    this.feesView = feesView;
    this.stickyButton = stickyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyDirectDebitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: nothing is attached, and the root keeps no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDirectDebitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand. Inflating with attach set would return
    // the parent instead of the layout's root, and bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_my_direct_debits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyDirectDebitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topBar;
      // findChildViewById is generic, so the target type comes from this local. A view of another
      // class under this id throws ClassCastException rather than counting as missing.
      AppTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.repaymentReminderLayout;
      HlRepaymentReminderView repaymentReminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (repaymentReminderLayout == null) {
        break missingId;
      }
      id = R.id.feesView;
      HlRepaymentFeesView feesView = ViewBindings.findChildViewById(rootView, id);
      if (feesView == null) {
        break missingId;
      }
      id = R.id.stickyButton;
      MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyButton == null) {
        break missingId;
      }
      // The root is cast only now, after every child was found, so a missing child is reported
      // before a root of the wrong class.
      return new FragmentMyDirectDebitsBinding((ConstraintLayout) rootView, topBar,
          repaymentReminderLayout, feesView, stickyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
