package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import mqui.customview.MqStickyButton;

/**
 * Typed references for a layout with a sticky button, an icon, a recycler and two text views under
 * a LinearLayout root.
 */
public final class StickyButtonBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MqStickyButton xstickyButton;

  @NonNull
  public final ColorFilterImageView iconIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RobotoTextView title;

  @NonNull
  public final RobotoTextView desc;

  private StickyButtonBinding2(@NonNull final LinearLayout rootView,
      @NonNull final MqStickyButton xstickyButton, @NonNull final ColorFilterImageView iconIv,
      @NonNull final RecyclerView recyclerView, @NonNull final RobotoTextView title,
      @NonNull final RobotoTextView desc) {
    this.rootView = rootView;
    this.xstickyButton = xstickyButton;
    this.iconIv = iconIv;
    this.recyclerView = recyclerView;
    this.title = title;
    this.desc = desc;
  }

  /**
   * Lookups run in field order. The first null breaks out with id still holding that view's ID, so
   * only the first missing view is named.
   */
  public static StickyButtonBinding2 bind(@NonNull View rootView) {
    int id;
    MqStickyButton xstickyButton;
    ColorFilterImageView iconIv;
    RecyclerView recyclerView;
    RobotoTextView title;
    RobotoTextView desc;
    missingId: {
      // xstickyButton is found under the stickyButton ID. Keep the two paired if either is
      // renamed.
      id = ViewIds.stickyButton;
      xstickyButton = (MqStickyButton) ViewFinder.findChildView(rootView, id);
      if (xstickyButton == null) {
        break missingId;
      }

      id = ViewIds.iconIv;
      iconIv = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.title;
      title = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.desc;
      desc = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (desc == null) {
        break missingId;
      }

      return new StickyButtonBinding2((LinearLayout) rootView, xstickyButton, iconIv,
          recyclerView, title, desc);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates detached and without a parent, so the root's layout attributes have no parent to
   * resolve against.
   */
  public static StickyButtonBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. inflate is always told not to attach, so
   * it returns the layout root that bind casts. When attaching is requested, it happens afterward.
   */
  public static StickyButtonBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View rootView = inflater.inflate(LayoutIds.stickyButtonScreen, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public LinearLayout getRoot() {
    return rootView;
  }
}
