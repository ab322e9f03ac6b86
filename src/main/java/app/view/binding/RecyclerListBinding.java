/*
 * Binds the views of the IntKeysE.recycler_list layout: two LinearLayouts, a ComposeView, a
 * RecyclerView, a sticky button, and two included sub-layouts wrapped in ImageRowBinding and in
 * DetailsSectionBinding from the app.binding2 package. inflate always inflates without attaching,
 * adds the root to parent when asked, and passes the root to bind. bind resolves the ids in order
 * and throws a NullPointerException naming the first one it could not find.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import mqui.customview.MqStickyButton;

import app.binding2.DetailsSectionBinding;
import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

public final class RecyclerListBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final ComposeView composeView;

  /**
   * Read from IntKeysD.content_layout; in this layout that id must be a LinearLayout, whereas
   * FormLayoutBinding casts the same id to ConstraintLayout.
   */
  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final ImageRowBinding includedActions;

  @NonNull
  public final MqStickyButton stickyButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a nested binding built by DetailsSectionBinding.bind from the view with id
   * IntKeysD.error_status.
   */
  @NonNull
  public final DetailsSectionBinding includedHeader;

  /**
   * The parameter mqStickyButton is stored in the field stickyButton; every reference has already
   * been null-checked by bind.
   */
  private RecyclerListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearTop,
      @NonNull ComposeView composeView, @NonNull LinearLayout linearBottom,
      @NonNull ImageRowBinding includedActions, @NonNull MqStickyButton mqStickyButton,
      @NonNull RecyclerView recyclerView, @NonNull DetailsSectionBinding includedHeader) {
    this.rootView = rootView;
    this.linearTop = linearTop;
    this.composeView = composeView;
    this.linearBottom = linearBottom;
    this.includedActions = includedActions;
    this.stickyButton = mqStickyButton;
    this.recyclerView = recyclerView;
    this.includedHeader = includedHeader;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root, while attachToRoot
   * false keeps the returned view as the root itself; the parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IntKeysE.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seven ids under rootView and returns a binding only when all seven are present;
   * otherwise it throws for the first missing one.
   */
  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    int id;
    // Example: if linear_top and compose_view resolve but content_layout does not, the break
    // leaves id at IntKeysD.content_layout for the message.
    missingId: {
      id = IntKeysD.linear_top;
      LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = IntKeysD.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = IntKeysD.content_layout;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = IntKeysD.image_row;
      View includedActions = ViewBindings.findChildViewById(rootView, id);
      if (includedActions == null) {
        break missingId;
      }
      ImageRowBinding includedActionsBinding = ImageRowBinding.bind(includedActions);

      id = IntKeysD.sticky_button;
      MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyButton == null) {
        break missingId;
      }

      id = IntKeysD.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IntKeysD.error_status;
      // The included view is null-checked as a plain View before DetailsSectionBinding.bind wraps
      // it, so that bind never sees null.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      DetailsSectionBinding includedHeaderBinding = DetailsSectionBinding.bind(includedHeader);

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new RecyclerListBinding((FrameLayout) rootView, linearTop, composeView, linearBottom,
          includedActionsBinding, stickyButton, recyclerView, includedHeaderBinding);
    }
    // getResourceName turns the failed id into a resource name, so the exception identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
