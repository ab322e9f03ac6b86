/*
 * Binds the views of the IntKeysE.image_header layout: two images, a content layout, a scroll
 * view, an error status view, two text views, a sticky button and two included sub-layouts wrapped
 * in ProgressTrackerBinding and ImageRowBinding. inflate creates the tree without attaching it,
 * optionally adds it to the parent, and then delegates to bind. bind checks each id in turn and
 * either builds the binding or throws an exception naming the first id it could not find.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ErrorStatusView;

import mqui.customview.MqStickyButton;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

public final class ImageHeaderBinding {

  /**
   * Private, and returned unchanged by getRootView; it is the object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final ProgressTrackerBinding includedPanel;

  @NonNull
  public final ImageRowBinding includedActions;

  @NonNull
  public final MqStickyButton stickyButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ErrorStatusView errorStatus;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RobotoTextView textTitle;

  /**
   * Stores the references bind has already found and null-checked; it does nothing else.
   */
  private ImageHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ConstraintLayout constraintContent,
      @NonNull ProgressTrackerBinding includedPanel, @NonNull ImageRowBinding includedActions,
      @NonNull MqStickyButton stickyButton, @NonNull NestedScrollView scrollView,
      @NonNull ErrorStatusView errorStatus, @NonNull TextView textView,
      @NonNull RobotoTextView textTitle) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.constraintContent = constraintContent;
    this.includedPanel = includedPanel;
    this.includedActions = includedActions;
    this.stickyButton = stickyButton;
    this.scrollView = scrollView;
    this.errorStatus = errorStatus;
    this.textView = textView;
    this.textTitle = textTitle;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout parameters from a parent.
   */
  @NonNull
  public static ImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that bind always receives the inflated root and not the
   * parent; the root is added to parent afterwards only when attachToParent is true, which then
   * requires parent to be non-null.
   */
  @NonNull
  public static ImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IntKeysE.image_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order; the first null ends the labeled
   * block and leads to the exception, so when several views are missing, the one checked earliest
   * is reported.
   */
  @NonNull
  public static ImageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if image_first and image_second resolve but content_layout does not, id stays
    // IntKeysD.content_layout when the break reaches the throw.
    missingId: {
      id = IntKeysD.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = IntKeysD.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = IntKeysD.content_layout;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = IntKeysD.progress_tracker;
      // The included layout's root is null-checked as a plain View before
      // ProgressTrackerBinding.bind wraps it.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      ProgressTrackerBinding includedPanelBinding = ProgressTrackerBinding.bind(includedPanel);

      id = IntKeysD.image_row;
      View includedActions = ViewBindings.findChildViewById(rootView, id);
      if (includedActions == null) {
        break missingId;
      }
      ImageRowBinding includedActionsBinding = ImageRowBinding.bind(includedActions);

      // The button is found under IntKeysD.header_button, not the sticky_button id that
      // FormLayoutBinding uses.
      id = IntKeysD.header_button;
      MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyButton == null) {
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

      id = IntKeysD.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The title field is read from IntKeysD.text_heading, the same id FormLayoutBinding maps to
      // textFifth.
      id = IntKeysD.text_heading;
      RobotoTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new ImageHeaderBinding((FrameLayout) rootView, imageFirst, imageSecond,
          constraintContent, includedPanelBinding, includedActionsBinding, stickyButton,
          scrollView, errorStatus, textView, textTitle);
    }
    // id still holds the lookup that failed, and getResourceName converts it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
