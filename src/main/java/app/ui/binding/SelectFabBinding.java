/*
 * Binds a LinearLayout-rooted selector to typed references for a divider, a select button, a
 * container and three text views. bind looks up the six children by ID in order and builds the
 * holder only when all are present. Otherwise it throws NullPointerException naming the first
 * missing ID. Callers pass an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.SelectFabView;

public final class SelectFabBinding {
	public final View dividerView;

	public final SelectFabView selectFab;

	public final LinearLayout container;

	public final RobotoTextView firstText;

	public final RobotoTextView secondText;

	public final RobotoTextView thirdText;

	/**
	 * Private with no accessor here; it holds the root passed to bind, cast to LinearLayout.
	 */
	private final LinearLayout rootView;

	private SelectFabBinding(LinearLayout rootView, View dividerView,
			SelectFabView selectFab, LinearLayout container, RobotoTextView firstText,
			RobotoTextView secondText, RobotoTextView thirdText) {
		this.rootView = rootView;
		this.dividerView = dividerView;
		this.selectFab = selectFab;
		this.container = container;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
	}

	/**
	 * id tracks the lookup in progress, so a break leaves it at the first missing view. For
	 * example, with select_divider and select_fab found but select_container absent, the message
	 * names select_container.
	 */
	public static SelectFabBinding bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.select_divider;
			View dividerView = ViewFinder.findChildView(rootView, id);
			if (dividerView == null) {
				break missingId;
			}

			id = ViewIds.select_fab;
			SelectFabView selectFab = ViewFinder.findChildView(rootView, id);
			if (selectFab == null) {
				break missingId;
			}

			id = ViewIds.select_container;
			LinearLayout container = ViewFinder.findChildView(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = ViewIds.select_first_text;
			RobotoTextView firstText = ViewFinder.findChildView(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = ViewIds.select_second_text;
			RobotoTextView secondText = ViewFinder.findChildView(rootView, id);
			if (secondText == null) {
				break missingId;
			}

			id = ViewIds.select_third_text;
			RobotoTextView thirdText = ViewFinder.findChildView(rootView, id);
			if (thirdText == null) {
				break missingId;
			}

			// The cast to LinearLayout comes after all six lookups, so a wrong root type is
			// reported only when every child exists.
			return new SelectFabBinding((LinearLayout) rootView, dividerView, selectFab, container, firstText,
					secondText, thirdText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
