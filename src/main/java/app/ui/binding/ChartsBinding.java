/*
 * Collects the nineteen required views of a charts layout: five section containers, two
 * CategoryChartViews, a progress bar, nine Roboto text views and two dividers. bind checks each ID
 * in a fixed order inside one nested chain of null checks, so construction happens only when all
 * of them are present. On the first null the chain falls through to one shared throw that names
 * the failing ID. The root must be a LinearLayout, since it is cast only after every child is
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.charts.categories.CategoryChartView;

public final class ChartsBinding {
  private final LinearLayout rootLayout;

  public final LinearLayout sectionOne;

  /**
   * layoutDetails is bound from section_two, and the next three layouts from section_three to
   * section_five in field order.
   */
  public final LinearLayout layoutDetails;

  public final LinearLayout layoutTopMerchant;

  public final LinearLayout layoutTopSpends;

  public final LinearLayout layoutTopSubCategory;

  /**
   * Bound from chart_one; pieChartTopSubCategory below comes from chart_two.
   */
  public final CategoryChartView pieChartTopMerchant;

  public final CategoryChartView pieChartTopSubCategory;

  /**
   * Bound from progress_bar; required like every other child, so a layout without it cannot be
   * bound.
   */
  public final ProgressBar progressBar;

  /**
   * The four text fields from txtAmountThisMonth to txtSearchAll are bound from value_text_1 to
   * value_text_4 in order.
   */
  public final RobotoTextView txtAmountThisMonth;

  public final RobotoTextView txtComparison;

  public final RobotoTextView txtPrevious30Days;

  public final RobotoTextView txtSearchAll;

  /**
   * Bound from the shared heading_text ID, not a value_text ID; the amount and category texts that
   * follow use value_text_6 to value_text_8.
   */
  public final RobotoTextView txtTopMerchant;

  public final RobotoTextView txtTopMerchantAmount;

  public final RobotoTextView txtTopSubCatAmount;

  public final RobotoTextView txtTopSubCategory;

  /**
   * Bound from value_text_9, the last text lookup.
   */
  public final RobotoTextView txtTitle;

  /**
   * Plain View fields: the divider lookups are not cast, so any view type with these IDs is
   * accepted.
   */
  public final View dividerOne;

  public final View dividerTwo;

  private ChartsBinding(LinearLayout rootLayout, LinearLayout sectionOne, LinearLayout layoutDetails,
      LinearLayout layoutTopMerchant, LinearLayout layoutTopSpends, LinearLayout layoutTopSubCategory,
      CategoryChartView pieChartTopMerchant, CategoryChartView pieChartTopSubCategory, ProgressBar progressBar,
      RobotoTextView txtAmountThisMonth, RobotoTextView txtComparison, RobotoTextView txtPrevious30Days,
      RobotoTextView txtSearchAll, RobotoTextView txtTopMerchant, RobotoTextView txtTopMerchantAmount,
      RobotoTextView txtTopSubCatAmount, RobotoTextView txtTopSubCategory, RobotoTextView txtTitle,
      View dividerOne, View dividerTwo) {
    this.rootLayout = rootLayout;
    this.sectionOne = sectionOne;
    this.layoutDetails = layoutDetails;
    this.layoutTopMerchant = layoutTopMerchant;
    this.layoutTopSpends = layoutTopSpends;
    this.layoutTopSubCategory = layoutTopSubCategory;
    this.pieChartTopMerchant = pieChartTopMerchant;
    this.pieChartTopSubCategory = pieChartTopSubCategory;
    this.progressBar = progressBar;
    this.txtAmountThisMonth = txtAmountThisMonth;
    this.txtComparison = txtComparison;
    this.txtPrevious30Days = txtPrevious30Days;
    this.txtSearchAll = txtSearchAll;
    this.txtTopMerchant = txtTopMerchant;
    this.txtTopMerchantAmount = txtTopMerchantAmount;
    this.txtTopSubCatAmount = txtTopSubCatAmount;
    this.txtTopSubCategory = txtTopSubCategory;
    this.txtTitle = txtTitle;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  /**
   * Lookup order matters for the error message: each check runs only after the previous one
   * passed, so the ID reported is the earliest missing one in this sequence, even if several are
   * absent.
   */
  public static ChartsBinding bind(View rootView) {
    // Reassigned before every lookup; after a null result it still holds that lookup's ID when
    // control drops to the throw.
    int id;
    id = ViewIds.section_one;
    LinearLayout sectionOne = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
    if (sectionOne != null) {
      id = ViewIds.section_two;
      LinearLayout layoutDetails = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (layoutDetails != null) {
        id = ViewIds.section_three;
        LinearLayout layoutTopMerchant = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
        if (layoutTopMerchant != null) {
          id = ViewIds.section_four;
          LinearLayout layoutTopSpends = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
          if (layoutTopSpends != null) {
            id = ViewIds.section_five;
            LinearLayout layoutTopSubCategory = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (layoutTopSubCategory != null) {
              id = ViewIds.chart_one;
              CategoryChartView pieChartTopMerchant = (CategoryChartView) ViewFinder.findChildViewById(rootView, id);
              if (pieChartTopMerchant != null) {
                id = ViewIds.chart_two;
                CategoryChartView pieChartTopSubCategory = (CategoryChartView) ViewFinder.findChildViewById(rootView, id);
                if (pieChartTopSubCategory != null) {
                  id = ViewIds.progress_bar;
                  ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
                  if (progressBar != null) {
                    id = ViewIds.value_text_1;
                    RobotoTextView txtAmountThisMonth = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                    if (txtAmountThisMonth != null) {
                      id = ViewIds.value_text_2;
                      RobotoTextView txtComparison = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                      if (txtComparison != null) {
                        id = ViewIds.value_text_3;
                        RobotoTextView txtPrevious30Days = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                        if (txtPrevious30Days != null) {
                          id = ViewIds.value_text_4;
                          RobotoTextView txtSearchAll = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                          if (txtSearchAll != null) {
                            id = ViewIds.heading_text;
                            RobotoTextView txtTopMerchant = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                            if (txtTopMerchant != null) {
                              id = ViewIds.value_text_6;
                              RobotoTextView txtTopMerchantAmount = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                              if (txtTopMerchantAmount != null) {
                                id = ViewIds.value_text_7;
                                RobotoTextView txtTopSubCatAmount = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                                if (txtTopSubCatAmount != null) {
                                  id = ViewIds.value_text_8;
                                  RobotoTextView txtTopSubCategory = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                                  if (txtTopSubCategory != null) {
                                    id = ViewIds.value_text_9;
                                    RobotoTextView txtTitle = (RobotoTextView) ViewFinder.findChildViewById(rootView, id);
                                    if (txtTitle != null) {
                                      id = ViewIds.chart_divider_one;
                                      View dividerOne = ViewFinder.findChildViewById(rootView, id);
                                      if (dividerOne != null) {
                                        id = ViewIds.chart_divider_two;
                                        View dividerTwo = ViewFinder.findChildViewById(rootView, id);
                                        if (dividerTwo != null) {
                                          // The root is cast only at this point; a root of another
                                          // type raises ClassCastException after all nineteen
                                          // lookups succeed.
                                          return new ChartsBinding((LinearLayout) rootView, sectionOne, layoutDetails, layoutTopMerchant, layoutTopSpends, layoutTopSubCategory, pieChartTopMerchant, pieChartTopSubCategory, progressBar, txtAmountThisMonth, txtComparison, txtPrevious30Days, txtSearchAll, txtTopMerchant, txtTopMerchantAmount, txtTopSubCatAmount, txtTopSubCategory, txtTitle, dividerOne, dividerTwo);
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
    // Example: if chart_two is missing, id was last set to chart_two, the six views already found
    // are dropped, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a layout that lacks a required view; nothing is returned and no
    // partial binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
