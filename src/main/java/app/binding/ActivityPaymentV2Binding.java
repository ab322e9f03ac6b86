/*
 * Holds typed references to the payment screen's root frame and its two children, found by id once
 * when inflate builds the binding; only inflate creates an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.valrevan.R;

/**
 * View binding for the activity_payment_v2 layout: the wallpaper behind the payment steps and the
 * frame that holds the current step.
 */
public final class ActivityPaymentV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityPaymentV2Binding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller must
    // attach getRoot() itself.
    View root = inflater.inflate(R.layout.activity_payment_v2, null, false);
    // The casts assume the two ids name an ImageView and a FrameLayout; another view type there
    // throws ClassCastException.
    return new ActivityPaymentV2Binding((FrameLayout) root,
        (ImageView) root.findViewById(R.id.background_image),
        (FrameLayout) root.findViewById(R.id.content_frame));
  }
}
