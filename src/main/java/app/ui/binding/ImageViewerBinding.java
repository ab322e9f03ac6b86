/*
 * Inflates and binds an image viewer layout rooted in a ConstraintLayout, holding a view Group, a
 * ColorFilterImageView, a PinchImageView, an error status view, a nested ContentBinding and a
 * title area. bind checks seven IDs in order, builds the nested binding as soon as its holder is
 * found, and throws with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.MBErrorStatusView;
import au.com.valrevan.widget.PinchImageView;

import app.binding2.ContentBinding;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class ImageViewerBinding {
  private final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Group helper found by image_group; it is looked up like any child and must
   * exist.
   */
  public final Group imageGroup;

  public final ColorFilterImageView imageView;

  public final PinchImageView pinchImageView;

  public final MBErrorStatusView errorStatusView;

  /**
   * Built from the compose_holder view by ContentBinding.bind, the same holder ID that FormBinding
   * uses.
   */
  public final ContentBinding composeHolder;

  public final LinearLayout contentLayout;

  /**
   * Bound from heading_text, the ID that ChartsBinding uses for txtTopMerchant.
   */
  public final RobotoTextView titleText;

  private ImageViewerBinding(ConstraintLayout rootLayout, Group imageGroup,
      ColorFilterImageView imageView, PinchImageView pinchImageView,
      MBErrorStatusView errorStatusView, ContentBinding composeHolder, LinearLayout contentLayout,
      RobotoTextView titleText) {
    this.rootLayout = rootLayout;
    this.imageGroup = imageGroup;
    this.imageView = imageView;
    this.pinchImageView = pinchImageView;
    this.errorStatusView = errorStatusView;
    this.composeHolder = composeHolder;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ImageViewerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the root is returned; parent, if given, only supplies
    // LayoutParams until it is added below.
    View root = inflater.inflate(LayoutIds.image_viewer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageViewerBinding bind(View rootView) {
    int id;
    id = ViewIds.image_group;
    Group imageGroup = (Group) ViewFinder.findChildViewById(rootView, id);
    if (imageGroup != null) {
      id = ViewIds.image_view;
      ColorFilterImageView imageView = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView != null) {
        id = ViewIds.pinch_image_view;
        PinchImageView pinchImageView = (PinchImageView) ViewFinder.findChildViewById(rootView, id);
        if (pinchImageView != null) {
          id = ViewIds.viewer_error_status;
          MBErrorStatusView errorStatusView = (MBErrorStatusView) ViewFinder.findChildViewById(rootView, id);
          if (errorStatusView != null) {
            id = ViewIds.compose_holder;
            View composeHolder = ViewFinder.findChildViewById(rootView, id);
            if (composeHolder != null) {
              // The nested binding is created before viewer_content and heading_text are checked,
              // so it is built even if binding then fails.
              ContentBinding composeHolder1 = ContentBinding.bind(composeHolder);
              id = ViewIds.viewer_content;
              LinearLayout contentLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
              if (contentLayout != null) {
                id = ViewIds.heading_text;
                RobotoTextView titleText = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                if (titleText != null) {
                  // The cast of the root to ConstraintLayout comes last, after every child lookup
                  // has passed.
                  return new ImageViewerBinding((ConstraintLayout) rootView, imageGroup, imageView, pinchImageView, errorStatusView, composeHolder1, contentLayout, titleText);
                }
              }
            }
          }
        }
      }
    }
    // Example: a layout with all views except viewer_content reaches here with id still set to
    // viewer_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
