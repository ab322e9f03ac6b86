/*
 * Exposes the activity_app_setup layout's views as typed fields for its screen. Callers either
 * inflate the layout through one of the two inflate overloads, both of which end in bind, or call
 * bind on a view tree they already have. bind resolves the back area, toolbar title, header title
 * block, subtitle, refresh container and list in that order, and stops at the first one it cannot
 * find by throwing with that view's resource name. The binding object is created only once all six
 * are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;

/**
 * View binding for the activity_app_setup layout: the toolbar's back area and title, the header
 * title block with its subtitle, and the refreshable list of setup steps.
 */
public final class ActivityAppSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView txtToolbarTitle;

  @NonNull
  public final LinearLayout rootLayoutTitle;

  @NonNull
  public final TextView txtHeaderSubTitle;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityAppSetupBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull TextView txtToolbarTitle, @NonNull LinearLayout rootLayoutTitle,
      @NonNull TextView txtHeaderSubTitle, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.txtToolbarTitle = txtToolbarTitle;
    this.rootLayoutTitle = rootLayoutTitle;
    this.txtHeaderSubTitle = txtHeaderSubTitle;
    this.swipeContainer = swipeContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached even when attachToParent is true; the addView below does the
    // attaching, so inflation and binding run the same way in both cases.
    View root = inflater.inflate(R.layout.activity_app_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSetupBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the shared error path after the block can report
    // which view was absent; if swipeContainer is missing, say, the error names swipeContainer
    // although the four lookups before it succeeded.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.txtToolbarTitle;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }
      id = R.id.rootLayoutTitle;
      LinearLayout rootLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutTitle == null) {
        break missingId;
      }
      id = R.id.txtHeaderSubTitle;
      TextView txtHeaderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderSubTitle == null) {
        break missingId;
      }
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }
      // The list is searched for from the root like every other view, so the lookup works whether
      // or not the layout places it inside the refresh container.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with another root type fails here rather
      // than in the lookups.
      return new ActivityAppSetupBinding((LinearLayout) rootView, frameLayout, txtToolbarTitle,
          rootLayoutTitle, txtHeaderSubTitle, swipeContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
