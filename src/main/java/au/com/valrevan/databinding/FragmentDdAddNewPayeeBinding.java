/*
 * Gives the add-payee screen typed, non-null references to its root ConstraintLayout and fifteen
 * child views, each resolved once. Both inflate overloads end in bind. bind checks the views one
 * by one in a fixed order and either builds the binding through the private constructor or throws.
 * Because the constructor is private, bind is the only way to get an instance, so no binding ever
 * exists with a view missing. getRoot meets the ViewBinding contract by returning the inflated
 * root.
 */
package au.com.valrevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.SmartDividerView;
import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.MacAlertCard;
import au.com.valrevan.widget.MacProgressTracker;
import mqui.customview.MqStickyButton;

/**
 * View binding for the fragment_dd_add_new_payee layout: the car loan direct debit's new payee
 * form (account name, account number and BSB, each with its error text and divider), with its
 * top bar, progress tracker, agreement card, error status view and review button.
 */
public final class FragmentDdAddNewPayeeBinding implements ViewBinding {
  /**
   * The root is private so that it is reached through getRoot, which ViewBinding requires. Its
   * ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar topBar;

  @NonNull
  public final MacProgressTracker icon;

  @NonNull
  public final MacAlertCard alertCard;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility or elevation applies
   * that value to every view it references.
   */
  @NonNull
  public final Group reviewGroup;

  /**
   * Each of the three inputs comes with its own error text and divider. The three sets keep the
   * same order in the fields, the constructor and bind: account name, then account number, then
   * BSB.
   */
  @NonNull
  public final TextInputRobotoEditText textInputAccountName;

  @NonNull
  public final RobotoTextView txtAccountNameError;

  @NonNull
  public final SmartDividerView topDivider;

  @NonNull
  public final TextInputRobotoEditText textInputAccountNumber;

  @NonNull
  public final RobotoTextView txtAccountNumberError;

  @NonNull
  public final SmartDividerView middleDivider;

  @NonNull
  public final TextInputRobotoEditText textInputBsb;

  @NonNull
  public final RobotoTextView txtBsbError;

  @NonNull
  public final SmartDividerView bottomDivider;

  @NonNull
  public final MBErrorStatusView errorStatus;

  @NonNull
  public final MqStickyButton submitButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as annotated.
   */
  private FragmentDdAddNewPayeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar topBar,
      @NonNull MacProgressTracker icon,
      @NonNull MacAlertCard alertCard,
      @NonNull Group reviewGroup,
      @NonNull TextInputRobotoEditText textInputAccountName,
      @NonNull RobotoTextView txtAccountNameError,
      @NonNull SmartDividerView topDivider,
      @NonNull TextInputRobotoEditText textInputAccountNumber,
      @NonNull RobotoTextView txtAccountNumberError,
      @NonNull SmartDividerView middleDivider,
      @NonNull TextInputRobotoEditText textInputBsb,
      @NonNull RobotoTextView txtBsbError,
      @NonNull SmartDividerView bottomDivider,
      @NonNull MBErrorStatusView errorStatus,
      @NonNull MqStickyButton submitButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.icon = icon;
    this.alertCard = alertCard;
    this.reviewGroup = reviewGroup;
    this.textInputAccountName = textInputAccountName;
    this.txtAccountNameError = txtAccountNameError;
    this.topDivider = topDivider;
    this.textInputAccountNumber = textInputAccountNumber;
    this.txtAccountNumberError = txtAccountNumberError;
    this.middleDivider = middleDivider;
    this.textInputBsb = textInputBsb;
    this.txtBsbError = txtBsbError;
    this.bottomDivider = bottomDivider;
    this.errorStatus = errorStatus;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes from the XML therefore produce no
   * layout params until a container adds the view.
   */
  @NonNull
  public static FragmentDdAddNewPayeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdAddNewPayeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attach stays
    // false so that the returned view is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_dd_add_new_payee, parent, false);
    // parent is only annotated @Nullable. Passing true with a null parent throws
    // NullPointerException at addView, so callers that attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDdAddNewPayeeBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the ID of
    // the view not found, which the error message names.
    int id;
    // The labeled block replaces a chain of nested ifs. Each lookup either succeeds and moves on
    // or breaks out to the throw below. So if several views are missing, the first missing one in
    // this order is the one reported.
    missingId: {
      id = R.id.topBar;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // and it returns null rather than throwing when nothing matches.
      AppTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.icon;
      MacProgressTracker icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.alertCard;
      MacAlertCard alertCard = ViewBindings.findChildViewById(rootView, id);
      if (alertCard == null) {
        break missingId;
      }
      id = R.id.reviewGroup;
      Group reviewGroup = ViewBindings.findChildViewById(rootView, id);
      if (reviewGroup == null) {
        break missingId;
      }
      id = R.id.textInputAccountName;
      TextInputRobotoEditText textInputAccountName = ViewBindings.findChildViewById(rootView, id);
      if (textInputAccountName == null) {
        break missingId;
      }
      id = R.id.txtAccountNameError;
      RobotoTextView txtAccountNameError = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNameError == null) {
        break missingId;
      }
      id = R.id.topDivider;
      SmartDividerView topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }
      id = R.id.textInputAccountNumber;
      TextInputRobotoEditText textInputAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputAccountNumber == null) {
        break missingId;
      }
      id = R.id.txtAccountNumberError;
      RobotoTextView txtAccountNumberError = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountNumberError == null) {
        break missingId;
      }
      id = R.id.middleDivider;
      SmartDividerView middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }
      id = R.id.textInputBsb;
      TextInputRobotoEditText textInputBsb = ViewBindings.findChildViewById(rootView, id);
      if (textInputBsb == null) {
        break missingId;
      }
      id = R.id.txtBsbError;
      RobotoTextView txtBsbError = ViewBindings.findChildViewById(rootView, id);
      if (txtBsbError == null) {
        break missingId;
      }
      id = R.id.bottomDivider;
      SmartDividerView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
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
      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all lookups have passed.
      return new FragmentDdAddNewPayeeBinding((ConstraintLayout) rootView,
          topBar, icon, alertCard, reviewGroup, textInputAccountName, txtAccountNameError, topDivider, textInputAccountNumber, txtAccountNumberError, middleDivider, textInputBsb, txtBsbError, bottomDivider, errorStatus, submitButton);
    }
    // getResourceName returns the package:type/entry form. For example, a missing R.id.txtBsbError
    // makes the message end in id/txtBsbError.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a layout change that drops or renames any bound
    // view fails as soon as the screen binds, not later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
