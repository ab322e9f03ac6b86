/*
 * Finds the four views of the fragment_disable_rolling_code_error_dialog layout under its
 * LinearLayout root and exposes them as fields, so the screen needs no lookups of its own. Both
 * inflate overloads end in bind, which checks every view before building the binding and throws if
 * one is absent.
 */
package mfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/** View binding for the fragment_disable_rolling_code_error_dialog layout: the views its screen looks up, by id. */
public final class FragmentDisableRollingCodeErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewRemoveTokenButton;

  @NonNull
  public final TextView mfaCantAccessDeviceBodyTextView;

  @NonNull
  public final Button buttonVisitHelp;

  @NonNull
  public final ImageView imageViewClose;

  private FragmentDisableRollingCodeErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewRemoveTokenButton, @NonNull TextView mfaCantAccessDeviceBodyTextView, @NonNull Button buttonVisitHelp, @NonNull ImageView imageViewClose) {
    this.rootView = rootView;
    this.textViewRemoveTokenButton = textViewRemoveTokenButton;
    this.mfaCantAccessDeviceBodyTextView = mfaCantAccessDeviceBodyTextView;
    this.buttonVisitHelp = buttonVisitHelp;
    this.imageViewClose = imageViewClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisableRollingCodeErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached, so the layout parameters its root declares in
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisableRollingCodeErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with true returns the parent
    // instead of the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_disable_rolling_code_error_dialog, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisableRollingCodeErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // names that missing view; lookups run in field order and stop at the first gap.
    missingId: {
      id = R.id.textViewRemoveTokenButton;
      TextView textViewRemoveTokenButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewRemoveTokenButton == null) {
        break missingId;
      }

      id = R.id.mfaCantAccessDeviceBodyTextView;
      TextView mfaCantAccessDeviceBodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (mfaCantAccessDeviceBodyTextView == null) {
        break missingId;
      }

      id = R.id.buttonVisitHelp;
      Button buttonVisitHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonVisitHelp == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast needs the layout's root to be a
      // LinearLayout, or it throws ClassCastException.
      return new FragmentDisableRollingCodeErrorDialogBinding((LinearLayout) rootView, textViewRemoveTokenButton, mfaCantAccessDeviceBodyTextView, buttonVisitHelp, imageViewClose);
    }
    // Turns the id into its full package:type/name form, so the message names the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
