/*
 * View binding for a LinearLayout row that holds an icon ImageView and a RobotoTextView title. The
 * inflate methods inflate a layout resource and pass its root to bind. Bind looks up both required
 * child views and either builds the immutable binding or throws, naming the first ID that was not
 * found.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources.ids3.ResourceIdsC;
import app.resources.ids3.ResourceIdsD;

public final class ImageRowBinding {
  private final LinearLayout rootLayout;

  public final ImageView icon;

  public final RobotoTextView title;

  private ImageRowBinding(final LinearLayout rootLayout, final ImageView icon,
      final RobotoTextView title) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static ImageRowBinding inflate(final LayoutInflater inflater) {
    // Inflating without a parent creates a detached root whose layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  public static ImageRowBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The view is always inflated with attach set to false and added by hand afterwards, so root
    // is the inflated view itself and not the parent. If attachToParent is true while parent is
    // null, addView throws NullPointerException.
    final View root = inflater.inflate(ResourceIdsD.resIdLowerD, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageRowBinding bind(final View rootView) {
    int id;
    // Inside this labelled block, each failed lookup breaks out with id still holding the failing
    // resource ID, which the code after the block reports.
    missingId: {
      id = ResourceIdsC.resIdLowerQ;
      final ImageView icon = (ImageView) g3.a_2.a(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = ResourceIdsC.resIdUpperS;
      final RobotoTextView title = (RobotoTextView) g3.a_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast to LinearLayout here, so a root of any other type throws
      // ClassCastException even when both children were found.
      return new ImageRowBinding((LinearLayout) rootView, icon, title);
    }
    // The message uses the resource name resolved from id, not the raw number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
