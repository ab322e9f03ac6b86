/*
 * Holds direct references to the views of the IntKeysE.form_layout layout, so callers do not
 * repeat id lookups. Either inflate method builds the view tree and hands its root to bind, or a
 * caller passes an already-inflated root to bind directly. bind resolves each required child by id
 * in a fixed order and wraps the two included sub-layouts in ProgressTrackerBinding and
 * ImageRowBinding. Only after all lookups pass does it call the private constructor, so a returned
 * instance has every field set and none is ever reassigned.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.SmartDividerView;
import au.com.valrevan.view.robotto.RobotoCheckBox;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ErrorStatusView;
import au.com.valrevan.widget.MBEditView;
import au.com.valrevan.widget.RobotoEditText;

import mqui.customview.MqStickyButton;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

/**
 * Instances come only from bind, because the constructor is private; callers reach the layout's
 * views through the public final fields and reach the root through getRootView.
 */
public final class FormLayoutBinding {

  /**
   * Kept private and exposed through getRootView; it is the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardPrimary;

  @NonNull
  public final CardView cardSecondary;

  @NonNull
  public final RobotoCheckBox checkboxFirst;

  @NonNull
  public final RobotoCheckBox checkboxSecond;

  @NonNull
  public final SmartDividerView dividerView;

  @NonNull
  public final MBEditView editFirst;

  @NonNull
  public final MBEditView editSecond;

  @NonNull
  public final MBEditView editThird;

  @NonNull
  public final RobotoEditText textInput;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final ConstraintLayout constraintContent;

  /**
   * This is a nested binding rather than a view, built from the included view with id
   * IntKeysD.progress_tracker, so that layout's own children are reached through this object.
   */
  @NonNull
  public final ProgressTrackerBinding includedPanel;

  @NonNull
  public final LinearLayout linearActions;

  /**
   * This is a nested binding built by ImageRowBinding.bind from the included view with id
   * IntKeysD.image_row.
   */
  @NonNull
  public final ImageRowBinding includedActions;

  @NonNull
  public final MqStickyButton stickyButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ErrorStatusView errorStatus;

  @NonNull
  public final RobotoTextView titleText;

  @NonNull
  public final RobotoTextView textSecond;

  @NonNull
  public final RobotoTextView textThird;

  @NonNull
  public final RobotoTextView textFourth;

  /**
   * Filled from the view with id IntKeysD.text_heading.
   */
  @NonNull
  public final RobotoTextView textFifth;

  /**
   * Only stores the references passed in; bind has already null-checked each one, and the
   * constructor performs no lookups or checks of its own.
   */
  private FormLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardPrimary, @NonNull CardView cardSecondary,
      @NonNull RobotoCheckBox checkboxFirst, @NonNull RobotoCheckBox checkboxSecond,
      @NonNull SmartDividerView dividerView, @NonNull MBEditView editFirst,
      @NonNull MBEditView editSecond, @NonNull MBEditView editThird,
      @NonNull RobotoEditText textInput, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout linearContent, @NonNull ConstraintLayout constraintContent,
      @NonNull ProgressTrackerBinding includedPanel, @NonNull LinearLayout linearActions,
      @NonNull ImageRowBinding includedActions, @NonNull MqStickyButton stickyButton,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull ErrorStatusView errorStatus, @NonNull RobotoTextView titleText,
      @NonNull RobotoTextView textSecond, @NonNull RobotoTextView textThird,
      @NonNull RobotoTextView textFourth, @NonNull RobotoTextView textFifth) {
    this.rootView = rootView;
    this.cardPrimary = cardPrimary;
    this.cardSecondary = cardSecondary;
    this.checkboxFirst = checkboxFirst;
    this.checkboxSecond = checkboxSecond;
    this.dividerView = dividerView;
    this.editFirst = editFirst;
    this.editSecond = editSecond;
    this.editThird = editThird;
    this.textInput = textInput;
    this.frameContainer = frameContainer;
    this.linearContent = linearContent;
    this.constraintContent = constraintContent;
    this.includedPanel = includedPanel;
    this.linearActions = linearActions;
    this.includedActions = includedActions;
    this.stickyButton = stickyButton;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.errorStatus = errorStatus;
    this.titleText = titleText;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }

  /**
   * Returns the FrameLayout given to bind; when inflate did not attach it, this is the view the
   * caller must add to a hierarchy itself.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * and stays detached until the caller adds it.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, if asked, calls parent.addView afterwards, so the
   * view passed to bind is the inflated FrameLayout rather than the parent that LayoutInflater
   * returns when it attaches. The parent is still passed so the inflater can build layout
   * parameters for the root. When attachToParent is true, parent must be non-null, because addView
   * is called on it.
   */
  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IntKeysE.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id and stops at the first lookup that returns
   * null. On success it builds the binding; on failure it falls through to the exception after the
   * labeled block. rootView must be a FrameLayout, or the cast at construction throws
   * ClassCastException once all lookups have passed.
   */
  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Any break out of this labeled block skips the return and lands on the exception below.
    // Example: if card_primary, card_secondary and checkbox_first resolve but checkbox_second does
    // not, id is left at IntKeysD.checkbox_second and the message names that resource.
    missingId: {
      id = IntKeysD.card_primary;
      // Null means rootView has no view with this id. The generic lookup is cast to the declared
      // variable type, so a view of another class carrying this id fails with ClassCastException
      // instead.
      CardView cardPrimary = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimary == null) {
        break missingId;
      }

      id = IntKeysD.card_secondary;
      CardView cardSecondary = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondary == null) {
        break missingId;
      }

      id = IntKeysD.checkbox_first;
      RobotoCheckBox checkboxFirst = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFirst == null) {
        break missingId;
      }

      id = IntKeysD.checkbox_second;
      RobotoCheckBox checkboxSecond = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSecond == null) {
        break missingId;
      }

      id = IntKeysD.divider_view;
      SmartDividerView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = IntKeysD.edit_first;
      MBEditView editFirst = ViewBindings.findChildViewById(rootView, id);
      if (editFirst == null) {
        break missingId;
      }

      id = IntKeysD.edit_second;
      MBEditView editSecond = ViewBindings.findChildViewById(rootView, id);
      if (editSecond == null) {
        break missingId;
      }

      id = IntKeysD.edit_third;
      MBEditView editThird = ViewBindings.findChildViewById(rootView, id);
      if (editThird == null) {
        break missingId;
      }

      id = IntKeysD.text_input;
      RobotoEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = IntKeysD.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = IntKeysD.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = IntKeysD.content_layout;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = IntKeysD.progress_tracker;
      // Fetched as a plain View because it is the root of an included layout; only after the null
      // check is it handed to ProgressTrackerBinding.bind, which therefore never receives null.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      ProgressTrackerBinding includedPanelBinding = ProgressTrackerBinding.bind(includedPanel);

      id = IntKeysD.linear_actions;
      LinearLayout linearActions = ViewBindings.findChildViewById(rootView, id);
      if (linearActions == null) {
        break missingId;
      }

      id = IntKeysD.image_row;
      // Like the panel above, the included row is null-checked as a plain View before
      // ImageRowBinding.bind wraps it.
      View includedActions = ViewBindings.findChildViewById(rootView, id);
      if (includedActions == null) {
        break missingId;
      }
      ImageRowBinding includedActionsBinding = ImageRowBinding.bind(includedActions);

      id = IntKeysD.sticky_button;
      MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyButton == null) {
        break missingId;
      }

      id = IntKeysD.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IntKeysD.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IntKeysD.error_status;
      ErrorStatusView errorStatus = ViewBindings.findChildViewById(rootView, id);
      if (errorStatus == null) {
        break missingId;
      }

      id = IntKeysD.title_text;
      RobotoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IntKeysD.text_second;
      RobotoTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = IntKeysD.text_third;
      RobotoTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = IntKeysD.text_fourth;
      RobotoTextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // This is the final lookup, so reaching the return below means every required view was
      // found.
      id = IntKeysD.text_heading;
      RobotoTextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Several neighbouring parameters share a
      // type (three MBEditView, five RobotoTextView), so a swap would still compile but bind the
      // wrong views.
      return new FormLayoutBinding((FrameLayout) rootView, cardPrimary, cardSecondary, checkboxFirst,
          checkboxSecond, dividerView, editFirst, editSecond, editThird, textInput, frameContainer,
          linearContent, constraintContent, includedPanelBinding, linearActions,
          includedActionsBinding, stickyButton, progressBar, scrollView, errorStatus, titleText,
          textSecond, textThird, textFourth, textFifth);
    }
    // Reached only through a break. getResourceName turns the failed int id into its resource name
    // for the message, and the layout mismatch surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
