/*
 * Binds the 26 required children of a CustomRoundCardView root: a menu icon, three LinearLayouts
 * for actions and rows, six chart views each paired with a title, six more layouts, a Space and
 * three further text views. The static bind method looks each up by id in a fixed order, casts it
 * to the field type, and on the first null result throws a NullPointerException naming that id.
 * Only after all 26 lookups succeed is the root cast and everything handed to the private
 * constructor, so each field of a returned instance is non-null.
 */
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

public final class ChartCardBinding {
  @NonNull
  private final CustomRoundCardView rootView;

  @NonNull
  public final ColorFilterImageView imgMenu;

  /**
   * layoutActions, layoutSecondRow and rowThree are three separate LinearLayout children, each
   * with its own id and checked in that order right after imgMenu.
   */
  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutSecondRow;

  @NonNull
  public final LinearLayout rowThree;

  /**
   * Charts and titles are numbered 1 to 6, and the index in each name links a CategoryChartView to
   * the RobotoTextView with the same number; bind looks up the chart first, then its title.
   */
  @NonNull
  public final CategoryChartView pieChart1;

  @NonNull
  public final RobotoTextView pieChart1Title;

  @NonNull
  public final CategoryChartView pieChart2;

  @NonNull
  public final RobotoTextView pieChart2Title;

  @NonNull
  public final CategoryChartView pieChart3;

  @NonNull
  public final RobotoTextView pieChart3Title;

  @NonNull
  public final CategoryChartView pieChart4;

  @NonNull
  public final RobotoTextView pieChart4Title;

  @NonNull
  public final CategoryChartView pieChart5;

  @NonNull
  public final RobotoTextView pieChart5Title;

  @NonNull
  public final CategoryChartView pieChart6;

  @NonNull
  public final RobotoTextView pieChart6Title;

  /**
   * The six pieLayout fields are found after all charts and titles, so a missing layout is
   * reported only when every chart and title is present.
   */
  @NonNull
  public final LinearLayout pieLayout1;

  @NonNull
  public final LinearLayout pieLayout2;

  @NonNull
  public final LinearLayout pieLayout3;

  @NonNull
  public final LinearLayout pieLayout4;

  @NonNull
  public final LinearLayout pieLayout5;

  @NonNull
  public final LinearLayout pieLayout6;

  @NonNull
  public final Space space;

  @NonNull
  public final RobotoTextView txtSubTitle;

  @NonNull
  public final RobotoTextView titleTwo;

  /**
   * Bound to the valueView id rather than a titleThree id.
   */
  @NonNull
  public final RobotoTextView titleThree;

  /**
   * Takes the root plus 26 views in the same order as the fields. Runs of equal types, such as six
   * LinearLayouts for pieLayout1 to pieLayout6 or the alternating chart and title pairs, mean a
   * misplaced argument in bind still compiles and wires the wrong view into a field.
   */
  private ChartCardBinding(@NonNull CustomRoundCardView rootView,
      @NonNull ColorFilterImageView imgMenu, @NonNull LinearLayout layoutActions,
      @NonNull LinearLayout layoutSecondRow, @NonNull LinearLayout rowThree,
      @NonNull CategoryChartView pieChart1, @NonNull RobotoTextView pieChart1Title,
      @NonNull CategoryChartView pieChart2, @NonNull RobotoTextView pieChart2Title,
      @NonNull CategoryChartView pieChart3, @NonNull RobotoTextView pieChart3Title,
      @NonNull CategoryChartView pieChart4, @NonNull RobotoTextView pieChart4Title,
      @NonNull CategoryChartView pieChart5, @NonNull RobotoTextView pieChart5Title,
      @NonNull CategoryChartView pieChart6, @NonNull RobotoTextView pieChart6Title,
      @NonNull LinearLayout pieLayout1, @NonNull LinearLayout pieLayout2,
      @NonNull LinearLayout pieLayout3, @NonNull LinearLayout pieLayout4,
      @NonNull LinearLayout pieLayout5, @NonNull LinearLayout pieLayout6, @NonNull Space space,
      @NonNull RobotoTextView txtSubTitle, @NonNull RobotoTextView titleTwo,
      @NonNull RobotoTextView titleThree) {
    // Each parameter is stored in the field of the same name; the fields are final, so a binding
    // cannot be repointed after construction.
    this.rootView = rootView;
    this.imgMenu = imgMenu;
    this.layoutActions = layoutActions;
    this.layoutSecondRow = layoutSecondRow;
    this.rowThree = rowThree;
    this.pieChart1 = pieChart1;
    this.pieChart1Title = pieChart1Title;
    this.pieChart2 = pieChart2;
    this.pieChart2Title = pieChart2Title;
    this.pieChart3 = pieChart3;
    this.pieChart3Title = pieChart3Title;
    this.pieChart4 = pieChart4;
    this.pieChart4Title = pieChart4Title;
    this.pieChart5 = pieChart5;
    this.pieChart5Title = pieChart5Title;
    this.pieChart6 = pieChart6;
    this.pieChart6Title = pieChart6Title;
    this.pieLayout1 = pieLayout1;
    this.pieLayout2 = pieLayout2;
    this.pieLayout3 = pieLayout3;
    this.pieLayout4 = pieLayout4;
    this.pieLayout5 = pieLayout5;
    this.pieLayout6 = pieLayout6;
    this.space = space;
    this.txtSubTitle = txtSubTitle;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Breaking out of this block skips the return and lands at the throw, with id left at the last
    // id assigned. The fixed order decides which id is reported when several are missing: if both
    // pieChart2 and pieLayout1 are absent, pieChart2 is tried first, so the message names
    // pieChart2 and pieLayout1 is never looked up.
    missingId: {
      id = ViewIds.imgMenu;
      // The cast runs before the null check; a null passes through a cast, while a view of a
      // different class with this id throws ClassCastException instead of the missing-view
      // exception.
      ColorFilterImageView imgMenu = (ColorFilterImageView) ViewLookup.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = ViewIds.layoutActions;
      LinearLayout layoutActions = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = ViewIds.layoutSecondRow;
      LinearLayout layoutSecondRow = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (layoutSecondRow == null) {
        break missingId;
      }

      id = ViewIds.rowThree;
      LinearLayout rowThree = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds.pieChart1;
      CategoryChartView pieChart1 = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart1 == null) {
        break missingId;
      }

      id = ViewIds.pieChart1Title;
      RobotoTextView pieChart1Title = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart1Title == null) {
        break missingId;
      }

      id = ViewIds.pieChart2;
      CategoryChartView pieChart2 = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart2 == null) {
        break missingId;
      }

      id = ViewIds.pieChart2Title;
      RobotoTextView pieChart2Title = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart2Title == null) {
        break missingId;
      }

      id = ViewIds.pieChart3;
      CategoryChartView pieChart3 = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart3 == null) {
        break missingId;
      }

      id = ViewIds.pieChart3Title;
      RobotoTextView pieChart3Title = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart3Title == null) {
        break missingId;
      }

      id = ViewIds.pieChart4;
      CategoryChartView pieChart4 = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart4 == null) {
        break missingId;
      }

      id = ViewIds.pieChart4Title;
      RobotoTextView pieChart4Title = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart4Title == null) {
        break missingId;
      }

      id = ViewIds.pieChart5;
      CategoryChartView pieChart5 = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart5 == null) {
        break missingId;
      }

      id = ViewIds.pieChart5Title;
      RobotoTextView pieChart5Title = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart5Title == null) {
        break missingId;
      }

      id = ViewIds.pieChart6;
      CategoryChartView pieChart6 = (CategoryChartView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart6 == null) {
        break missingId;
      }

      id = ViewIds.pieChart6Title;
      RobotoTextView pieChart6Title = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (pieChart6Title == null) {
        break missingId;
      }

      id = ViewIds.pieLayout1;
      LinearLayout pieLayout1 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (pieLayout1 == null) {
        break missingId;
      }

      id = ViewIds.pieLayout2;
      LinearLayout pieLayout2 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (pieLayout2 == null) {
        break missingId;
      }

      id = ViewIds.pieLayout3;
      LinearLayout pieLayout3 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (pieLayout3 == null) {
        break missingId;
      }

      id = ViewIds.pieLayout4;
      LinearLayout pieLayout4 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (pieLayout4 == null) {
        break missingId;
      }

      id = ViewIds.pieLayout5;
      LinearLayout pieLayout5 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (pieLayout5 == null) {
        break missingId;
      }

      id = ViewIds.pieLayout6;
      LinearLayout pieLayout6 = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (pieLayout6 == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = (Space) ViewLookup.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.txtSubTitle;
      RobotoTextView txtSubTitle = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = ViewIds.titleTwo;
      RobotoTextView titleTwo = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      // titleThree is read from the valueView id, shared in name with CardTextBinding,
      // DetailCardBinding and ImageCardBinding; the lookup is made only against this rootView.
      id = ViewIds.valueView;
      RobotoTextView titleThree = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. The root cast comes last, so a root of
      // the wrong class fails with ClassCastException only after every child was found.
      return new ChartCardBinding((CustomRoundCardView) rootView, imgMenu, layoutActions, layoutSecondRow,
          rowThree, pieChart1, pieChart1Title, pieChart2, pieChart2Title, pieChart3, pieChart3Title,
          pieChart4, pieChart4Title, pieChart5, pieChart5Title, pieChart6, pieChart6Title, pieLayout1,
          pieLayout2, pieLayout3, pieLayout4, pieLayout5, pieLayout6, space, txtSubTitle,
          titleTwo, titleThree);
    }
    // getResourceName gives the full "package:type/entry" form, e.g. "Missing required view with
    // ID: <package>:id/pieChart6". It throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException carrying the resource name; the
    // constructor is never reached, so no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
