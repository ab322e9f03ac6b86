package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.charts.categories.CategoryChartView;

/**
 * Holds typed references to the chart screen's views, all resolved once by bind. Every field is
 * required, and bind returns an instance only after all nineteen child lookups succeed, so callers
 * never see a null field.
 */
public final class ChartsBinding {
  /**
   * The root is kept but not exposed, because this class has no getRoot. Callers must keep their
   * own reference to the view they passed to bind.
   */
  private final LinearLayout rootLayout;

  public final LinearLayout sectionOne;

  public final LinearLayout sectionTwo;

  public final LinearLayout sectionThree;

  public final LinearLayout sectionFour;

  public final LinearLayout sectionFive;

  public final CategoryChartView chartOne;

  public final CategoryChartView chartTwo;

  public final ProgressBar progressBar;

  public final RobotoTextView valueText1;

  public final RobotoTextView valueText2;

  public final RobotoTextView valueText3;

  public final RobotoTextView valueText4;

  public final RobotoTextView valueText5;

  public final RobotoTextView valueText6;

  public final RobotoTextView valueText7;

  public final RobotoTextView valueText8;

  public final RobotoTextView valueText9;

  public final View dividerOne;

  public final View dividerTwo;

  private ChartsBinding(LinearLayout rootLayout, LinearLayout sectionOne, LinearLayout sectionTwo,
      LinearLayout sectionThree, LinearLayout sectionFour, LinearLayout sectionFive,
      CategoryChartView chartOne, CategoryChartView chartTwo, ProgressBar progressBar,
      RobotoTextView valueText1, RobotoTextView valueText2, RobotoTextView valueText3,
      RobotoTextView valueText4, RobotoTextView valueText5, RobotoTextView valueText6,
      RobotoTextView valueText7, RobotoTextView valueText8, RobotoTextView valueText9,
      View dividerOne, View dividerTwo) {
    this.rootLayout = rootLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.chartOne = chartOne;
    this.chartTwo = chartTwo;
    this.progressBar = progressBar;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.valueText8 = valueText8;
    this.valueText9 = valueText9;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  /**
   * Resolves each required child of rootView in a fixed order and stops at the first one that is
   * missing. The id variable is set before every lookup, so when the chain falls through it still
   * holds the id of the view that was not found. Each cast throws ClassCastException if the layout
   * gives that id to a view of another class.
   */
  public static ChartsBinding bind(View rootView) {
    int id;
    id = ViewIds.section_one;
    // A null result counts as missing and sends control to the error path at the end.
    LinearLayout sectionOne = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
    if (sectionOne != null) {
      id = ViewIds.section_two;
      LinearLayout sectionTwo = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (sectionTwo != null) {
        id = ViewIds.section_three;
        LinearLayout sectionThree = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
        if (sectionThree != null) {
          id = ViewIds.section_four;
          LinearLayout sectionFour = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
          if (sectionFour != null) {
            id = ViewIds.section_five;
            LinearLayout sectionFive = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (sectionFive != null) {
              id = ViewIds.chart_one;
              CategoryChartView chartOne = (CategoryChartView) ViewFinder.findChildViewById(rootView, id);
              if (chartOne != null) {
                id = ViewIds.chart_two;
                CategoryChartView chartTwo = (CategoryChartView) ViewFinder.findChildViewById(rootView, id);
                if (chartTwo != null) {
                  id = ViewIds.progress_bar;
                  ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
                  if (progressBar != null) {
                    id = ViewIds.value_text_1;
                    RobotoTextView valueText1 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                    if (valueText1 != null) {
                      id = ViewIds.value_text_2;
                      RobotoTextView valueText2 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                      if (valueText2 != null) {
                        id = ViewIds.value_text_3;
                        RobotoTextView valueText3 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                        if (valueText3 != null) {
                          id = ViewIds.value_text_4;
                          RobotoTextView valueText4 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                          if (valueText4 != null) {
                            id = ViewIds.heading_text;
                            RobotoTextView valueText5 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                            if (valueText5 != null) {
                              id = ViewIds.value_text_6;
                              RobotoTextView valueText6 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                              if (valueText6 != null) {
                                id = ViewIds.value_text_7;
                                RobotoTextView valueText7 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                                if (valueText7 != null) {
                                  id = ViewIds.value_text_8;
                                  RobotoTextView valueText8 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                                  if (valueText8 != null) {
                                    id = ViewIds.value_text_9;
                                    RobotoTextView valueText9 = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                                    if (valueText9 != null) {
                                      id = ViewIds.chart_divider_one;
                                      View dividerOne = ViewFinder.findChildViewById(rootView, id);
                                      if (dividerOne != null) {
                                        id = ViewIds.chart_divider_two;
                                        View dividerTwo = ViewFinder.findChildViewById(rootView, id);
                                        if (dividerTwo != null) {
                                          // rootView itself must be a LinearLayout. This cast is
                                          // reached only after every child was found, so a wrong
                                          // root type surfaces as ClassCastException rather than
                                          // as the missing-view error.
                                          return new ChartsBinding((LinearLayout) rootView, sectionOne, sectionTwo, sectionThree, sectionFour, sectionFive, chartOne, chartTwo, progressBar, valueText1, valueText2, valueText3, valueText4, valueText5, valueText6, valueText7, valueText8, valueText9, dividerOne, dividerTwo);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Turns the failing id into its resource name, in the "package:type/entry" form, so the
    // message points at the view in the layout. If id is not a known resource, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
