/*
 * Binds the views of the IntKeysE.lottie_status layout, whose root is a ConstraintLayout: an
 * animation view, an icon, a sticky button and a status text. bind checks the ids in order and
 * returns a binding whose rootView and constraintContent fields refer to the same object. A
 * missing id ends in a NullPointerException that names it.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import mqui.customview.MqStickyButton;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

public final class LottieStatusBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final MqStickyButton stickyButton;

  @NonNull
  public final TextView textView;

  /**
   * bind passes the same ConstraintLayout as both rootView and constraintContent.
   */
  private LottieStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout constraintContent,
      @NonNull AppCompatImageView imageIcon, @NonNull MqStickyButton stickyButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.constraintContent = constraintContent;
    this.imageIcon = imageIcon;
    this.stickyButton = stickyButton;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LottieStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout's own root; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(IntKeysE.lottie_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. Here the cast happens right after the lottie_view lookup
   * rather than at construction, so a root of another type fails with ClassCastException once that
   * first view has been found.
   */
  @NonNull
  public static LottieStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IntKeysD.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The root layout doubles as the content container.
      ConstraintLayout constraintContent = (ConstraintLayout) rootView;

      // No lookup is made for constraintContent, so the next three ids are the only remaining
      // checks; each resets id before it can break.
      id = IntKeysD.image_icon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The button is found under IntKeysD.status_button.
      id = IntKeysD.status_button;
      MqStickyButton stickyButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyButton == null) {
        break missingId;
      }

      id = IntKeysD.status_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LottieStatusBinding(constraintContent, lottieView,
          constraintContent, imageIcon, stickyButton, textView);
    }
    // Reached only through a break, with id naming the first of lottie_view, image_icon,
    // status_button or status_text that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
