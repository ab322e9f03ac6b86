/*
 * Turns a RelativeLayout-rooted loading view into typed references for a tick icon, a frame, a
 * text view and an animated dots view. bind interleaves ID lookups with a cast of the root and
 * builds the holder only when every lookup succeeds. A failed lookup throws NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import pl.tajchert.sample.DotsTextView;

/**
 * Holds typed references to a loading view with animated dots. layoutRoot is the RelativeLayout
 * root itself, so layoutRoot and rootView are the same object.
 */
public final class DotsLoadingBinding {
	public final ColorFilterImageView imgTick;

	public final RelativeLayout layoutRoot;

	public final FrameLayout frameLayout;

	public final RobotoTextView txtSubCategory;

	public final DotsTextView viewDots;

	private final RelativeLayout rootView;

	private DotsLoadingBinding(RelativeLayout rootView, ColorFilterImageView imgTick,
			RelativeLayout layoutRoot, FrameLayout frameLayout,
			RobotoTextView txtSubCategory, DotsTextView viewDots) {
		this.rootView = rootView;
		this.imgTick = imgTick;
		this.layoutRoot = layoutRoot;
		this.frameLayout = frameLayout;
		this.txtSubCategory = txtSubCategory;
		this.viewDots = viewDots;
	}

	public static DotsLoadingBinding bind(View rootView) {
		int id;
		missingId: {
			// imgTick is looked up under ViewIds.icon, the same ID that BarrierTextsBinding uses
			// for its ImageView.
			id = ViewIds.icon;
			ColorFilterImageView imgTick = ViewFinder.findChildView(rootView, id);
			if (imgTick == null) {
				break missingId;
			}

			// The cast sits between lookups. A missing icon is reported before a wrong root type,
			// and a wrong root type fails with ClassCastException before loading_frame is checked.
			RelativeLayout layoutRoot = (RelativeLayout) rootView;

			id = ViewIds.loading_frame;
			FrameLayout frameLayout = ViewFinder.findChildView(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			id = ViewIds.loading_text;
			RobotoTextView txtSubCategory = ViewFinder.findChildView(rootView, id);
			if (txtSubCategory == null) {
				break missingId;
			}

			id = ViewIds.loading_dots;
			DotsTextView viewDots = ViewFinder.findChildView(rootView, id);
			if (viewDots == null) {
				break missingId;
			}

			return new DotsLoadingBinding((RelativeLayout) rootView, imgTick, layoutRoot, frameLayout, txtSubCategory,
					viewDots);
		}
		// Reached only through a break, with id at the first missing view's ID.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
