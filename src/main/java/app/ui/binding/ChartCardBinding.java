package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.CustomRoundCardView;
import au.com.valrevan.widget.charts.categories.CategoryChartView;

/**
 * Holds typed references to the children of a chart card: an icon, three rows, six charts each
 * with a label, six sections, a spacer and three titles. Every field is non-null once built, so
 * callers need no null checks.
 */
public final class ChartCardBinding {
  @NonNull
  private final CustomRoundCardView rootView;

  @NonNull
  public final ColorFilterImageView iconImage;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final CategoryChartView chartOne;

  @NonNull
  public final RobotoTextView chartOneLabel;

  @NonNull
  public final CategoryChartView chartTwo;

  @NonNull
  public final RobotoTextView chartTwoLabel;

  @NonNull
  public final CategoryChartView chartThree;

  @NonNull
  public final RobotoTextView chartThreeLabel;

  @NonNull
  public final CategoryChartView chartFour;

  @NonNull
  public final RobotoTextView chartFourLabel;

  @NonNull
  public final CategoryChartView chartFive;

  @NonNull
  public final RobotoTextView chartFiveLabel;

  @NonNull
  public final CategoryChartView chartSix;

  @NonNull
  public final RobotoTextView chartSixLabel;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final Space spacer;

  @NonNull
  public final RobotoTextView titleOne;

  @NonNull
  public final RobotoTextView titleTwo;

  @NonNull
  public final RobotoTextView titleThree;

  /**
   * Private so that instances only come from bind, which has already found every child.
   */
  private ChartCardBinding(@NonNull CustomRoundCardView rootView,
      @NonNull ColorFilterImageView iconImage, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
      @NonNull CategoryChartView chartOne, @NonNull RobotoTextView chartOneLabel,
      @NonNull CategoryChartView chartTwo, @NonNull RobotoTextView chartTwoLabel,
      @NonNull CategoryChartView chartThree, @NonNull RobotoTextView chartThreeLabel,
      @NonNull CategoryChartView chartFour, @NonNull RobotoTextView chartFourLabel,
      @NonNull CategoryChartView chartFive, @NonNull RobotoTextView chartFiveLabel,
      @NonNull CategoryChartView chartSix, @NonNull RobotoTextView chartSixLabel,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull LinearLayout sectionFour,
      @NonNull LinearLayout sectionFive, @NonNull LinearLayout sectionSix, @NonNull Space spacer,
      @NonNull RobotoTextView titleOne, @NonNull RobotoTextView titleTwo,
      @NonNull RobotoTextView titleThree) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.chartOne = chartOne;
    this.chartOneLabel = chartOneLabel;
    this.chartTwo = chartTwo;
    this.chartTwoLabel = chartTwoLabel;
    this.chartThree = chartThree;
    this.chartThreeLabel = chartThreeLabel;
    this.chartFour = chartFour;
    this.chartFourLabel = chartFourLabel;
    this.chartFive = chartFive;
    this.chartFiveLabel = chartFiveLabel;
    this.chartSix = chartSix;
    this.chartSixLabel = chartSixLabel;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.spacer = spacer;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
  }

  /**
   * Binds to an inflated chart card. It throws NullPointerException naming the first child not
   * found, and ClassCastException if a child or the root has a different type than the one cast to
   * here.
   */
  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the child that
    // was not found. Lookups run in field order, so reordering them changes which id is reported
    // when several are missing.
    missingId: {
      id = ViewIds.iconImage;
      ColorFilterImageView iconImage = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.rowOne;
      LinearLayout rowOne = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds.rowTwo;
      LinearLayout rowTwo = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds.rowThree;
      LinearLayout rowThree = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds.chartOne;
      // The cast accepts CategoryChartView and its subclasses. A view of any other type under this
      // id fails here rather than later.
      CategoryChartView chartOne = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (chartOne == null) {
        break missingId;
      }

      id = ViewIds.chartOneLabel;
      RobotoTextView chartOneLabel = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (chartOneLabel == null) {
        break missingId;
      }

      id = ViewIds.chartTwo;
      CategoryChartView chartTwo = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (chartTwo == null) {
        break missingId;
      }

      id = ViewIds.chartTwoLabel;
      RobotoTextView chartTwoLabel = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (chartTwoLabel == null) {
        break missingId;
      }

      id = ViewIds.chartThree;
      CategoryChartView chartThree = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (chartThree == null) {
        break missingId;
      }

      id = ViewIds.chartThreeLabel;
      RobotoTextView chartThreeLabel = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (chartThreeLabel == null) {
        break missingId;
      }

      id = ViewIds.chartFour;
      CategoryChartView chartFour = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (chartFour == null) {
        break missingId;
      }

      id = ViewIds.chartFourLabel;
      RobotoTextView chartFourLabel = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (chartFourLabel == null) {
        break missingId;
      }

      id = ViewIds.chartFive;
      CategoryChartView chartFive = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (chartFive == null) {
        break missingId;
      }

      id = ViewIds.chartFiveLabel;
      RobotoTextView chartFiveLabel = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (chartFiveLabel == null) {
        break missingId;
      }

      id = ViewIds.chartSix;
      CategoryChartView chartSix = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (chartSix == null) {
        break missingId;
      }

      id = ViewIds.chartSixLabel;
      RobotoTextView chartSixLabel = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (chartSixLabel == null) {
        break missingId;
      }

      id = ViewIds.sectionOne;
      LinearLayout sectionOne = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds.sectionTwo;
      LinearLayout sectionTwo = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ViewIds.sectionThree;
      LinearLayout sectionThree = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ViewIds.sectionFour;
      LinearLayout sectionFour = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = ViewIds.sectionFive;
      LinearLayout sectionFive = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = ViewIds.sectionSix;
      LinearLayout sectionSix = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = (Space) ViewLookup.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.titleOne;
      RobotoTextView titleOne = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = ViewIds.titleTwo;
      RobotoTextView titleTwo = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // titleThree is looked up under the valueView id, not a titleThree id. Other bindings here
      // use the same id name, so renaming or dropping valueView in the layout breaks this binding.
      id = ViewIds.valueView;
      RobotoTextView titleThree = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A wrong root type therefore surfaces as
      // ClassCastException, never as the missing-id error.
      return new ChartCardBinding((CustomRoundCardView) rootView, iconImage, rowOne, rowTwo,
          rowThree, chartOne, chartOneLabel, chartTwo, chartTwoLabel, chartThree, chartThreeLabel,
          chartFour, chartFourLabel, chartFive, chartFiveLabel, chartSix, chartSixLabel, sectionOne,
          sectionTwo, sectionThree, sectionFour, sectionFive, sectionSix, spacer, titleOne,
          titleTwo, titleThree);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. "Missing required view with
    // ID: <package>:id/chartSix". It throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
