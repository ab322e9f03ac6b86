/*
 * Binds a layout whose FrameLayout root holds a child FrameLayout and an ImageView, both required.
 * inflate inflates the frame image resource, optionally adds it to a parent, and hands the root to
 * bind. bind looks up the two children and throws NullPointerException naming the first missing
 * one. Otherwise it builds the binding around the root cast to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class FrameImageBinding {
  private final FrameLayout rootView;

  public final FrameLayout bodyFrame;

  /**
   * Filled from ViewIds.iconView, not from an id named imgBg.
   */
  public final ImageView imgBg;

  private FrameImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bodyFrame,
      @NonNull ImageView imgBg) {
    this.rootView = rootView;
    this.bodyFrame = bodyFrame;
    this.imgBg = imgBg;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, reaches bind. parent must be
    // non-null whenever attachToParent is true, or the addView call throws.
    View root = inflater.inflate(LayoutIds.frame_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    int id;
    // id records the last lookup, so the throw below names the first missing view. bodyFrame is
    // checked before imgBg.
    missingId: {
      id = ViewIds.bodyFrame;
      FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);
      if (bodyFrame == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of another type that has both children throws
      // ClassCastException instead of the missing-view error.
      return new FrameImageBinding((FrameLayout) rootView, bodyFrame, imgBg);
    }
    // Example: if bodyFrame exists but the image does not, id is ViewIds.iconView here and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
