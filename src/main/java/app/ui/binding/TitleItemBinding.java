/*
 * Binds a single-text row rooted at a LinearLayout, exposing its title text view and throwing if
 * that view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

public final class TitleItemBinding {
	private final LinearLayout root;

	public final RobotoTextView titleText;

	private TitleItemBinding(@NonNull LinearLayout root, @NonNull RobotoTextView titleText) {
		this.root = root;
		this.titleText = titleText;
	}

	public static TitleItemBinding bind(@NonNull View rootView) {
		int id = ViewIds.titleItemText;
		RobotoTextView titleText = ViewFinder.findChildViewById(rootView, id);
		if(titleText == null) {
			String resourceName = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		// The root cast comes after the lookup, so a missing title raises the NullPointerException
		// before any ClassCastException can occur.
		return new TitleItemBinding((LinearLayout) rootView, titleText);
	}
}
