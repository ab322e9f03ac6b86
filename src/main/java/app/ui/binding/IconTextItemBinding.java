/*
 * Binds a list row whose root is a LinearLayout to its icon and label; bind is the only way to get
 * an instance, since the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import viewbinding.ViewFinder;

public final class IconTextItemBinding {
	private final LinearLayout root;

	public final ColorFilterImageView icon;

	public final RobotoTextView label;

	private IconTextItemBinding(@NonNull LinearLayout root, @NonNull ColorFilterImageView icon,
			@NonNull RobotoTextView label) {
		this.root = root;
		this.icon = icon;
		this.label = label;
	}

	public static IconTextItemBinding bind(@NonNull View rootView) {
		int id = ViewIds.iconTextItemIcon;
		ColorFilterImageView icon = ViewFinder.findChildViewById(rootView, id);
		if(icon != null) {
			id = ViewIds.iconTextItemLabel;
			RobotoTextView label = ViewFinder.findChildViewById(rootView, id);
			if(label != null) {
				// The LinearLayout cast runs last, after both lookups, and fails with
				// ClassCastException for any other root type.
				return new IconTextItemBinding((LinearLayout) rootView, icon, label);
			}
		}
		// id names whichever lookup failed: iconTextItemIcon if the icon is absent, otherwise
		// iconTextItemLabel.
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
