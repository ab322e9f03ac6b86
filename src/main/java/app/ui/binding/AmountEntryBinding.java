/*
 * Turns the amount-entry layout into a holder of typed, final view references. inflate builds the
 * layout from LayoutIds.amount_entry and hands the root to bind. bind looks up eight child views
 * by ID and builds the holder only when every one is found. Fields are set once in the private
 * constructor, so a binding keeps the views present at bind time and does not follow later changes
 * to the tree. The root stays private and is exposed through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;
import au.com.valrevan.widget.amount.ResizableAmountEditText;

public final class AmountEntryBinding {
	public final ResizableAmountEditText amountInput;

	public final ResizableAmountEditText secondAmountInput;

	public final ColorFilterImageView firstIcon;

	public final ColorFilterImageView secondIcon;

	public final LinearLayout buttonRow;

	public final RobotoTextView labelOne;

	public final RobotoTextView labelTwo;

	public final RobotoTextView labelThree;

	/**
	 * Root of the bound tree. bind casts it to LinearLayout only after every lookup succeeds, so a
	 * missing child is reported before a wrong root type.
	 */
	private final LinearLayout rootView;

	private AmountEntryBinding(LinearLayout rootView, ResizableAmountEditText amountInput,
			ResizableAmountEditText secondAmountInput, ColorFilterImageView firstIcon,
			ColorFilterImageView secondIcon, LinearLayout buttonRow,
			RobotoTextView labelOne, RobotoTextView labelTwo, RobotoTextView labelThree) {
		this.rootView = rootView;
		this.amountInput = amountInput;
		this.secondAmountInput = secondAmountInput;
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.buttonRow = buttonRow;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
	}

	public LinearLayout getRootView() {
		return this.rootView;
	}

	/**
	 * Passes a null parent with no attaching, so the inflated root gets no layout parameters from
	 * a parent.
	 */
	public static AmountEntryBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static AmountEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Passing parent with attachToRoot false lets the inflater build layout parameters from
		// parent while leaving attachment to the next step. attachToParent true with a null parent
		// fails at addView with NullPointerException.
		View root = inflater.inflate(LayoutIds.amount_entry, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Looks up each required child in a fixed order, keeping the current ID in id. The first null
	 * result breaks out of the labeled block with id still naming that view, so the exception
	 * reports the first missing one. For example, if amount_input is found but second_amount_input
	 * is not, id holds ViewIds.second_amount_input when control reaches the throw.
	 */
	public static AmountEntryBinding bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.amount_input;
			ResizableAmountEditText amountInput = ViewFinder.findChildView(rootView, id);
			if (amountInput == null) {
				break missingId;
			}

			id = ViewIds.second_amount_input;
			ResizableAmountEditText secondAmountInput = ViewFinder.findChildView(rootView, id);
			if (secondAmountInput == null) {
				break missingId;
			}

			id = ViewIds.first_icon;
			ColorFilterImageView firstIcon = ViewFinder.findChildView(rootView, id);
			if (firstIcon == null) {
				break missingId;
			}

			id = ViewIds.second_icon;
			ColorFilterImageView secondIcon = ViewFinder.findChildView(rootView, id);
			if (secondIcon == null) {
				break missingId;
			}

			id = ViewIds.button_row;
			LinearLayout buttonRow = ViewFinder.findChildView(rootView, id);
			if (buttonRow == null) {
				break missingId;
			}

			id = ViewIds.label_one;
			RobotoTextView labelOne = ViewFinder.findChildView(rootView, id);
			if (labelOne == null) {
				break missingId;
			}

			id = ViewIds.label_two;
			RobotoTextView labelTwo = ViewFinder.findChildView(rootView, id);
			if (labelTwo == null) {
				break missingId;
			}

			id = ViewIds.label_three;
			RobotoTextView labelThree = ViewFinder.findChildView(rootView, id);
			if (labelThree == null) {
				break missingId;
			}

			return new AmountEntryBinding((LinearLayout) rootView, amountInput, secondAmountInput, firstIcon,
					secondIcon, buttonRow, labelOne, labelTwo, labelThree);
		}
		// Reached only through a break. getResourceName turns the numeric id into its resource
		// name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
