/*
 * Binds a full list screen to typed references for its app bar, toolbar, titles, fading views,
 * refresh layout, recycler view, frames and an empty-state stub. inflate builds
 * LayoutIds.list_screen_3 and passes the root to bind. bind looks up thirteen children by ID in a
 * fixed order and casts the root once between lookups. It builds the holder only when every view
 * is found, and otherwise throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.FadeInRobottoTextView;
import au.com.valrevan.widget.FadeOutFrameLayout;
import au.com.valrevan.widget.FadeOutView;
import au.com.valrevan.widget.FixCustomAppBarLayout;
import au.com.valrevan.widget.RecycleViewDelegateFrameLayout;
import au.com.valrevan.widget.SimpleToolBar;

public final class ListScreenBinding3 {
	public final FixCustomAppBarLayout appBar;

	public final View contentView;

	public final FadeOutFrameLayout fadeOutFrame;

	public final FadeInRobottoTextView fadeInText;

	public final FrameLayout frameLayout;

	/**
	 * Not a looked-up child: bind assigns the cast root here, so this field and rootView hold the
	 * same object.
	 */
	public final RecycleViewDelegateFrameLayout contentFrame;

	public final ImageView logoView;

	/**
	 * Holds the stub as it is found at bind time; bind treats a missing stub like any other
	 * missing view.
	 */
	public final ViewStub emptyStub;

	public final FadeOutView fadeOutView;

	public final RecyclerView recyclerView;

	public final SwipeRefreshLayout refreshLayout;

	public final SimpleToolBar toolBar;

	public final RobotoTextView titleText;

	public final RobotoTextView subtitleText;

	private final RecycleViewDelegateFrameLayout rootView;

	/**
	 * Takes its views in lookup order, which differs from field declaration order. Adding a view
	 * therefore means placing it at the matching argument position in both bind and this
	 * constructor.
	 */
	private ListScreenBinding3(RecycleViewDelegateFrameLayout rootView, FixCustomAppBarLayout appBar,
			View contentView, ImageView logoView, RecyclerView recyclerView,
			RecycleViewDelegateFrameLayout contentFrame, FadeOutFrameLayout fadeOutFrame,
			SwipeRefreshLayout refreshLayout, SimpleToolBar toolBar,
			RobotoTextView titleText, RobotoTextView subtitleText,
			FadeInRobottoTextView fadeInText, FadeOutView fadeOutView,
			FrameLayout frameLayout, ViewStub emptyStub) {
		this.rootView = rootView;
		this.appBar = appBar;
		this.contentView = contentView;
		this.logoView = logoView;
		this.recyclerView = recyclerView;
		this.contentFrame = contentFrame;
		this.fadeOutFrame = fadeOutFrame;
		this.refreshLayout = refreshLayout;
		this.toolBar = toolBar;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.fadeInText = fadeInText;
		this.fadeOutView = fadeOutView;
		this.frameLayout = frameLayout;
		this.emptyStub = emptyStub;
	}

	/**
	 * Returns the same object as contentFrame.
	 */
	public RecycleViewDelegateFrameLayout getRootView() {
		return this.rootView;
	}

	/**
	 * Passes a null parent with no attaching.
	 */
	public static ListScreenBinding3 inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ListScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent supplies layout parameters without attaching; attachToParent true requires a
		// non-null parent, or addView throws NullPointerException.
		View root = inflater.inflate(LayoutIds.list_screen_3, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Each lookup sets id before its null check, so a break reports the view that failed. For
	 * example, with recycler_view present but fade_out_frame missing, the message names
	 * fade_out_frame.
	 */
	public static ListScreenBinding3 bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.app_bar;
			FixCustomAppBarLayout appBar = ViewFinder.findChildView(rootView, id);
			if (appBar == null) {
				break missingId;
			}

			id = ViewIds.content_view;
			View contentView = ViewFinder.findChildView(rootView, id);
			if (contentView == null) {
				break missingId;
			}

			id = ViewIds.logo_view;
			ImageView logoView = ViewFinder.findChildView(rootView, id);
			if (logoView == null) {
				break missingId;
			}

			id = ViewIds.recycler_view;
			RecyclerView recyclerView = ViewFinder.findChildView(rootView, id);
			if (recyclerView == null) {
				break missingId;
			}

			// The root is cast here, after four lookups. Missing app_bar, content_view, logo_view
			// or recycler_view is reported first; a wrong root type fails before fade_out_frame is
			// checked.
			RecycleViewDelegateFrameLayout contentFrame = (RecycleViewDelegateFrameLayout) rootView;

			id = ViewIds.fade_out_frame;
			FadeOutFrameLayout fadeOutFrame = ViewFinder.findChildView(rootView, id);
			if (fadeOutFrame == null) {
				break missingId;
			}

			id = ViewIds.refresh_layout;
			SwipeRefreshLayout refreshLayout = ViewFinder.findChildView(rootView, id);
			if (refreshLayout == null) {
				break missingId;
			}

			id = ViewIds.tool_bar;
			SimpleToolBar toolBar = ViewFinder.findChildView(rootView, id);
			if (toolBar == null) {
				break missingId;
			}

			id = ViewIds.title_text;
			RobotoTextView titleText = ViewFinder.findChildView(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.subtitle_text;
			RobotoTextView subtitleText = ViewFinder.findChildView(rootView, id);
			if (subtitleText == null) {
				break missingId;
			}

			id = ViewIds.fade_in_text;
			FadeInRobottoTextView fadeInText = ViewFinder.findChildView(rootView, id);
			if (fadeInText == null) {
				break missingId;
			}

			id = ViewIds.fade_out_view;
			FadeOutView fadeOutView = ViewFinder.findChildView(rootView, id);
			if (fadeOutView == null) {
				break missingId;
			}

			id = ViewIds.list_frame;
			FrameLayout frameLayout = ViewFinder.findChildView(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			// Last lookup, so a missing empty_stub is reported only when all other views are
			// present.
			id = ViewIds.empty_stub;
			ViewStub emptyStub = ViewFinder.findChildView(rootView, id);
			if (emptyStub == null) {
				break missingId;
			}

			return new ListScreenBinding3((RecycleViewDelegateFrameLayout) rootView, appBar, contentView, logoView,
					recyclerView, contentFrame, fadeOutFrame, refreshLayout, toolBar, titleText, subtitleText,
					fadeInText, fadeOutView, frameLayout, emptyStub);
		}
		// Reached only through a break. getResourceName converts id into a readable resource name.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
