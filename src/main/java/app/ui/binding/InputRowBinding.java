/*
 * Inflates or binds a text-input row: inflate builds LayoutIds.input_row_text and passes the root
 * to bind. bind finds an edit field and three text views by ID, in order, and builds the holder
 * only when all four are present. getRoot exposes the root. Only the three-argument inflate
 * exists, so callers always state the parent and whether to attach.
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
import au.com.valrevan.widget.RobotoEditText;

public final class InputRowBinding {
	public final RobotoEditText edtName;

	public final RobotoTextView firstText;

	public final RobotoTextView txtSave;

	public final RobotoTextView txtError;

	private final LinearLayout rootView;

	private InputRowBinding(LinearLayout rootView, RobotoEditText edtName,
			RobotoTextView firstText, RobotoTextView txtSave,
			RobotoTextView txtError) {
		this.rootView = rootView;
		this.edtName = edtName;
		this.firstText = firstText;
		this.txtSave = txtSave;
		this.txtError = txtError;
	}

	public LinearLayout getRoot() {
		return this.rootView;
	}

	public static InputRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Inflating with attachToRoot false and then calling addView gives the root the parent's
		// layout parameters. attachToParent true with a null parent fails at addView.
		View root = inflater.inflate(LayoutIds.input_row_text, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * The first null lookup breaks out with id still set to that view's ID, and only that ID is
	 * reported even when several views are absent.
	 */
	public static InputRowBinding bind(View rootView) {
		int id;
		missingId: {
			id = ViewIds.input_text;
			RobotoEditText edtName = ViewFinder.findChildView(rootView, id);
			if (edtName == null) {
				break missingId;
			}

			id = ViewIds.input_first_text;
			RobotoTextView firstText = ViewFinder.findChildView(rootView, id);
			if (firstText == null) {
				break missingId;
			}

			id = ViewIds.input_second_text;
			RobotoTextView txtSave = ViewFinder.findChildView(rootView, id);
			if (txtSave == null) {
				break missingId;
			}

			id = ViewIds.input_third_text;
			RobotoTextView txtError = ViewFinder.findChildView(rootView, id);
			if (txtError == null) {
				break missingId;
			}

			// The root is cast to LinearLayout after all four lookups, so a root of another type
			// fails here with ClassCastException.
			return new InputRowBinding((LinearLayout) rootView, edtName, firstText, txtSave, txtError);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
