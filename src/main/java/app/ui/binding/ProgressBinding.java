/*
 * Inflates or binds a progress widget rooted at a RelativeLayout. The widget has an icon, a
 * progress bar and a nested view that is bound through FooterBinding. inflate builds
 * LayoutIds.progress_widget and passes the root to bind. bind finds the icon and bar directly and
 * then delegates the nested view to FooterBinding.bind. getRoot exposes the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class ProgressBinding {
	public final ImageView imgAttachment;

	public final ProgressBar progressBar;

	/**
	 * A nested binding for a child subtree rather than a single view.
	 */
	public final FooterBinding overlayBinding;

	private final RelativeLayout rootView;

	private ProgressBinding(RelativeLayout rootView, ImageView iconView,
			ProgressBar progressBar, FooterBinding overlayBinding) {
		this.rootView = rootView;
		// The constructor's iconView argument is stored under the name imgAttachment.
		this.imgAttachment = iconView;
		this.progressBar = progressBar;
		this.overlayBinding = overlayBinding;
	}

	public RelativeLayout getRoot() {
		return this.rootView;
	}

	/**
	 * Passes a null parent with no attaching.
	 */
	public static ProgressBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Layout parameters come from parent when one is given; attachToParent true with a null
		// parent fails at addView.
		View root = inflater.inflate(LayoutIds.progress_widget, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ProgressBinding bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.progress_icon;
			ImageView iconView = ViewFinder.findChildView(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = ViewIds.progress_bar;
			ProgressBar progressBar = ViewFinder.findChildView(rootView, id);
			if (progressBar == null) {
				break missingId;
			}

			id = ViewIds.tool_bar;
			// The view found under ViewIds.tool_bar is the root that is handed to
			// FooterBinding.bind.
			View overlayBinding = ViewFinder.findChildView(rootView, id);
			if (overlayBinding == null) {
				break missingId;
			}
			// The null check above covers only the nested root; FooterBinding.bind handles that
			// view's own children before the outer holder is built.
			FooterBinding binding_overlayBinding = FooterBinding.bind(overlayBinding);

			return new ProgressBinding((RelativeLayout) rootView, iconView, progressBar, binding_overlayBinding);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
