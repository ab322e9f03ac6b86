/*
 * Gives typed access to the dashboard container layout, either by inflating LayoutIds.dashboard3
 * or by binding a view that is already inflated. Both inflate overloads end in bind, which
 * resolves the children in a fixed order and turns the included status layout into a nested
 * ContentBinding. It also stores the root itself as contentLayout. The first child found missing
 * stops the lookups, and its ID is named in the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.widget.DashboardBehaviorImageView;
import au.com.valrevan.widget.MBErrorStatusView;
import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class DashboardBinding3 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final MBErrorStatusView errorStatusView;

  @NonNull
  public final ContentBinding statusInclude;

  /**
   * Same object as rootView: bind casts the root instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DashboardBehaviorImageView behaviorImage;

  private DashboardBinding3(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull MBErrorStatusView errorStatusView,
      @NonNull ContentBinding statusInclude, @NonNull ConstraintLayout contentLayout,
      @NonNull DashboardBehaviorImageView behaviorImage) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.errorStatusView = errorStatusView;
    this.statusInclude = statusInclude;
    this.contentLayout = contentLayout;
    this.behaviorImage = behaviorImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static DashboardBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent is passed only so the root gets layout
    // params that suit it, and addView attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dashboard3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding3 bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = ViewIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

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
      // This runs before the behavior image is checked, so a layout missing both views reports the
      // status include's ID, and ContentBinding.bind has already run on the include by then.
      ContentBinding binding_statusInclude = ContentBinding.bind(statusInclude);

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.behaviorImageView;
      DashboardBehaviorImageView behaviorImage = ViewBindings.findChildViewById(rootView, id);
      if (behaviorImage == null) {
        break missingId;
      }

      return new DashboardBinding3((ConstraintLayout) rootView, frameContainer, errorStatusView,
          binding_statusInclude, contentLayout, behaviorImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
