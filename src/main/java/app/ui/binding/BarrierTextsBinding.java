/*
 * Binds a ConstraintLayout-rooted view to typed references for a barrier, a divider, an icon and
 * three text views. bind looks up each child by ID in a fixed order and builds the holder only
 * when all six are found; otherwise it throws NullPointerException naming the first missing ID. No
 * inflate method is offered, so callers pass a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class BarrierTextsBinding {
	public final Barrier barrier;

	public final View dividerView;

	public final ImageView iconView;

	public final RobotoTextView primaryText;

	public final RobotoTextView secondaryText;

	public final RobotoTextView tertiaryText;

	/**
	 * Private with no accessor here; it holds the same object that was passed to bind, cast to
	 * ConstraintLayout.
	 */
	private final ConstraintLayout rootView;

	private BarrierTextsBinding(ConstraintLayout rootView, Barrier barrier,
			View dividerView, ImageView iconView, RobotoTextView primaryText,
			RobotoTextView secondaryText, RobotoTextView tertiaryText) {
		this.rootView = rootView;
		this.barrier = barrier;
		this.dividerView = dividerView;
		this.iconView = iconView;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.tertiaryText = tertiaryText;
	}

	/**
	 * The labeled block exits on the first null lookup, leaving id at that view's ID for the
	 * message below. The cast to ConstraintLayout comes only after all six lookups succeed, so a
	 * missing view is reported before a wrong root type.
	 */
	public static BarrierTextsBinding bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.barrier;
			Barrier barrier = ViewFinder.findChildView(rootView, id);
			if (barrier == null) {
				break missingId;
			}

			id = ViewIds.divider;
			View dividerView = ViewFinder.findChildView(rootView, id);
			if (dividerView == null) {
				break missingId;
			}

			id = ViewIds.icon;
			ImageView iconView = ViewFinder.findChildView(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = ViewIds.primary_text;
			RobotoTextView primaryText = ViewFinder.findChildView(rootView, id);
			if (primaryText == null) {
				break missingId;
			}

			id = ViewIds.secondary_text;
			RobotoTextView secondaryText = ViewFinder.findChildView(rootView, id);
			if (secondaryText == null) {
				break missingId;
			}

			id = ViewIds.tertiary_text;
			RobotoTextView tertiaryText = ViewFinder.findChildView(rootView, id);
			if (tertiaryText == null) {
				break missingId;
			}

			return new BarrierTextsBinding((ConstraintLayout) rootView, barrier, dividerView, iconView, primaryText,
					secondaryText, tertiaryText);
		}
		// The order of lookups decides which ID is named when several views are absent: with both
		// divider and icon missing, only divider is reported.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
