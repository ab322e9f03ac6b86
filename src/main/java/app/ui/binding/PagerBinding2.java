/*
 * Binds a FrameLayout-rooted pager layout: header and footer rows, a slider container, a promo
 * card, six title text views, a circle page indicator and a ViewPager. inflate inflates the pager
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind requires
 * every child in a fixed order and throws NullPointerException naming the first missing id.
 * pagerFrame is not looked up; it is the root itself. The page indicator and pager are exposed
 * separately, and any linking between them is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.pageindicator.CirclePageIndicator;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomRoundCardView;

public final class PagerBinding2 {
  private final FrameLayout rootView;

  public final LinearLayout headerRow;

  /**
   * Typed as plain View, so any view type at ViewIds.divider is accepted.
   */
  public final View divider;

  public final RelativeLayout sliderLayout;

  public final LinearLayout footerLayout;

  public final CustomRoundCardView promoCard;

  /**
   * Holds the same object as rootView, because bind casts the root for this field instead of
   * searching the children.
   */
  public final FrameLayout pagerFrame;

  public final RobotoTextView titleOne;

  public final RobotoTextView titleTwo;

  public final RobotoTextView titleThree;

  public final RobotoTextView titleFour;

  public final RobotoTextView titleFive;

  public final RobotoTextView titleSix;

  public final CirclePageIndicator pageIndicator;

  public final ViewPager viewPager;

  private PagerBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout headerRow,
      @NonNull View divider, @NonNull RelativeLayout sliderLayout,
      @NonNull LinearLayout footerLayout, @NonNull CustomRoundCardView promoCard,
      @NonNull FrameLayout pagerFrame, @NonNull RobotoTextView titleOne,
      @NonNull RobotoTextView titleTwo, @NonNull RobotoTextView titleThree,
      @NonNull RobotoTextView titleFour, @NonNull RobotoTextView titleFive,
      @NonNull RobotoTextView titleSix, @NonNull CirclePageIndicator pageIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.headerRow = headerRow;
    this.divider = divider;
    this.sliderLayout = sliderLayout;
    this.footerLayout = footerLayout;
    this.promoCard = promoCard;
    this.pagerFrame = pagerFrame;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
    this.titleFive = titleFive;
    this.titleSix = titleSix;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the root that bind casts to FrameLayout.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.sliderLayout;
      RelativeLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.promoCard;
      CustomRoundCardView promoCard = ViewBindings.findChildViewById(rootView, id);
      if (promoCard == null) {
        break missingId;
      }

      // Cast here, after the first five lookups and before the titles. A root that is not a
      // FrameLayout but has those five children throws ClassCastException before the title views
      // are checked.
      FrameLayout pagerFrame = (FrameLayout) rootView;

      // The six titles are required in order titleOne to titleSix. Example: if titleFour is
      // absent, id is ViewIds.titleFour when the break runs.
      id = ViewIds.titleOne;
      RobotoTextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = ViewIds.titleTwo;
      RobotoTextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = ViewIds.titleThree;
      RobotoTextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = ViewIds.titleFour;
      RobotoTextView titleFour = ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      id = ViewIds.titleFive;
      RobotoTextView titleFive = ViewBindings.findChildViewById(rootView, id);
      if (titleFive == null) {
        break missingId;
      }

      id = ViewIds.titleSix;
      RobotoTextView titleSix = ViewBindings.findChildViewById(rootView, id);
      if (titleSix == null) {
        break missingId;
      }

      // Both the indicator and the pager must exist for bind to succeed. The pager is checked
      // last, so its id is named only when everything before it was found.
      id = ViewIds.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for rootView. This succeeds once the earlier cast for pagerFrame
      // has, so both fields hold one instance.
      return new PagerBinding2((FrameLayout) rootView, headerRow, divider, sliderLayout,
          footerLayout, promoCard, pagerFrame, titleOne, titleTwo, titleThree, titleFour, titleFive,
          titleSix, pageIndicator, viewPager);
    }
    // id is the last one assigned before the break, which is how the message identifies the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
