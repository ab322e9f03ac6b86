/*
 * Binds a FrameLayout root that holds a header row, a photo, a badge, a RelativeLayout, a sticky
 * button and two labels. bind finds those seven children by id in a fixed order, reuses the root
 * itself as footerLayout, and throws a NullPointerException naming the first id it cannot find.
 * inflate builds the view from LayoutIds.stickyButtonLayout, optionally attaches it, then calls
 * bind. The one-argument inflate passes no parent and no attachment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import mqui.customview.MqStickyButton;

/** View binding for a layout with a sticky button. */
public final class StickyButtonBinding3 {
  /**
   * Set to the same FrameLayout object as footerLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ColorFilterImageView photoView;

  @NonNull
  public final ImageView badgeView;

  /**
   * Holds the child whose id is ViewIds.mainContainer. DashboardBinding2 binds the same id as a
   * FrameLayout, so each layout must use the type its own binding casts to.
   */
  @NonNull
  public final RelativeLayout overlayLayout;

  /**
   * Not a child: bind stores the root view here.
   */
  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final MqStickyButton stickyButton;

  /**
   * Holds the child whose id is ViewIds.primaryTitle.
   */
  @NonNull
  public final RobotoTextView primaryLabel;

  /**
   * Holds the child whose id is ViewIds.stickySecondaryLabel.
   */
  @NonNull
  public final RobotoTextView secondaryLabel;

  private StickyButtonBinding3(@NonNull FrameLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ColorFilterImageView photoView,
      @NonNull ImageView badgeView, @NonNull RelativeLayout overlayLayout,
      @NonNull FrameLayout footerLayout, @NonNull MqStickyButton stickyButton,
      @NonNull RobotoTextView primaryLabel, @NonNull RobotoTextView secondaryLabel) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.photoView = photoView;
    this.badgeView = badgeView;
    this.overlayLayout = overlayLayout;
    this.footerLayout = footerLayout;
    this.stickyButton = stickyButton;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyButtonBinding3 bind(@NonNull View view) {
    int viewId;
    // Any break lands after this block with viewId naming the lookup that returned null.
    missingId: {
      viewId = ViewIds.stickyHeaderLayout;
      final LinearLayout headerLayout;
      headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
      if (headerLayout == null) {
        break missingId;
      }

      viewId = ViewIds.stickyPhotoView;
      final ColorFilterImageView photoView;
      photoView = (ColorFilterImageView) ViewBindings.findChildViewById(view, viewId);
      if (photoView == null) {
        break missingId;
      }

      viewId = ViewIds.stickyBadgeView;
      final ImageView badgeView;
      badgeView = (ImageView) ViewBindings.findChildViewById(view, viewId);
      if (badgeView == null) {
        break missingId;
      }

      viewId = ViewIds.mainContainer;
      final RelativeLayout overlayLayout;
      overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(view, viewId);
      if (overlayLayout == null) {
        break missingId;
      }

      // The root is cast here because findChildViewById never returns the root itself. The cast
      // sits between the lookups, so a root that is not a FrameLayout raises ClassCastException
      // only after the first four children were found.
      final FrameLayout footerLayout = (FrameLayout) view;

      viewId = ViewIds.stickyButton;
      final MqStickyButton stickyButton;
      stickyButton = (MqStickyButton) ViewBindings.findChildViewById(view, viewId);
      if (stickyButton == null) {
        break missingId;
      }

      viewId = ViewIds.primaryTitle;
      final RobotoTextView primaryLabel;
      primaryLabel = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (primaryLabel == null) {
        break missingId;
      }

      viewId = ViewIds.stickySecondaryLabel;
      final RobotoTextView secondaryLabel;
      secondaryLabel = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (secondaryLabel == null) {
        break missingId;
      }

      // footerLayout is passed twice, as rootView and as the footerLayout field.
      return new StickyButtonBinding3(footerLayout, headerLayout, photoView, badgeView,
          overlayLayout, footerLayout, stickyButton, primaryLabel, secondaryLabel);
    }
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static StickyButtonBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and root-level layout attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyButtonBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false: parent only supplies layout params, and addView below attaches the
    // view.
    final View view = inflater.inflate(LayoutIds.stickyButtonLayout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
