/*
 * Binds a layout whose root is a CardView and which holds a check box and its label. inflate
 * creates the view from checkBoxCardLayout and hands its root to bind, which returns a holder only
 * when both views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoCheckBox;
import au.com.valrevan.view.robotto.RobotoTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class CheckBoxCardBinding {
    private final CardView rootView;

    public final RobotoCheckBox checkBox;

    public final RobotoTextView labelText;

    private CheckBoxCardBinding(CardView rootView, RobotoCheckBox checkBox, RobotoTextView labelText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.labelText = labelText;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static CheckBoxCardBinding bind(View view) {
        int id;
        id = ViewIds.checkBox;
        // If the checkBox view is missing, the chain stops here, the label is never looked up and
        // the error names checkBox.
        RobotoCheckBox checkBox = ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            id = ViewIds.checkBoxLabel;
            RobotoTextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                return new CheckBoxCardBinding((CardView) view, checkBox, labelText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CheckBoxCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached returns the layout root itself for bind, and that root is then added
        // to the parent by hand. If attachToParent is true and parent is null, addView throws.
        View root = inflater.inflate(LayoutIds.checkBoxCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
