/*
 * Binds a ConstraintLayout-rooted row to typed references for two text views, a payee button and a
 * divider. bind looks each child up by ID in order and builds the holder only when all four are
 * found. Otherwise it throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.widget.PayeeFloatingActionButton;

public final class PayeeFabBinding {
	public final TextView titleText;

	public final TextView detailText;

	public final PayeeFloatingActionButton payeeFab;

	public final View dividerView;

	private final ConstraintLayout rootView;

	private PayeeFabBinding(ConstraintLayout rootView, TextView titleText,
			TextView detailText, PayeeFloatingActionButton payeeFab,
			View dividerView) {
		this.rootView = rootView;
		this.titleText = titleText;
		this.detailText = detailText;
		this.payeeFab = payeeFab;
		this.dividerView = dividerView;
	}

	public static PayeeFabBinding bind(View rootView) {
		int id;
		missingId: {
			// titleText is looked up under ViewIds.detail_label and detailText under
			// ViewIds.amount_label. The same two IDs fill detailText and amountText in
			// CardItemBinding4.
			id = ViewIds.detail_label;
			TextView titleText = ViewFinder.findChildView(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.amount_label;
			TextView detailText = ViewFinder.findChildView(rootView, id);
			if (detailText == null) {
				break missingId;
			}

			id = ViewIds.payee_fab;
			PayeeFloatingActionButton payeeFab = ViewFinder.findChildView(rootView, id);
			if (payeeFab == null) {
				break missingId;
			}

			// item_divider is the same ID that CardItemBinding4 uses for its divider.
			id = ViewIds.item_divider;
			View dividerView = ViewFinder.findChildView(rootView, id);
			if (dividerView == null) {
				break missingId;
			}

			// The root is cast only after all lookups, so missing views are reported before a
			// wrong root type.
			return new PayeeFabBinding((ConstraintLayout) rootView, titleText, detailText, payeeFab, dividerView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
