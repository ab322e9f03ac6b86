/*
 * Binds the views of the IntKeysE.secondary_form layout: two NtbCheckboxLayout rows, two
 * MBEditView fields, two RobotoTextView texts, a ComposeView, a card, a progress bar, a spacer, a
 * scroll view, an error status view, a sticky button and two included sub-layouts. inflate creates
 * the tree without attaching it, optionally adds it to the parent, and hands the root to bind.
 * bind looks up each id in a fixed order and calls the private constructor only after every one is
 * found. The first missing id ends in a NullPointerException that names it.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.banking.ntb.view.NtbCheckboxLayout;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ErrorStatusView;
import au.com.valrevan.widget.MBEditView;

import mqui.customview.MqStickyButton;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

/**
 * Constructed only by bind; all view fields are public and final, and the root is reached through
 * getRootView.
 */
public final class SecondaryFormBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NtbCheckboxLayout checkboxFirst;

  @NonNull
  public final NtbCheckboxLayout checkboxSecond;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final MBEditView editFirst;

  @NonNull
  public final MBEditView editSecond;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final ProgressTrackerBinding includedPanel;

  /**
   * Filled from the view with id IntKeysD.card_view.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageRowBinding includedActions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found under IntKeysD.spacer and required like every other view, so removing the Space from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final ErrorStatusView errorStatus;

  @NonNull
  public final MqStickyButton stickyButton;

  @NonNull
  public final RobotoTextView textFirst;

  @NonNull
  public final RobotoTextView textSecond;

  /**
   * Declared last among the fields, but bind looks it up first and passes it second to the
   * constructor, right after rootView.
   */
  @NonNull
  public final LinearLayout linearTop;

  /**
   * Parameter order differs from field order, with linearTop second. Pairs of the same type
   * (NtbCheckboxLayout, MBEditView, RobotoTextView, LinearLayout) would still compile if swapped,
   * so arguments must follow this exact list.
   */
  private SecondaryFormBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearTop,
      @NonNull NtbCheckboxLayout checkboxFirst, @NonNull NtbCheckboxLayout checkboxSecond,
      @NonNull ComposeView composeView, @NonNull MBEditView editFirst, @NonNull MBEditView editSecond,
      @NonNull LinearLayout linearBottom, @NonNull ProgressTrackerBinding includedPanel,
      @NonNull CardView cardView, @NonNull ImageRowBinding includedActions,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull Space spacer, @NonNull ErrorStatusView errorStatus,
      @NonNull MqStickyButton stickyButton, @NonNull RobotoTextView textFirst,
      @NonNull RobotoTextView textSecond) {
    this.rootView = rootView;
    this.linearTop = linearTop;
    this.checkboxFirst = checkboxFirst;
    this.checkboxSecond = checkboxSecond;
    this.composeView = composeView;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.linearBottom = linearBottom;
    this.includedPanel = includedPanel;
    this.cardView = cardView;
    this.includedActions = includedActions;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.errorStatus = errorStatus;
    this.stickyButton = stickyButton;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SecondaryFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation; passing parent also gives the root layout parameters from it.
   */
  @NonNull
  public static SecondaryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IntKeysE.secondary_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves seventeen ids under rootView in order; the first null breaks out of the labeled block
   * and leads to the exception instead of the return.
   */
  @NonNull
  public static SecondaryFormBinding bind(@NonNull View rootView) {
    int id;
    // Example: if linear_top and ntb_checkbox_first resolve but ntb_checkbox_second does not, id
    // stays IntKeysD.ntb_checkbox_second and the exception message names it.
    missingId: {
      id = IntKeysD.linear_top;
      LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = IntKeysD.ntb_checkbox_first;
      NtbCheckboxLayout checkboxFirst = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFirst == null) {
        break missingId;
      }

      id = IntKeysD.ntb_checkbox_second;
      NtbCheckboxLayout checkboxSecond = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSecond == null) {
        break missingId;
      }

      id = IntKeysD.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The edit fields use the IntKeysD.edit_field_first and edit_field_second ids, not the
      // edit_first ids used by FormLayoutBinding.
      id = IntKeysD.edit_field_first;
      MBEditView editFirst = ViewBindings.findChildViewById(rootView, id);
      if (editFirst == null) {
        break missingId;
      }

      id = IntKeysD.edit_field_second;
      MBEditView editSecond = ViewBindings.findChildViewById(rootView, id);
      if (editSecond == null) {
        break missingId;
      }

      id = IntKeysD.content_layout;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = IntKeysD.progress_tracker;
      // The included root is null-checked as a plain View before ProgressTrackerBinding.bind wraps
      // it.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      ProgressTrackerBinding includedPanelBinding = ProgressTrackerBinding.bind(includedPanel);

      id = IntKeysD.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IntKeysD.image_row;
      View includedActions = ViewBindings.findChildViewById(rootView, id);
      if (includedActions == null) {
        break missingId;
      }
      ImageRowBinding includedActionsBinding = ImageRowBinding.bind(includedActions);

      // The progress bar is found under IntKeysD.progress_indicator.
      id = IntKeysD.progress_indicator;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IntKeysD.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IntKeysD.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = IntKeysD.error_status;
      ErrorStatusView errorStatus = ViewBindings.findChildViewById(rootView, id);
      if (errorStatus == null) {
        break missingId;
      }

      // The sticky button is found under IntKeysD.form_button.
      id = IntKeysD.form_button;
      MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyButton == null) {
        break missingId;
      }

      id = IntKeysD.text_primary;
      RobotoTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = IntKeysD.text_secondary;
      RobotoTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the field declarations; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new SecondaryFormBinding((FrameLayout) rootView, linearTop, checkboxFirst,
          checkboxSecond, composeView, editFirst, editSecond, linearBottom, includedPanelBinding,
          cardView, includedActionsBinding, progressBar, scrollView, spacer, errorStatus,
          stickyButton, textFirst, textSecond);
    }
    // Reached only through a break; id still holds the lookup that failed, and getResourceName
    // converts it into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
