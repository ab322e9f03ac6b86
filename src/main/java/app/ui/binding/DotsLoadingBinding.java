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
 * Holds typed references to a loading view with animated dots. container is the RelativeLayout
 * root itself, so container and rootView are the same object.
 */
public final class DotsLoadingBinding {
	public final ColorFilterImageView iconView;

	public final RelativeLayout container;

	public final FrameLayout frameLayout;

	public final RobotoTextView messageText;

	public final DotsTextView loadingDots;

	private final RelativeLayout rootView;

	private DotsLoadingBinding(RelativeLayout rootView, ColorFilterImageView iconView,
			RelativeLayout container, FrameLayout frameLayout,
			RobotoTextView messageText, DotsTextView loadingDots) {
		this.rootView = rootView;
		this.iconView = iconView;
		this.container = container;
		this.frameLayout = frameLayout;
		this.messageText = messageText;
		this.loadingDots = loadingDots;
	}

	public static DotsLoadingBinding bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.icon;
			ColorFilterImageView iconView = ViewFinder.findChildView(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			// This cast comes after the icon lookup, so a missing icon is reported before a wrong
			// root type. Once the icon is found, a non-RelativeLayout root throws
			// ClassCastException here.
			RelativeLayout container = (RelativeLayout) rootView;

			id = ViewIds.loading_frame;
			FrameLayout frameLayout = ViewFinder.findChildView(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			id = ViewIds.loading_text;
			RobotoTextView messageText = ViewFinder.findChildView(rootView, id);
			if (messageText == null) {
				break missingId;
			}

			id = ViewIds.loading_dots;
			DotsTextView loadingDots = ViewFinder.findChildView(rootView, id);
			if (loadingDots == null) {
				break missingId;
			}

			return new DotsLoadingBinding((RelativeLayout) rootView, iconView, container, frameLayout, messageText,
					loadingDots);
		}
		// Reached only through a break, with id holding the first view that was not found.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
