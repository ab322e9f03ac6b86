/*
 * Binds a rounded card item. bind finds a title, an icon, a subtitle and a value view under the
 * given root, in that order, and keeps them together with the root. inflate creates the layout
 * from LayoutIds.cardItemLayout, optionally attaches it to a parent, and then calls bind. A
 * missing child stops bind with a NullPointerException that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomRoundCardView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/** View binding for a card item layout. */
public final class CardItemBinding3 {
  @NonNull
  private final CustomRoundCardView rootView;

  @NonNull
  public final RobotoTextView titleView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RobotoTextView subtitleView;

  @NonNull
  public final RobotoTextView valueView;

  private CardItemBinding3(@NonNull CustomRoundCardView rootView,
      @NonNull RobotoTextView titleView, @NonNull AppCompatImageView iconView,
      @NonNull RobotoTextView subtitleView, @NonNull RobotoTextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @NonNull
  public CustomRoundCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull final View view) {
    int viewId;
    // Each failed lookup breaks out here with viewId still set to the id it was seeking.
    missingId: {
      viewId = ViewIds.cardItemTitle;
      final RobotoTextView titleView;
      titleView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (titleView == null) {
        break missingId;
      }

      viewId = ViewIds.cardItemIcon;
      final AppCompatImageView iconView;
      iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, viewId);
      if (iconView == null) {
        break missingId;
      }

      viewId = ViewIds.cardItemSubtitle;
      final RobotoTextView subtitleView;
      subtitleView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (subtitleView == null) {
        break missingId;
      }

      // The same id that DashboardBinding2 binds as its labelSecond field.
      viewId = ViewIds.valueLabel;
      final RobotoTextView valueView;
      valueView = (RobotoTextView) ViewBindings.findChildViewById(view, viewId);
      if (valueView == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type shows up as
      // ClassCastException only when no child is missing.
      return new CardItemBinding3((CustomRoundCardView) view, titleView, iconView, subtitleView,
          valueView);
    }
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent supplies layout params but the inflater does not attach the
    // view; attachment is done by hand below.
    final View view = inflater.inflate(LayoutIds.cardItemLayout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
