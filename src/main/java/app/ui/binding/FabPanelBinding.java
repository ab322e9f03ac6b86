/*
 * Binds a LinearLayout-rooted panel to typed references for an action button, an icon, left and
 * right sub-panels and a label. bind looks up the five children by ID in a fixed order and builds
 * the holder only when all are found. Otherwise it throws NullPointerException naming the first
 * missing ID. Callers pass an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterFab;

public final class FabPanelBinding {
	public final ColorFilterFab actionFab;

	public final ImageView iconView;

	public final LinearLayout leftPanel;

	public final LinearLayout rightPanel;

	public final RobotoTextView labelText;

	private final LinearLayout rootView;

	private FabPanelBinding(LinearLayout rootView, ColorFilterFab actionFab,
			ImageView iconView, LinearLayout leftPanel, LinearLayout rightPanel,
			RobotoTextView labelText) {
		this.rootView = rootView;
		this.actionFab = actionFab;
		this.iconView = iconView;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.labelText = labelText;
	}

	/**
	 * Each lookup updates id before the null check, so a break leaves id naming the view that was
	 * not found. For example, if only right_panel is absent, the message names right_panel.
	 */
	public static FabPanelBinding bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.action_fab;
			ColorFilterFab actionFab = ViewFinder.findChildView(rootView, id);
			if (actionFab == null) {
				break missingId;
			}

			id = ViewIds.panel_icon;
			ImageView iconView = ViewFinder.findChildView(rootView, id);
			if (iconView == null) {
				break missingId;
			}

			id = ViewIds.left_panel;
			LinearLayout leftPanel = ViewFinder.findChildView(rootView, id);
			if (leftPanel == null) {
				break missingId;
			}

			id = ViewIds.right_panel;
			LinearLayout rightPanel = ViewFinder.findChildView(rootView, id);
			if (rightPanel == null) {
				break missingId;
			}

			id = ViewIds.panel_label;
			RobotoTextView labelText = ViewFinder.findChildView(rootView, id);
			if (labelText == null) {
				break missingId;
			}

			// The root is cast to LinearLayout only here, after all lookups, so a missing child is
			// reported before a wrong root type.
			return new FabPanelBinding((LinearLayout) rootView, actionFab, iconView, leftPanel, rightPanel, labelText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
