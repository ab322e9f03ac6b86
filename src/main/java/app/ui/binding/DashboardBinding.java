/*
 * Binds the dashboard layout, whose root is a DrawShadowFrameLayout, to typed public fields for
 * its toolbar, animation views, app bar, shortcut, refresh container, recycler views and related
 * widgets. inflate and inflateAttached inflate LayoutIds.dashboard and hand the root to bind. bind
 * looks up each child in a fixed order and either returns a fully populated binding or throws on
 * the first missing view. Callers read the fields after binding, and getRoot returns the top view
 * for the caller to attach or display.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.dashboard.view.BalloonRenderView;
import au.com.valrevan.dashboard.view.PaymentSelectionShortcutImpl;
import au.com.valrevan.widget.CustomAppBarLayout;
import au.com.valrevan.widget.DashboardBehaviorImageView;
import au.com.valrevan.widget.DrawShadowFrameLayout;
import au.com.valrevan.widget.FadeInView;
import au.com.valrevan.widget.PullToRefreshContainer;
import au.com.valrevan.widget.RecycleViewDelegateFrameLayout;
import au.com.valrevan.widget.ScaleDownRelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import viewbinding.ViewFinder;

public final class DashboardBinding {
	/**
	 * Same object as shadowFrame; both come from casting the root view rather than from an ID
	 * lookup.
	 */
	private final DrawShadowFrameLayout root;

	public final Toolbar accountsActionbar;

	public final FrameLayout accountsActionbarLogo;

	public final LottieAnimationView anniversaryAnimationView;

	public final ConstraintLayout anniversaryAnimationViewContainer;

	public final LinearLayout appBarContainer;

	public final CustomAppBarLayout appbar;

	public final BalloonRenderView balloonAnimationView;

	public final FadeInView fadeInView;

	public final AppCompatImageView logoImage;

	public final DashboardBehaviorImageView behaviorImage;

	public final PaymentSelectionShortcutImpl paymentShortcut;

	public final DrawShadowFrameLayout shadowFrame;

	public final ComposeView profileImageComposeView;

	public final PullToRefreshContainer pullRefreshLayout;

	public final RecycleViewDelegateFrameLayout recyclerViewDelegate;

	public final RecyclerView recyclerViewSummary;

	public final ScaleDownRelativeLayout scaleDownLayout;

	/**
	 * Parameter names follow the ID constants used in bind rather than the field names; for
	 * example, contentFrame lands in accountsActionbarLogo and bottomBar in appBarContainer. Keep
	 * the argument order in step with the field list.
	 */
	private DashboardBinding(DrawShadowFrameLayout root, Toolbar toolbar, FrameLayout contentFrame,
			LottieAnimationView animationView, ConstraintLayout container, LinearLayout bottomBar,
			CustomAppBarLayout appBar, BalloonRenderView balloonView, FadeInView fadeInView,
			AppCompatImageView logoImage, DashboardBehaviorImageView behaviorImage,
			PaymentSelectionShortcutImpl paymentShortcut, DrawShadowFrameLayout shadowFrame,
			ComposeView composeView, PullToRefreshContainer refreshContainer,
			RecycleViewDelegateFrameLayout recycleDelegate, RecyclerView recyclerView,
			ScaleDownRelativeLayout scaleLayout) {
		this.root = root;
		this.accountsActionbar = toolbar;
		this.accountsActionbarLogo = contentFrame;
		this.anniversaryAnimationView = animationView;
		this.anniversaryAnimationViewContainer = container;
		this.appBarContainer = bottomBar;
		this.appbar = appBar;
		this.balloonAnimationView = balloonView;
		this.fadeInView = fadeInView;
		this.logoImage = logoImage;
		this.behaviorImage = behaviorImage;
		this.paymentShortcut = paymentShortcut;
		this.shadowFrame = shadowFrame;
		this.profileImageComposeView = composeView;
		this.pullRefreshLayout = refreshContainer;
		this.recyclerViewDelegate = recycleDelegate;
		this.recyclerViewSummary = recyclerView;
		this.scaleDownLayout = scaleLayout;
	}

	/**
	 * Each lookup runs only after the previous one succeeded, so later IDs are never searched once
	 * a view is missing, and the nesting grows with every required view.
	 */
	public static DashboardBinding bind(@NonNull View rootView) {
		// id is reassigned before every lookup so that, at the throw below, it names the view that
		// was not found.
		int id = ViewIds.dashboardToolbar;
		Toolbar toolbar = ViewFinder.findChildViewById(rootView, id);
		if(toolbar != null) {
			id = ViewIds.dashboardContentFrame;
			FrameLayout contentFrame = ViewFinder.findChildViewById(rootView, id);
			if(contentFrame != null) {
				id = ViewIds.dashboardAnimationView;
				LottieAnimationView animationView = ViewFinder.findChildViewById(rootView, id);
				if(animationView != null) {
					id = ViewIds.dashboardContainer;
					ConstraintLayout container = ViewFinder.findChildViewById(rootView, id);
					if(container != null) {
						id = ViewIds.dashboardBottomBar;
						LinearLayout bottomBar = ViewFinder.findChildViewById(rootView, id);
						if(bottomBar != null) {
							id = ViewIds.dashboardAppBar;
							CustomAppBarLayout appBar = ViewFinder.findChildViewById(rootView, id);
							if(appBar != null) {
								id = ViewIds.dashboardBalloonView;
								BalloonRenderView balloonView = ViewFinder.findChildViewById(rootView, id);
								if(balloonView != null) {
									id = ViewIds.dashboardFadeInView;
									FadeInView fadeInView = ViewFinder.findChildViewById(rootView, id);
									if(fadeInView != null) {
										id = ViewIds.dashboardLogoImage;
										AppCompatImageView logoImage = ViewFinder.findChildViewById(rootView, id);
										if(logoImage != null) {
											id = ViewIds.dashboardBehaviorImage;
											DashboardBehaviorImageView behaviorImage = ViewFinder.findChildViewById(rootView, id);
											if(behaviorImage != null) {
												id = ViewIds.dashboardPaymentShortcut;
												PaymentSelectionShortcutImpl paymentShortcut = ViewFinder.findChildViewById(rootView, id);
												if(paymentShortcut != null) {
													// The cast needs no lookup and sits mid-chain; if
													// the root is another type it throws
													// ClassCastException instead of the
													// NullPointerException below.
													DrawShadowFrameLayout shadowFrame = (DrawShadowFrameLayout) rootView;
													id = ViewIds.dashboardComposeView;
													ComposeView composeView = ViewFinder.findChildViewById(rootView, id);
													if(composeView != null) {
														id = ViewIds.dashboardRefreshContainer;
														PullToRefreshContainer refreshContainer = ViewFinder.findChildViewById(rootView, id);
														if(refreshContainer != null) {
															id = ViewIds.dashboardRecycleDelegate;
															RecycleViewDelegateFrameLayout recycleDelegate = ViewFinder.findChildViewById(rootView, id);
															if(recycleDelegate != null) {
																id = ViewIds.dashboardRecyclerView;
																RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
																if(recyclerView != null) {
																	id = ViewIds.dashboardScaleLayout;
																	ScaleDownRelativeLayout scaleLayout = ViewFinder.findChildViewById(rootView, id);
																	if(scaleLayout != null) {
																		// rootView is passed twice, once as root and once as
																		// shadowFrame.
																		return new DashboardBinding(shadowFrame, toolbar, contentFrame, animationView, container, bottomBar, appBar, balloonView, fadeInView, logoImage, behaviorImage, paymentShortcut, shadowFrame, composeView, refreshContainer, recycleDelegate, recyclerView, scaleLayout);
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
		// Reached only after some lookup returned null; for example, with every view present
		// except the compose view, id equals ViewIds.dashboardComposeView and its resource name
		// goes into the message.
		String resourceName = rootView.getResources().getResourceName(id);
		// A missing view surfaces as an exception rather than a null field, so every public field
		// of a returned binding is non-null.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@NonNull
	public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as inflateAttached with no parent, so the root gets no parent-generated layout
		// params and stays detached.
		return inflateAttached(inflater, null, false);
	}

	@NonNull
	public static DashboardBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Always inflates unattached, but when a parent is given the inflater uses it to create
		// the root's layout params; attachment, if requested, is done by addView below.
		View root = inflater.inflate(LayoutIds.dashboard, parent, false);
		// attachToParent set to true requires a non-null parent, since addView is called on it
		// directly.
		if(attachToParent) {
			parent.addView(root);
		}
		// Binding happens after any attach, so a missing view throws with the root already added
		// to the parent.
		return bind(root);
	}

	@NonNull
	public DrawShadowFrameLayout getRoot() { return root; }
}
