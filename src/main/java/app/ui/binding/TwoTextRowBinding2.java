/*
 * Binds a row rooted at a LinearLayout to two RobotoTextViews, looked up as firstText then
 * secondText. bind builds the binding when both exist and otherwise throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class TwoTextRowBinding2 {
    private final LinearLayout rootView;

    public final RobotoTextView firstText;

    public final RobotoTextView secondText;

    private TwoTextRowBinding2(LinearLayout rootView, RobotoTextView firstText,
            RobotoTextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static TwoTextRowBinding2 bind(View rootView) {
        int id;
        id = ViewIds.firstText;
        RobotoTextView firstText = (RobotoTextView)ViewFinder.find(rootView, id);
        if (firstText != null) {
            id = ViewIds.secondText;
            RobotoTextView secondText = (RobotoTextView)ViewFinder.find(rootView, id);
            if (secondText != null) {
                return new TwoTextRowBinding2((LinearLayout) rootView, firstText, secondText);
            }
        }
        // If firstText is absent, secondText is never searched and the message names
        // ViewIds.firstText.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
