/*
 * Binds a tag entry layout whose root is a LinearLayout: three text views, a RecyclerView and a
 * TagInputView, each found by ID beneath the root. Both inflate overloads create the view from
 * tagInputLayout and pass it to bind. bind casts the root first, then resolves the five IDs in
 * order and throws on the first absent one, naming it by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.TagInputView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class TagInputBinding {
    private final LinearLayout rootView;

    /**
     * The same object as rootView. bind takes it from the root cast rather than from a lookup.
     */
    public final LinearLayout container;

    /**
     * Filled from the view with ID tagLabel.
     */
    public final RobotoTextView reportNoTagsTitle;

    /**
     * Filled from the view with ID tagValue.
     */
    public final RobotoTextView reportNoTagsMessage;

    /**
     * Filled from the view with ID tagHint.
     */
    public final RobotoTextView maxTagsReportWarning;

    /**
     * Filled from the view with ID tagList.
     */
    public final RecyclerView searchTagsRv;

    public final TagInputView tagInput;

    private TagInputBinding(LinearLayout rootView, LinearLayout container, RobotoTextView reportNoTagsTitle,
            RobotoTextView reportNoTagsMessage, RobotoTextView maxTagsReportWarning, RecyclerView searchTagsRv,
            TagInputView tagInput) {
        this.rootView = rootView;
        this.container = container;
        this.reportNoTagsTitle = reportNoTagsTitle;
        this.reportNoTagsMessage = reportNoTagsMessage;
        this.maxTagsReportWarning = maxTagsReportWarning;
        this.searchTagsRv = searchTagsRv;
        this.tagInput = tagInput;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TagInputBinding bind(View view) {
        int id;
        // The cast comes before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when every child is present.
        LinearLayout container = (LinearLayout) view;
        id = ViewIds.tagLabel;
        RobotoTextView reportNoTagsTitle = ViewBindings.findChildViewById(view, id);
        if (reportNoTagsTitle != null) {
            id = ViewIds.tagValue;
            RobotoTextView reportNoTagsMessage = ViewBindings.findChildViewById(view, id);
            if (reportNoTagsMessage != null) {
                id = ViewIds.tagHint;
                RobotoTextView maxTagsReportWarning = ViewBindings.findChildViewById(view, id);
                if (maxTagsReportWarning != null) {
                    id = ViewIds.tagList;
                    RecyclerView searchTagsRv = ViewBindings.findChildViewById(view, id);
                    if (searchTagsRv != null) {
                        id = ViewIds.tagInput;
                        TagInputView tagInput = ViewBindings.findChildViewById(view, id);
                        if (tagInput != null) {
                            // The root is cast again for rootView. Because the first cast already
                            // passed, this cast cannot fail.
                            return new TagInputBinding((LinearLayout) view, container, reportNoTagsTitle, reportNoTagsMessage, maxTagsReportWarning, searchTagsRv, tagInput);
                        }
                    }
                }
            }
        }
        // id names the first of the five IDs whose lookup returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TagInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TagInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached returns the layout root for bind. If attachToParent is true, it is
        // added to parent, which must then be non-null.
        View root = inflater.inflate(LayoutIds.tagInputLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
