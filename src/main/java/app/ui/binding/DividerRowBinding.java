/*
 * Inflates or binds a row layout with a LinearLayout root holding a progress view and two text
 * views. inflate always inflates without attaching, adds the root to parent itself when asked, and
 * hands the view to bind, which checks the three children in order and throws on the first missing
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import views.ViewFinder;

public final class DividerRowBinding
{
    private final LinearLayout rootView;

    public final View progressBar;

    public final RobotoTextView txtAmountSpent;

    public final RobotoTextView txtMerchantName;

    private DividerRowBinding(@NonNull LinearLayout rootView, @NonNull View progressBar,
        @NonNull RobotoTextView txtAmountSpent, @NonNull RobotoTextView txtMerchantName)
    {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.txtAmountSpent = txtAmountSpent;
        this.txtMerchantName = txtMerchantName;
    }

    @NonNull
    public static DividerRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Passing parent lets the inflater build layout params suited to it, while false defers
        // attachment; if attachToParent is true and parent is null, parent.addView throws
        // NullPointerException.
        View root = inflater.inflate(LayoutIds.dividerRow, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerRowBinding bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            // progressBar is looked up under ViewIds.progressBar and held as a plain View, so no
            // cast is applied to it here.
            id = ViewIds.progressBar;
            View progressBar = ViewFinder.find(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // txtAmountSpent comes from ViewIds.rowTitleText and txtMerchantName from
            // ViewIds.rowSubtitleText, so the field names do not follow the IDs.
            id = ViewIds.rowTitleText;
            RobotoTextView txtAmountSpent = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtAmountSpent == null) {
                break missingId;
            }

            id = ViewIds.rowSubtitleText;
            RobotoTextView txtMerchantName = (RobotoTextView) ViewFinder.find(rootView, id);
            if (txtMerchantName == null) {
                break missingId;
            }

            return new DividerRowBinding((LinearLayout) rootView, progressBar, txtAmountSpent,
                txtMerchantName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
