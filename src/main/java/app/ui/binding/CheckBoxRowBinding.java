/*
 * Binds a LinearLayout row holding a RobotoCheckBox, an inner LinearLayout, three RobotoTextViews
 * and a divider. bind looks up each ID in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. inflate inflates the CHECK_BOX_ROW layout, optionally adds it to a
 * parent and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoCheckBox;
import au.com.valrevan.view.robotto.RobotoTextView;

import viewbinding.ViewFinder;

/**
 * A view binding for a linear layout with a check box and some text views.
 */
public final class CheckBoxRowBinding {
    private final LinearLayout rootView;

    public final RobotoCheckBox checkBox;

    public final LinearLayout layout;

    public final RobotoTextView textView1;

    public final RobotoTextView textView2;

    public final RobotoTextView textView3;

    /**
     * Kept as a plain View with no cast, so any view type under CHECK_BOX_ROW_DIVIDER is accepted.
     */
    public final View divider;

    private CheckBoxRowBinding(LinearLayout rootView, RobotoCheckBox checkBox, LinearLayout layout, RobotoTextView textView1, RobotoTextView textView2, RobotoTextView textView3, View divider) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.layout = layout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.divider = divider;
    }

    /**
     * The lookup order is the check box, the inner layout, textView1 to textView3 and then the
     * divider. Each typed lookup is cast before its null check, so a wrong widget type throws
     * ClassCastException instead.
     */
    public static CheckBoxRowBinding bind(View view) {
        int id = ViewIds.CHECK_BOX_ROW_CHECK_BOX;
        RobotoCheckBox checkBox = (RobotoCheckBox) ViewFinder.find(view, id);
        if (checkBox != null) {
            id = ViewIds.CHECK_BOX_ROW_LAYOUT;
            LinearLayout layout = (LinearLayout) ViewFinder.find(view, id);
            if (layout != null) {
                id = ViewIds.CHECK_BOX_ROW_TEXT1;
                RobotoTextView textView1 = (RobotoTextView) ViewFinder.find(view, id);
                if (textView1 != null) {
                    id = ViewIds.CHECK_BOX_ROW_TEXT2;
                    RobotoTextView textView2 = (RobotoTextView) ViewFinder.find(view, id);
                    if (textView2 != null) {
                        id = ViewIds.CHECK_BOX_ROW_TEXT3;
                        RobotoTextView textView3 = (RobotoTextView) ViewFinder.find(view, id);
                        if (textView3 != null) {
                            id = ViewIds.CHECK_BOX_ROW_DIVIDER;
                            View divider = ViewFinder.find(view, id);
                            if (divider != null) {
                                // All six lookups have succeeded here. The root is cast to
                                // LinearLayout last, so a root of another type fails only at this
                                // point.
                                return new CheckBoxRowBinding((LinearLayout) view, checkBox, layout, textView1, textView2, textView3, divider);
                            }
                        }
                    }
                }
            }
        }
        // id holds the ID of the failing lookup. For example, if textView2 is missing, the message
        // names CHECK_BOX_ROW_TEXT2.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent is passed with false so that inflate returns the row itself. When requested,
     * addView attaches it before bind runs, and a null parent with attachToParent true throws a
     * NullPointerException.
     */
    public static CheckBoxRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.CHECK_BOX_ROW, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return CheckBoxRowBinding.bind(view);
    }
}
