/*
 * Gives typed access to a FrameLayout-rooted layout that holds an error status view and an
 * included status layout, either by inflating LayoutIds.errorStatus or by binding a view that is
 * already inflated. Both inflate overloads end in bind. It finds the error view, then the include,
 * turns the include into a nested ContentBinding, and stores the root itself as contentContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.widget.MBErrorStatusView;
import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ErrorStatusBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MBErrorStatusView errorStatusView;

  @NonNull
  public final ContentBinding statusInclude;

  /**
   * The root, not a child; this is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout contentContainer;

  private ErrorStatusBinding2(@NonNull FrameLayout rootView,
      @NonNull MBErrorStatusView errorStatusView, @NonNull ContentBinding statusInclude,
      @NonNull FrameLayout contentContainer) {
    this.rootView = rootView;
    this.errorStatusView = errorStatusView;
    this.statusInclude = statusInclude;
    this.contentContainer = contentContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ErrorStatusBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorStatusBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent takes effect after inflation through addView, and a true value needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.errorStatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorStatusBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = ViewIds.errorStatusView;
      MBErrorStatusView errorStatusView = ViewBindings.findChildViewById(rootView, id);
      if (errorStatusView == null) {
        break missingId;
      }

      id = ViewIds.statusInclude;
      View statusInclude = ViewBindings.findChildViewById(rootView, id);
      if (statusInclude == null) {
        break missingId;
      }
      // Built only after both lookups succeed, so a missing include is reported by ID and never
      // reaches ContentBinding.bind.
      ContentBinding binding_statusInclude = ContentBinding.bind(statusInclude);

      FrameLayout contentContainer = (FrameLayout) rootView;

      return new ErrorStatusBinding2((FrameLayout) rootView, errorStatusView, binding_statusInclude,
          contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
