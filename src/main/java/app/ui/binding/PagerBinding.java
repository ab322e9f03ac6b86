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
 * Holds the pager layout's title, subtitle, page indicator and ViewPager. The root must be a
 * LinearLayout.
 */
public final class PagerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoTextView title;

  @NonNull
  public final RobotoTextView subtitle;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final ViewPager viewpager_interestList;

  private PagerBinding(@NonNull final LinearLayout rootView,
      @NonNull final RobotoTextView title, @NonNull final RobotoTextView subtitle,
      @NonNull final CirclePageIndicator pageIndicator,
      @NonNull final ViewPager viewpager_interestList) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.pageIndicator = pageIndicator;
    this.viewpager_interestList = viewpager_interestList;
  }

  /**
   * Looks up the four children in order. The first null skips the return with id naming that view,
   * and the exception reports it by resource name.
   */
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    RobotoTextView title;
    RobotoTextView subtitle;
    CirclePageIndicator pageIndicator;
    ViewPager viewpager_interestList;
    missingId: {
      id = ViewIds.title;
      title = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      subtitle = (RobotoTextView) ViewFinder.findChildView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.pageIndicator;
      pageIndicator = (CirclePageIndicator) ViewFinder.findChildView(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // The pager is found under the viewPager ID. The field name differs, so the two must stay
      // paired.
      id = ViewIds.viewPager;
      viewpager_interestList = (ViewPager) ViewFinder.findChildView(rootView, id);
      if (viewpager_interestList == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A non-LinearLayout root throws
      // ClassCastException here.
      return new PagerBinding((LinearLayout) rootView, title, subtitle, pageIndicator,
          viewpager_interestList);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
