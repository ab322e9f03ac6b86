/*
 * Binds a screen with a LinearLayout root that holds a sticky button, an icon, a RecyclerView and
 * two text views. inflate builds the layout from LayoutIds.stickyButtonScreen and hands it to
 * bind, which finds the five children by ID in order. The first lookup that returns null stops
 * bind, and the NullPointerException carries that ID's resource name. getRoot then exposes the
 * root for the caller to place.
 */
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

public final class StickyButtonBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MqStickyButton doneStickyButton;

  @NonNull
  public final ColorFilterImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RobotoTextView txtToolbarTitle;

  @NonNull
  public final RobotoTextView txtAction;

  private StickyButtonBinding2(@NonNull final LinearLayout rootView,
      @NonNull final MqStickyButton doneStickyButton, @NonNull final ColorFilterImageView iconImage,
      @NonNull final RecyclerView recyclerView, @NonNull final RobotoTextView txtToolbarTitle,
      @NonNull final RobotoTextView txtAction) {
    this.rootView = rootView;
    this.doneStickyButton = doneStickyButton;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.txtToolbarTitle = txtToolbarTitle;
    this.txtAction = txtAction;
  }

  /**
   * Precondition: the root is a LinearLayout. Otherwise the cast in the return fails, after all
   * five lookups have already succeeded.
   */
  public static StickyButtonBinding2 bind(@NonNull View rootView) {
    int id;
    MqStickyButton doneStickyButton;
    ColorFilterImageView iconImage;
    RecyclerView recyclerView;
    RobotoTextView txtToolbarTitle;
    RobotoTextView txtAction;
    missingId: {
      // doneStickyButton is found under the stickyButton ID. Keep the two paired if either is
      // renamed.
      id = ViewIds.stickyButton;
      doneStickyButton = (MqStickyButton) ViewFinder.findChildView(rootView, id);
      if (doneStickyButton == null) {
        break missingId;
      }

      id = ViewIds.iconIv;
      iconImage = (ColorFilterImageView) ViewFinder.findChildView(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // txtToolbarTitle comes from the title ID and txtAction from desc. PagerBinding binds the
      // title ID to a field named txtAction, so the same field name maps to different IDs in the
      // two classes.
      id = ViewIds.title;
      txtToolbarTitle = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.desc;
      txtAction = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      return new StickyButtonBinding2((LinearLayout) rootView, doneStickyButton, iconImage,
          recyclerView, txtToolbarTitle, txtAction);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates with no parent and leaves the view unattached.
   */
  public static StickyButtonBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StickyButtonBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the return value is the inflated LinearLayout rather than the
    // parent. Attaching follows only when asked, and then parent must be non-null.
    View rootView = inflater.inflate(LayoutIds.stickyButtonScreen, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  /**
   * Returns the root that was passed to bind.
   */
  public LinearLayout getRoot() {
    return rootView;
  }
}
