/*
 * View binding for a layout whose root is a CustomScrollView holding a content LinearLayout, an
 * ImpactRowKeyValueView and two RobotoTextViews. The inflate methods inflate a layout resource and
 * hand its root to bind. Bind checks each required child in a fixed order and either returns the
 * binding or throws, naming the first missing ID.
 */
package app.ui.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomScrollView;

import app.resources.ids3.ResourceIdsC;
import app.resources.ids3.ResourceIdsD;

public final class ScrollViewBinding {
  /**
   * This field and outerScrollView always hold the same object, since bind passes the cast root
   * for both.
   */
  private final CustomScrollView scrollView;

  public final LinearLayout contentLayout;

  public final ImpactRowKeyValueView impactRow;

  public final CustomScrollView outerScrollView;

  public final RobotoTextView labelView;

  public final RobotoTextView valueView;

  private ScrollViewBinding(final CustomScrollView scrollView, final LinearLayout contentLayout,
      final ImpactRowKeyValueView impactRow, final CustomScrollView outerScrollView,
      final RobotoTextView labelView, final RobotoTextView valueView) {
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.impactRow = impactRow;
    this.outerScrollView = outerScrollView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  public CustomScrollView getRoot() {
    return scrollView;
  }

  public static ScrollViewBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ScrollViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so root is the inflated view and not
    // the parent. A null parent with attachToParent set to true throws NullPointerException at
    // addView.
    final View root = inflater.inflate(ResourceIdsD.resIdLowerI, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollViewBinding bind(final View rootView) {
    int id;
    missingId: {
      // The lookups run in the order contentLayout, impactRow, labelView, valueView, and the first
      // null ends the block. If both label views are missing, for example, only the labelView ID
      // is reported.
      id = ResourceIdsC.resIdLowerB;
      final LinearLayout contentLayout = (LinearLayout) g3.a_2.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = ResourceIdsC.resIdLowerX;
      final ImpactRowKeyValueView impactRow = (ImpactRowKeyValueView) g3.a_2.a(rootView, id);
      if (impactRow == null) {
        break missingId;
      }
      // The root is cast before the label lookups, so a root that is not a CustomScrollView throws
      // ClassCastException here. That happens before labelView or valueView is checked.
      final CustomScrollView outerScrollView = (CustomScrollView) rootView;
      id = ResourceIdsC.resIdUpperL;
      final RobotoTextView labelView = (RobotoTextView) g3.a_2.a(rootView, id);
      if (labelView == null) {
        break missingId;
      }
      id = ResourceIdsC.resIdUpperR;
      final RobotoTextView valueView = (RobotoTextView) g3.a_2.a(rootView, id);
      if (valueView == null) {
        break missingId;
      }
      // The same cast root fills both the root field and outerScrollView.
      return new ScrollViewBinding(outerScrollView, contentLayout, impactRow, outerScrollView, labelView, valueView);
    }
    // The resolved resource name of the last ID tried goes into the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
