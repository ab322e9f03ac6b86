/*
 * Gives typed access to the views of the dashboard content layout, whose root is a
 * DrawShadowFrameLayout, either by inflating LayoutIds.dashboardContent or by binding a view that
 * is already inflated. Both inflate overloads end in bind, which looks up each child by ID in a
 * fixed order, checks it for null before moving on, and builds the binding only once all are
 * present. Many fields are named unlike the IDs they are read from, so search the layout for the
 * ID in the failure message, not the field name. The root is held twice, as rootView and as
 * shadowLayout.
 */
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
 * Every public field is final and set once by the constructor; the binding keeps references to the
 * views and does not reset them.
 */
public final class DashboardContentBinding {
  @NonNull
  private final DrawShadowFrameLayout rootView;

  /**
   * Read from ViewIds.toolbar; check bind for the ID behind each field before renaming either one.
   */
  @NonNull
  public final Toolbar accountsActionbar;

  /**
   * Read from ViewIds.contentFrame despite its logo name; the view under that ID must be a
   * FrameLayout, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout accountsActionbarLogo;

  /**
   * Read from ViewIds.loadingAnimation.
   */
  @NonNull
  public final LottieAnimationView anniversaryAnimationView;

  /**
   * Read from ViewIds.constraintLayout; bind requires a ConstraintLayout there.
   */
  @NonNull
  public final ConstraintLayout anniversaryAnimationViewContainer;

  /**
   * Read from ViewIds.infoLayout.
   */
  @NonNull
  public final LinearLayout appBarContainer;

  @NonNull
  public final CustomAppBarLayout appbar;

  /**
   * Read from ViewIds.balloonView.
   */
  @NonNull
  public final BalloonRenderView balloonAnimationView;

  @NonNull
  public final FadeInView fadeInView;

  /**
   * Read from ViewIds.imageView, which must be an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView imageBackground;

  @NonNull
  public final DashboardBehaviorImageView imageBlurredBackground;

  /**
   * Read from ViewIds.bezelImage.
   */
  @NonNull
  public final BezelImageView imageProfile;

  @NonNull
  public final PaymentSelectionShortcutImpl paymentSelectionShortcut;

  /**
   * Not a child: bind stores the root here, so this is the same object as rootView and the one
   * getRoot returns.
   */
  @NonNull
  public final DrawShadowFrameLayout shadowLayout;

  @NonNull
  public final PullToRefreshContainer pullRefreshLayout;

  /**
   * Read from ViewIds.progressBar.
   */
  @NonNull
  public final PullableCircularProgressBar pullRefreshProgress;

  @NonNull
  public final RecycleViewDelegateFrameLayout recyclerViewDelegate;

  @NonNull
  public final RecyclerView recyclerViewSummary;

  /**
   * Read from ViewIds.scaleLayout.
   */
  @NonNull
  public final ScaleDownRelativeLayout scaleDownLayout;

  /**
   * Read from ViewIds.seekBar.
   */
  @NonNull
  public final LoginSeekBar seekBarLogin;

  /**
   * Read from ViewIds.amountText.
   */
  @NonNull
  public final AutoResizeRobotoTextView textAmount;

  /**
   * Read from ViewIds.robotoText.
   */
  @NonNull
  public final RobotoTextView textMessage;

  private DashboardContentBinding(@NonNull DrawShadowFrameLayout rootView,
      @NonNull Toolbar accountsActionbar, @NonNull FrameLayout accountsActionbarLogo,
      @NonNull LottieAnimationView anniversaryAnimationView, @NonNull ConstraintLayout anniversaryAnimationViewContainer,
      @NonNull LinearLayout appBarContainer, @NonNull CustomAppBarLayout appbar,
      @NonNull BalloonRenderView balloonAnimationView, @NonNull FadeInView fadeInView,
      @NonNull AppCompatImageView imageBackground, @NonNull DashboardBehaviorImageView imageBlurredBackground,
      @NonNull BezelImageView imageProfile, @NonNull PaymentSelectionShortcutImpl paymentSelectionShortcut,
      @NonNull DrawShadowFrameLayout shadowLayout, @NonNull PullToRefreshContainer pullRefreshLayout,
      @NonNull PullableCircularProgressBar pullRefreshProgress,
      @NonNull RecycleViewDelegateFrameLayout recyclerViewDelegate, @NonNull RecyclerView recyclerViewSummary,
      @NonNull ScaleDownRelativeLayout scaleDownLayout, @NonNull LoginSeekBar seekBarLogin,
      @NonNull AutoResizeRobotoTextView textAmount, @NonNull RobotoTextView textMessage) {
    // Private, so only bind creates instances, and it does so after every lookup has returned a
    // non-null view; rootView and shadowLayout receive the same object.
    this.rootView = rootView;
    this.accountsActionbar = accountsActionbar;
    this.accountsActionbarLogo = accountsActionbarLogo;
    this.anniversaryAnimationView = anniversaryAnimationView;
    this.anniversaryAnimationViewContainer = anniversaryAnimationViewContainer;
    this.appBarContainer = appBarContainer;
    this.appbar = appbar;
    this.balloonAnimationView = balloonAnimationView;
    this.fadeInView = fadeInView;
    this.imageBackground = imageBackground;
    this.imageBlurredBackground = imageBlurredBackground;
    this.imageProfile = imageProfile;
    this.paymentSelectionShortcut = paymentSelectionShortcut;
    this.shadowLayout = shadowLayout;
    this.pullRefreshLayout = pullRefreshLayout;
    this.pullRefreshProgress = pullRefreshProgress;
    this.recyclerViewDelegate = recyclerViewDelegate;
    this.recyclerViewSummary = recyclerViewSummary;
    this.scaleDownLayout = scaleDownLayout;
    this.seekBarLogin = seekBarLogin;
    this.textAmount = textAmount;
    this.textMessage = textMessage;
  }

  @NonNull
  public DrawShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the parent is passed only so the root gets
    // matching layout params, and addView attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.dashboardContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated DrawShadowFrameLayout root, and the children are searched for
   * beneath it. The lookups run in the order below, so a layout missing several views reports only
   * the earliest one; once that one is restored, the next call fails on the next missing ID.
   */
  @NonNull
  public static DashboardContentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      Toolbar accountsActionbar = ViewBindings.findChildViewById(rootView, id);
      if (accountsActionbar == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout accountsActionbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (accountsActionbarLogo == null) {
        break missingId;
      }

      id = ViewIds.loadingAnimation;
      LottieAnimationView anniversaryAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (anniversaryAnimationView == null) {
        break missingId;
      }

      id = ViewIds.constraintLayout;
      ConstraintLayout anniversaryAnimationViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (anniversaryAnimationViewContainer == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      LinearLayout appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      CustomAppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.balloonView;
      BalloonRenderView balloonAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (balloonAnimationView == null) {
        break missingId;
      }

      id = ViewIds.fadeInView;
      FadeInView fadeInView = ViewBindings.findChildViewById(rootView, id);
      if (fadeInView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      AppCompatImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      // This lookup uses ViewIds.behaviorImage, while DashboardBinding3 fills its behaviorImage
      // field from ViewIds.behaviorImageView.
      id = ViewIds.behaviorImage;
      DashboardBehaviorImageView imageBlurredBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBlurredBackground == null) {
        break missingId;
      }

      id = ViewIds.bezelImage;
      BezelImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = ViewIds.paymentShortcut;
      PaymentSelectionShortcutImpl paymentSelectionShortcut = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelectionShortcut == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, so a root that is not a DrawShadowFrameLayout
      // throws ClassCastException only after every lookup above has succeeded.
      DrawShadowFrameLayout shadowLayout = (DrawShadowFrameLayout) rootView;

      id = ViewIds.pullToRefresh;
      PullToRefreshContainer pullRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      PullableCircularProgressBar pullRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshProgress == null) {
        break missingId;
      }

      // ViewIds.recycleDelegate and ViewIds.recyclerView sit side by side; a view of the wrong
      // type under either one throws ClassCastException at its assignment instead of the
      // missing-view exception.
      id = ViewIds.recycleDelegate;
      RecycleViewDelegateFrameLayout recyclerViewDelegate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDelegate == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSummary == null) {
        break missingId;
      }

      id = ViewIds.scaleLayout;
      ScaleDownRelativeLayout scaleDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (scaleDownLayout == null) {
        break missingId;
      }

      id = ViewIds.seekBar;
      LoginSeekBar seekBarLogin = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLogin == null) {
        break missingId;
      }

      id = ViewIds.amountText;
      AutoResizeRobotoTextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, no exception path remains.
      id = ViewIds.robotoText;
      RobotoTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view; the root is cast again for rootView,
      // giving the same object as shadowLayout.
      return new DashboardContentBinding((DrawShadowFrameLayout) rootView, accountsActionbar, accountsActionbarLogo,
          anniversaryAnimationView, anniversaryAnimationViewContainer, appBarContainer, appbar, balloonAnimationView, fadeInView,
          imageBackground, imageBlurredBackground, imageProfile, paymentSelectionShortcut, shadowLayout, pullRefreshLayout,
          pullRefreshProgress, recyclerViewDelegate, recyclerViewSummary, scaleDownLayout, seekBarLogin, textAmount, textMessage);
    }
    // Reached only through a break, so id still holds the failed lookup's ID; getResourceName
    // renders it in package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
