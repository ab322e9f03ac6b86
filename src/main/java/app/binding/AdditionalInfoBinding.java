/*
 * Holds typed references to the payment details form's views, all looked up by id from the root
 * LinearLayout in the one constructor that inflate calls. The fields are final, so each reference
 * stays fixed for the binding's life, and getRoot hands back the same LinearLayout that was
 * inflated. The prediction slots, the switches and their apply-all rows are separate fields that
 * the screen must drive one by one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.valrevan.R;

/**
 * View binding for the additional_info layout: the payment's category (with three predicted
 * categories), tags, notes, the tax, hide-from-insights and apply-all switches, and the attachments
 * note.
 */
public final class AdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImpactRowKeyValueView rowCategory;

  @NonNull
  public final ImpactRowKeyValueView rowTags;

  @NonNull
  public final ImpactRowKeyValueView rowNotes;

  @NonNull
  public final ImageView imageInfo;

  /**
   * Three numbered prediction slots follow, 1 to 3, each with its own layout, icon and text field.
   */
  @NonNull
  public final LinearLayout categoryPredictionsContainer;

  @NonNull
  public final LinearLayout layoutCategoryPrediction1;

  @NonNull
  public final ImageView imgCategoryPrediction1;

  @NonNull
  public final TextView txtCategoryPrediction1;

  @NonNull
  public final LinearLayout layoutCategoryPrediction2;

  @NonNull
  public final ImageView imgCategoryPrediction2;

  @NonNull
  public final TextView txtCategoryPrediction2;

  @NonNull
  public final LinearLayout layoutCategoryPrediction3;

  @NonNull
  public final ImageView imgCategoryPrediction3;

  @NonNull
  public final TextView txtCategoryPrediction3;

  /**
   * This is the tax-related switch's group; a second switch follows in its own apply-all group,
   * and each switch has its own container field.
   */
  @NonNull
  public final LinearLayout taxRelatedViews;

  @NonNull
  public final SwitchCompat switchTaxRelated;

  @NonNull
  public final LinearLayout taxRelatedViewsApplyAll;

  @NonNull
  public final SwitchCompat switchTaxRelatedApplyAll;

  @NonNull
  public final LinearLayout hideInsightsRelatedViews;

  @NonNull
  public final SwitchCompat switchHideInsights;

  @NonNull
  public final View bottomDivider;

  /**
   * This is the categorisation apply-all group, with its switch, info icon and hint text.
   */
  @NonNull
  public final LinearLayout categorisationApplyAllRelatedViews;

  @NonNull
  public final SwitchCompat switchCategorisationApplyAll;

  @NonNull
  public final ImageView imageInfoApplyAll;

  @NonNull
  public final TextView txtCategorisationApplyAllHint;

  @NonNull
  public final TextView txtAttachments;

  @NonNull
  public final TextView txtAttachmentsInfo;

  /**
   * Each lookup searches the whole tree under rootView and takes the first match, so the ids must
   * be unique within additional_info for each field to get the view it is meant to hold.
   */
  private AdditionalInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rowCategory = rootView.findViewById(R.id.row_category);
    this.rowTags = rootView.findViewById(R.id.row_tags);
    this.rowNotes = rootView.findViewById(R.id.row_notes);
    this.imageInfo = rootView.findViewById(R.id.image_info);
    this.categoryPredictionsContainer = rootView.findViewById(R.id.category_predictions_container);
    this.layoutCategoryPrediction1 = rootView.findViewById(R.id.layout_category_prediction1);
    this.imgCategoryPrediction1 = rootView.findViewById(R.id.img_category_prediction1);
    this.txtCategoryPrediction1 = rootView.findViewById(R.id.txt_category_prediction1);
    this.layoutCategoryPrediction2 = rootView.findViewById(R.id.layout_category_prediction2);
    this.imgCategoryPrediction2 = rootView.findViewById(R.id.img_category_prediction2);
    this.txtCategoryPrediction2 = rootView.findViewById(R.id.txt_category_prediction2);
    this.layoutCategoryPrediction3 = rootView.findViewById(R.id.layout_category_prediction3);
    this.imgCategoryPrediction3 = rootView.findViewById(R.id.img_category_prediction3);
    this.txtCategoryPrediction3 = rootView.findViewById(R.id.txt_category_prediction3);
    this.taxRelatedViews = rootView.findViewById(R.id.tax_related_views);
    this.switchTaxRelated = rootView.findViewById(R.id.switch_tax_related);
    this.taxRelatedViewsApplyAll = rootView.findViewById(R.id.tax_related_views_apply_all);
    this.switchTaxRelatedApplyAll = rootView.findViewById(R.id.switch_tax_related_apply_all);
    this.hideInsightsRelatedViews = rootView.findViewById(R.id.hide_insights_related_views);
    this.switchHideInsights = rootView.findViewById(R.id.switch_hide_insights);
    this.bottomDivider = rootView.findViewById(R.id.bottom_divider);
    this.categorisationApplyAllRelatedViews = rootView.findViewById(R.id.categorisation_apply_all_related_views);
    this.switchCategorisationApplyAll = rootView.findViewById(R.id.switch_categorisation_apply_all);
    this.imageInfoApplyAll = rootView.findViewById(R.id.image_info_apply_all);
    this.txtCategorisationApplyAllHint = rootView.findViewById(R.id.txt_categorisation_apply_all_hint);
    this.txtAttachments = rootView.findViewById(R.id.txt_attachments);
    this.txtAttachmentsInfo = rootView.findViewById(R.id.txt_attachments_info);
  }

  /**
   * Java allows this covariant override of ViewBinding.getRoot, so callers get the LinearLayout
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the new root itself, which the
    // LinearLayout cast needs; with true it would return parent. Parent still supplies the root's
    // layout params.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.additional_info, parent, false);
    // Attaching is done here instead; when attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return new AdditionalInfoBinding(root);
  }
}
