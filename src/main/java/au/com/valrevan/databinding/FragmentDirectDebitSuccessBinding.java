/*
 * Resolves the success screen's four child views under a ConstraintLayout root into final fields,
 * once per inflation. inflate creates the view tree and delegates to bind. bind either returns a
 * complete binding through the private constructor or throws for the first view it cannot find.
 * There is no state beyond the references, and each inflate call builds a new tree and a new
 * binding.
 */
package au.com.valrevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.ui.directdebit.widget.HlRepaymentConfirmView;
import mqui.customview.MqStickyButton;

/**
 * View binding for the fragment_direct_debit_success layout: the home loan direct debit success
 * screen's confirmation details, title, cancellation subtitle and action button.
 */
public final class FragmentDirectDebitSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HlRepaymentConfirmView statusView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView cancellationSubText;

  @NonNull
  public final MqStickyButton actionButton;

  private FragmentDirectDebitSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull HlRepaymentConfirmView statusView, @NonNull TextView footerText,
      @NonNull TextView cancellationSubText, @NonNull MqStickyButton actionButton) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.footerText = footerText;
    this.cancellationSubText = cancellationSubText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectDebitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The returned root is detached, and its XML layout_
    // attributes have no effect until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectDebitSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout root bind expects. Inflating with
    // attach set to true would return the parent.
    View root = inflater.inflate(R.layout.fragment_direct_debit_success, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectDebitSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The order statusView, footerText, cancellationSubText, actionButton decides which ID the
    // error names when more than one view is missing. findChildViewById searches only below the
    // root and returns null on no match.
    missingId: {
      id = R.id.statusView;
      HlRepaymentConfirmView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.cancellationSubText;
      TextView cancellationSubText = ViewBindings.findChildViewById(rootView, id);
      if (cancellationSubText == null) {
        break missingId;
      }
      id = R.id.actionButton;
      MqStickyButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. It runs
      // only after all four lookups succeed.
      return new FragmentDirectDebitSuccessBinding((ConstraintLayout) rootView, statusView,
          footerText, cancellationSubText, actionButton);
    }
    // The resource name is in package:type/entry form. For example, a missing actionButton
    // produces a message ending in id/actionButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
