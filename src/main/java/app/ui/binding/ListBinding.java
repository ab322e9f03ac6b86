/*
 * Binds a list screen with a FrameLayout root holding a progress bar and a RecyclerView. inflate
 * builds the layout from LayoutIds.listScreen and passes it to bind, which finds both children by
 * ID and wraps them with the root. A missing child makes bind throw NullPointerException with that
 * ID's resource name, with progressBar checked first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class ListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ListBinding(@NonNull final FrameLayout rootView,
      @NonNull final ProgressBar progressBar, @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public static ListBinding bind(@NonNull View rootView) {
    int id;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    missingId: {
      id = ViewIds.progressBar;
      progressBar = (ProgressBar) ViewFinder.findChildView(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ListBinding((FrameLayout) rootView, progressBar, recyclerView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Convenience overload: no parent is given and nothing is attached.
   */
  public static ListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so inflate returns the FrameLayout itself, which bind needs. Here the
    // parent only supplies layout parameters.
    View rootView = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Returns the same view that bind cast to FrameLayout.
   */
  public FrameLayout getRoot() {
    return rootView;
  }
}
