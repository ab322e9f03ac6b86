/*
 * Binds a layout that is a single RobotoTextView. bind casts the root and uses it as both the
 * private root and titleId, and inflate creates the view from LayoutIds.labelItem before binding
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources5.LayoutIds;
import au.com.valrevan.view.robotto.RobotoTextView;

public final class LabelBinding {
  @NonNull
  private final RobotoTextView rootView;

  @NonNull
  public final RobotoTextView titleId;

  private LabelBinding(@NonNull final RobotoTextView rootView,
      @NonNull final RobotoTextView titleId) {
    this.rootView = rootView;
    this.titleId = titleId;
  }

  public static LabelBinding bind(@NonNull View rootView) {
    // Since no ID lookup runs here, this explicit check is what produces a NullPointerException
    // for a null root, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RobotoTextView titleId = (RobotoTextView) rootView;

    return new LabelBinding(titleId, titleId);
  }

  public static LabelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the returned view is the label itself. Attaching happens
    // afterwards and needs a non-null parent.
    View rootView = inflater.inflate(LayoutIds.labelItem, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public RobotoTextView getRoot() {
    return rootView;
  }
}
