/*
 * Holds the views of the options list step, each looked up once from the inflated or given root.
 * inflate builds the layout and hands the root to bind, whose constructor fills each field through
 * find. So construction either yields every view or throws on the first missing id.
 */
package au.com.valrevan.banking.ntb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.R;
import au.com.valrevan.widget.ErrorStatusView;
import mqui.customview.MqStickyButton;

/** Views of fragment_common_optionslist, the step that picks one option from a list. */
public final class FragmentCommonOptionslistBinding {

  /** The included top bar of the step. */
  public static final class Toolbar {
    @NonNull
    public final View imgBackArrow;

    Toolbar(@NonNull View imgBackArrow) {
      this.imgBackArrow = imgBackArrow;
    }
  }

  @NonNull private final FrameLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final View layoutContent;
  @NonNull public final RecyclerView list;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final MqStickyButton stickyButton;
  @NonNull public final ErrorStatusView statusView;

  private FragmentCommonOptionslistBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // The Toolbar holder's imgBackArrow is the view with id close_button, so code that uses
    // toolbar.imgBackArrow acts on that view.
    this.toolbar = new Toolbar(find(rootView, R.id.close_button));
    this.layoutContent = find(rootView, R.id.layout_content);
    // The field named list is the view with id recycler_view.
    this.list = find(rootView, R.id.recycler_view);
    this.progressBar = find(rootView, R.id.progress_bar);
    this.stickyButton = find(rootView, R.id.sticky_button);
    this.statusView = find(rootView, R.id.status_view);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return (T) view;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonOptionslistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no layout params from a parent, so whoever
    // adds the root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonOptionslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_common_optionslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonOptionslistBinding bind(@NonNull View rootView) {
    // Binds a root inflated elsewhere. It must be a FrameLayout that holds every id the
    // constructor looks up.
    return new FragmentCommonOptionslistBinding((FrameLayout) rootView);
  }
}
