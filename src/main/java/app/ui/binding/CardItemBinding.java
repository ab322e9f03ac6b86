/*
 * Binds a card item layout whose root is a CardView. It looks up the title text, icon and content
 * layout children and holds them in public fields. bind is the only way to get an instance,
 * because the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

public final class CardItemBinding {
	private final CardView root;

	public final CardView cardView;

	public final RobotoTextView titleText;

	public final ImageView iconImage;

	public final ConstraintLayout contentLayout;

	private CardItemBinding(@NonNull CardView root, @NonNull CardView cardView,
			@NonNull RobotoTextView titleText, @NonNull ImageView iconImage,
			@NonNull ConstraintLayout contentLayout) {
		this.root = root;
		this.cardView = cardView;
		this.titleText = titleText;
		this.iconImage = iconImage;
		this.contentLayout = contentLayout;
	}

	public static CardItemBinding bind(@NonNull View rootView) {
		// The root itself serves as both root and cardView, and the cast runs before any lookup,
		// so a top view that is not a CardView fails at once with ClassCastException.
		CardView cardView = (CardView) rootView;
		int id = ViewIds.cardItemTitleText;
		RobotoTextView titleText = ViewFinder.findChildViewById(rootView, id);
		if(titleText != null) {
			id = ViewIds.cardItemIconImage;
			ImageView iconImage = ViewFinder.findChildViewById(rootView, id);
			if(iconImage != null) {
				id = ViewIds.cardItemContentLayout;
				ConstraintLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
				if(contentLayout != null) {
					return new CardItemBinding(cardView, cardView, titleText, iconImage, contentLayout);
				}
			}
		}
		// id still holds the last ID tried, so the message names the first missing child; for
		// example, a found title but an absent icon reports cardItemIconImage.
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
