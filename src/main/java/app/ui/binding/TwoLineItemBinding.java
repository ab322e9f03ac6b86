/*
 * Binds a row rooted at a LinearLayout to two text views, looked up in order as firstText then
 * secondText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

public final class TwoLineItemBinding {
	private final LinearLayout root;

	public final RobotoTextView firstText;

	public final RobotoTextView secondText;

	private TwoLineItemBinding(@NonNull LinearLayout root, @NonNull RobotoTextView firstText,
			@NonNull RobotoTextView secondText) {
		this.root = root;
		this.firstText = firstText;
		this.secondText = secondText;
	}

	/**
	 * Both lookups must succeed. Otherwise the exception names twoLineItemFirstText if the first
	 * view is absent, else twoLineItemSecondText, since id is updated before the second lookup.
	 */
	public static TwoLineItemBinding bind(@NonNull View rootView) {
		int id = ViewIds.twoLineItemFirstText;
		RobotoTextView firstText = ViewFinder.findChildViewById(rootView, id);
		if(firstText != null) {
			id = ViewIds.twoLineItemSecondText;
			RobotoTextView secondText = ViewFinder.findChildViewById(rootView, id);
			if(secondText != null) {
				// The root is cast last, only after both views are found.
				return new TwoLineItemBinding((LinearLayout) rootView, firstText, secondText);
			}
		}
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
