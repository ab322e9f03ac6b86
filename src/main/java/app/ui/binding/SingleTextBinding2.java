/*
 * Binds a ConstraintLayout-rooted view that holds a single message text view, found by ID, and
 * throws NullPointerException naming that ID if it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;
import app.views.ViewFinder;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class SingleTextBinding2 {
	public final RobotoTextView messageText;

	private final ConstraintLayout rootView;

	private SingleTextBinding2(ConstraintLayout rootView, RobotoTextView messageText) {
		this.rootView = rootView;
		this.messageText = messageText;
	}

	/**
	 * With one lookup, no labeled block is needed; the check and throw are inline. The cast comes
	 * afterwards, so a missing message_text is reported before a wrong root type.
	 */
	public static SingleTextBinding2 bind(View rootView) {
		int id = ViewIds.message_text;
		RobotoTextView messageText = ViewFinder.findChildView(rootView, id);
		if (messageText == null) {
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		return new SingleTextBinding2((ConstraintLayout) rootView, messageText);
	}
}
