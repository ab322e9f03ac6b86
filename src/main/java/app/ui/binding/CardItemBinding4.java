/*
 * Binds a card row rooted at a ConstraintLayout to typed references for a card, three text views,
 * an icon and a divider. bind casts the root first, then looks up each child by ID in order. It
 * builds the holder only when all are found; otherwise it throws NullPointerException naming the
 * first missing ID. contentLayout and rootView end up as the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

public final class CardItemBinding4 {
	/**
	 * Not a looked-up child: bind assigns the cast root here, so this and rootView are the same
	 * object.
	 */
	public final ConstraintLayout contentLayout;

	public final CardView cardView;

	public final TextView titleText;

	public final TextView detailText;

	public final TextView amountText;

	public final ImageView iconView;

	public final View viewDivider;

	private final ConstraintLayout rootView;

	private CardItemBinding4(ConstraintLayout rootView, ConstraintLayout contentLayout,
			CardView cardView, TextView titleText, TextView detailText,
			TextView amountText, ImageView iconView, View viewDivider) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.cardView = cardView;
		this.titleText = titleText;
		this.detailText = detailText;
		this.amountText = amountText;
		this.iconView = iconView;
		this.viewDivider = viewDivider;
	}

	public static CardItemBinding4 bind(View rootView) {
		int id;
		missingId: {
			// Cast before any lookup, so a root that is not a ConstraintLayout fails with
			// ClassCastException before any missing-ID check can run.
			ConstraintLayout contentLayout = (ConstraintLayout) rootView;

			id = ViewIds.card_view;
			CardView cardView = ViewFinder.findChildView(rootView, id);
			if (cardView == null) {
				break missingId;
			}

			id = ViewIds.title_label;
			TextView titleText = ViewFinder.findChildView(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.detail_label;
			TextView detailText = ViewFinder.findChildView(rootView, id);
			if (detailText == null) {
				break missingId;
			}

			id = ViewIds.amount_label;
			TextView amountText = ViewFinder.findChildView(rootView, id);
			if (amountText == null) {
				break missingId;
			}

			// card_icon is looked up after the three labels, so it is reported only when all three
			// labels are present.
			id = ViewIds.card_icon;
			ImageView iconView = ViewFinder.findChildView(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = ViewIds.item_divider;
			View viewDivider = ViewFinder.findChildView(rootView, id);
			if (viewDivider == null) {
				break missingId;
			}

			return new CardItemBinding4((ConstraintLayout) rootView, contentLayout, cardView, titleText, detailText,
					amountText, iconView, viewDivider);
		}
		// id still holds the ID set just before the failing lookup, so the message names exactly
		// that view.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
