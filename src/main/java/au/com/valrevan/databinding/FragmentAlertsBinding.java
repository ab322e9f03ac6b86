/*
 * Turns the fragment_alerts layout into typed view references. inflate creates the view tree and
 * hands its root to bind. bind looks up each required child by id in a fixed order, and the first
 * one that is absent stops the lookup and raises a NullPointerException naming its id.
 */
package au.com.valrevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.widget.MBLinearErrorStatusView;

/** View binding for the fragment_alerts layout: the alert list under pull-to-refresh, and its error view. */
public final class FragmentAlertsBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbarActionbar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MBLinearErrorStatusView errorStatus;

  private FragmentAlertsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbarActionbar,
      @NonNull FrameLayout frame, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull MBLinearErrorStatusView errorStatus) {
    this.rootView = rootView;
    this.toolbarActionbar = toolbarActionbar;
    this.frame = frame;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.errorStatus = errorStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout's own root, which bind needs, and
    // attaching follows separately. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose view was missing.
    int id;
    missingId: {
      id = R.id.toolbarActionbar;
      Toolbar toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.errorStatus;
      MBLinearErrorStatusView errorStatus = ViewBindings.findChildViewById(rootView, id);
      if (errorStatus == null) {
        break missingId;
      }
      // The cast throws a ClassCastException if the given root is not a LinearLayout.
      return new FragmentAlertsBinding((LinearLayout) rootView, toolbarActionbar, frame,
          refreshLayout, recyclerView, errorStatus);
    }
    // getResourceName gives the full package:type/name form, so the message identifies the missing
    // view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
