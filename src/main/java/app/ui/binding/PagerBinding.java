/*
 * Binds a pager screen. bind finds a title text, a subtitle text, a circle page indicator and a
 * ViewPager by ID, in that order, and keeps them with the LinearLayout root. The first lookup that
 * returns null ends the search, and the NullPointerException names that ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.resources5.ViewIds;
import app.views.ViewFinder;
import au.com.valrevan.view.pageindicator.CirclePageIndicator;
import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * Holds the pager layout's txtAction, subtitle, page indicator and ViewPager. The root must be a
 * LinearLayout.
 */
public final class PagerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoTextView txtAction;

  @NonNull
  public final RobotoTextView subtitle;

  @NonNull
  public final CirclePageIndicator viewIndicator;

  @NonNull
  public final ViewPager viewpagerContent;

  private PagerBinding(@NonNull final LinearLayout rootView,
      @NonNull final RobotoTextView txtAction, @NonNull final RobotoTextView subtitle,
      @NonNull final CirclePageIndicator viewIndicator,
      @NonNull final ViewPager viewpagerContent) {
    this.rootView = rootView;
    this.txtAction = txtAction;
    this.subtitle = subtitle;
    this.viewIndicator = viewIndicator;
    this.viewpagerContent = viewpagerContent;
  }

  /**
   * The class offers only bind, so callers supply a root they have already inflated. The root is
   * cast only after all four lookups succeed.
   */
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    RobotoTextView txtAction;
    RobotoTextView subtitle;
    CirclePageIndicator viewIndicator;
    ViewPager viewpagerContent;
    missingId: {
      // txtAction is found under the title ID, so the field name and the ID differ. Keep them
      // paired when renaming.
      id = ViewIds.title;
      txtAction = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      subtitle = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.pageIndicator;
      viewIndicator = (CirclePageIndicator) ViewFinder.findChildView(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // viewpagerContent must be an androidx ViewPager or a subclass, or the cast throws
      // ClassCastException.
      id = ViewIds.viewPager;
      viewpagerContent = (ViewPager) ViewFinder.findChildView(rootView, id);
      if (viewpagerContent == null) {
        break missingId;
      }

      return new PagerBinding((LinearLayout) rootView, txtAction, subtitle, viewIndicator,
          viewpagerContent);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
