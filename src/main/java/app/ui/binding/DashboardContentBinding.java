package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.dashboard.view.BalloonRenderView;
import au.com.valrevan.dashboard.view.PaymentSelectionShortcutImpl;
import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.BezelImageView;
import au.com.valrevan.widget.CustomAppBarLayout;
import au.com.valrevan.widget.DashboardBehaviorImageView;
import au.com.valrevan.widget.DrawShadowFrameLayout;
import au.com.valrevan.widget.FadeInView;
import au.com.valrevan.widget.LoginSeekBar;
import au.com.valrevan.widget.PullToRefreshContainer;
import au.com.valrevan.widget.PullableCircularProgressBar;
import au.com.valrevan.widget.RecycleViewDelegateFrameLayout;
import au.com.valrevan.widget.ScaleDownRelativeLayout;
import au.com.valrevan.widget.amount.AutoResizeRobotoTextView;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for LayoutIds.dashboardContent. The DrawShadowFrameLayout root is also exposed as
 * shadowLayout, and the twenty other child views are all required, so a layout variant lacking any
 * one of them cannot be bound.
 */
public final class DashboardContentBinding {
  @NonNull
  private final DrawShadowFrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final CustomAppBarLayout appBarLayout;

  @NonNull
  public final BalloonRenderView balloonView;

  @NonNull
  public final FadeInView fadeInView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final DashboardBehaviorImageView behaviorImage;

  @NonNull
  public final BezelImageView bezelImage;

  @NonNull
  public final PaymentSelectionShortcutImpl paymentShortcut;

  @NonNull
  public final DrawShadowFrameLayout shadowLayout;

  @NonNull
  public final PullToRefreshContainer pullToRefresh;

  @NonNull
  public final PullableCircularProgressBar progressBar;

  @NonNull
  public final RecycleViewDelegateFrameLayout recycleDelegate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScaleDownRelativeLayout scaleLayout;

  @NonNull
  public final LoginSeekBar seekBar;

  @NonNull
  public final AutoResizeRobotoTextView amountText;

  @NonNull
  public final RobotoTextView robotoText;

  private DashboardContentBinding(@NonNull DrawShadowFrameLayout rootView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout contentFrame,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout infoLayout, @NonNull CustomAppBarLayout appBarLayout,
      @NonNull BalloonRenderView balloonView, @NonNull FadeInView fadeInView,
      @NonNull AppCompatImageView imageView, @NonNull DashboardBehaviorImageView behaviorImage,
      @NonNull BezelImageView bezelImage, @NonNull PaymentSelectionShortcutImpl paymentShortcut,
      @NonNull DrawShadowFrameLayout shadowLayout, @NonNull PullToRefreshContainer pullToRefresh,
      @NonNull PullableCircularProgressBar progressBar,
      @NonNull RecycleViewDelegateFrameLayout recycleDelegate, @NonNull RecyclerView recyclerView,
      @NonNull ScaleDownRelativeLayout scaleLayout, @NonNull LoginSeekBar seekBar,
      @NonNull AutoResizeRobotoTextView amountText, @NonNull RobotoTextView robotoText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
    this.loadingAnimation = loadingAnimation;
    this.constraintLayout = constraintLayout;
    this.infoLayout = infoLayout;
    this.appBarLayout = appBarLayout;
    this.balloonView = balloonView;
    this.fadeInView = fadeInView;
    this.imageView = imageView;
    this.behaviorImage = behaviorImage;
    this.bezelImage = bezelImage;
    this.paymentShortcut = paymentShortcut;
    this.shadowLayout = shadowLayout;
    this.pullToRefresh = pullToRefresh;
    this.progressBar = progressBar;
    this.recycleDelegate = recycleDelegate;
    this.recyclerView = recyclerView;
    this.scaleLayout = scaleLayout;
    this.seekBar = seekBar;
    this.amountText = amountText;
    this.robotoText = robotoText;
  }

  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view afterwards means the returned root is always the
    // inflated layout. attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dashboardContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    // Lookups run in field order, and the first absent id ends the search. A second missing view
    // is therefore reported only after the first is restored.
    missingId: {
      id = ViewIds.toolbar;
      // findChildViewById is generic, so a view of the wrong class under an id fails with
      // ClassCastException at the assignment, not with the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      CustomAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.balloonView;
      BalloonRenderView balloonView = ViewBindings.findChildViewById(rootView, id);
      if (balloonView == null) {
        break missingId;
      }

      id = ViewIds.fadeInView;
      FadeInView fadeInView = ViewBindings.findChildViewById(rootView, id);
      if (fadeInView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This lookup uses ViewIds.behaviorImage, while DashboardBinding3 fills a field of the same
      // name from ViewIds.behaviorImageView.
      id = ViewIds.behaviorImage;
      DashboardBehaviorImageView behaviorImage = ViewBindings.findChildViewById(rootView, id);
      if (behaviorImage == null) {
        break missingId;
      }

      id = ViewIds.bezelImage;
      BezelImageView bezelImage = ViewBindings.findChildViewById(rootView, id);
      if (bezelImage == null) {
        break missingId;
      }

      id = ViewIds.paymentShortcut;
      PaymentSelectionShortcutImpl paymentShortcut = ViewBindings.findChildViewById(rootView, id);
      if (paymentShortcut == null) {
        break missingId;
      }

      // The root doubles as shadowLayout. Because this cast sits between lookups, a root of
      // another type throws ClassCastException before the remaining children are checked, so
      // moving it changes which error appears first.
      DrawShadowFrameLayout shadowLayout = (DrawShadowFrameLayout) rootView;

      id = ViewIds.pullToRefresh;
      PullToRefreshContainer pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      PullableCircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recycleDelegate;
      RecycleViewDelegateFrameLayout recycleDelegate = ViewBindings.findChildViewById(rootView, id);
      if (recycleDelegate == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.scaleLayout;
      ScaleDownRelativeLayout scaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scaleLayout == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      LoginSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.amountText;
      AutoResizeRobotoTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.robotoText;
      RobotoTextView robotoText = ViewBindings.findChildViewById(rootView, id);
      if (robotoText == null) {
        break missingId;
      }

      // rootView and shadowLayout receive the same object. Any cast on the root must stay
      // consistent with the field's declared type.
      return new DashboardContentBinding((DrawShadowFrameLayout) rootView, toolbar, contentFrame,
          loadingAnimation, constraintLayout, infoLayout, appBarLayout, balloonView, fadeInView,
          imageView, behaviorImage, bezelImage, paymentShortcut, shadowLayout, pullToRefresh,
          progressBar, recycleDelegate, recyclerView, scaleLayout, seekBar, amountText, robotoText);
    }
    // Reached only through a break, so id is always the resource that was not found, never an
    // earlier successful one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
