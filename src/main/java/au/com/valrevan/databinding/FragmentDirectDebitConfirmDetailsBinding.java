/*
 * Binds the confirmation screen's root ConstraintLayout and six child views into one object whose
 * fields are set once. The inflate overloads build the layout and pass its root to bind. bind
 * looks up each child in a fixed order and calls the private constructor only when every child is
 * found. Otherwise it throws a NullPointerException naming the first ID it could not find. Callers
 * reach the root through getRoot.
 */
package au.com.valrevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentConfirmView;
import au.com.valrevan.widget.MBErrorStatusView;
import mqui.customview.MqStickyButton;

/**
 * View binding for the fragment_direct_debit_confirm_details layout: the car loan direct debit
 * confirmation screen, with its top bar, confirmation tile, complaints link line, the group that
 * holds the confirmation content, the error status view and the confirm button.
 */
public final class FragmentDirectDebitConfirmDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar topBar;

  @NonNull
  public final HlRepaymentConfirmView confirmView;

  @NonNull
  public final TextView titleText;

  /**
   * As a ConstraintLayout Group, this view draws nothing itself. Changing its visibility changes
   * the visibility of every view it references.
   */
  @NonNull
  public final Group confirmGroup;

  @NonNull
  public final MBErrorStatusView errorStatus;

  @NonNull
  public final MqStickyButton submitButton;

  private FragmentDirectDebitConfirmDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull AppTopBar topBar, @NonNull HlRepaymentConfirmView confirmView, @NonNull TextView titleText, @NonNull Group confirmGroup, @NonNull MBErrorStatusView errorStatus, @NonNull MqStickyButton submitButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.confirmView = confirmView;
    this.titleText = titleText;
    this.confirmGroup = confirmGroup;
    this.errorStatus = errorStatus;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectDebitConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectDebitConfirmDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the layout's own root for bind to cast. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_direct_debit_confirm_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so callers that
      // attach must pass the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectDebitConfirmDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. The first null breaks out with id still set to that view's ID, so
    // only one missing view is reported per failure.
    missingId: {
      id = R.id.topBar;
      AppTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.confirmView;
      HlRepaymentConfirmView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.confirmGroup;
      Group confirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (confirmGroup == null) {
        break missingId;
      }
      id = R.id.errorStatus;
      MBErrorStatusView errorStatus = ViewBindings.findChildViewById(rootView, id);
      if (errorStatus == null) {
        break missingId;
      }
      id = R.id.submitButton;
      MqStickyButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // Reached only when all six lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentDirectDebitConfirmDetailsBinding((ConstraintLayout) rootView, topBar, confirmView, titleText, confirmGroup, errorStatus, submitButton);
    }
    // For example, if confirmView is absent, the message ends with id/confirmView, because topBar
    // was checked first and had already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
