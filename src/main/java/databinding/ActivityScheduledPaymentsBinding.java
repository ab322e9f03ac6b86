/*
 * Gives the scheduled payments screen typed access to its activity_scheduled_payments views: the
 * content container, the error view and an included status block. bind looks up the three in that
 * order and throws, naming the missing view's resource, at the first one it cannot find. The
 * included block's view is wrapped by passing it to ContentBinding.bind, and the result is stored
 * as statusInclude.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding2.ContentBinding;
import au.com.valrevan.R;
import au.com.valrevan.widget.MBErrorStatusView;

/**
 * View binding for the activity_scheduled_payments layout: the content container that holds the
 * fragment container, the error view laid over it and the included progress view.
 */
public final class ActivityScheduledPaymentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final MBErrorStatusView errorState;

  @NonNull
  public final ContentBinding statusInclude;

  private ActivityScheduledPaymentsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull MBErrorStatusView errorState,
      @NonNull ContentBinding statusInclude) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.errorState = errorState;
    this.statusInclude = statusInclude;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduledPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduledPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached and attached afterwards only when asked; with attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_scheduled_payments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduledPaymentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.errorState;
      MBErrorStatusView errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      // The include's id is looked up as a plain View here, and its typed wrapper comes from
      // ContentBinding.bind when the binding is built.
      id = R.id.statusInclude;
      View statusInclude = ViewBindings.findChildViewById(rootView, id);
      if (statusInclude == null) {
        break missingId;
      }

      // ContentBinding.bind runs only after all three lookups succeed, so a missing include is
      // reported by the shared error path and never reaches that call.
      return new ActivityScheduledPaymentsBinding((FrameLayout) rootView, contentContainer,
          errorState, ContentBinding.bind(statusInclude));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
