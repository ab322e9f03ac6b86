/*
 * Binds one bulk approval row of the mfa_bulk_approval layout to typed references: a title
 * container and title, an item container with its key-value view, and three plain views for the
 * separator, bottom edge and last-group margin. It does not implement ViewBinding and carries no
 * nullness annotations, yet each field is set to a view that was found. inflate creates the row
 * detached, adds it to the parent on request and calls bind, which checks seven ids in order and
 * throws for the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import au.com.valrevan.R;
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;

/**
 * Binding for a bulk approval row (layout mfa_bulk_approval): the group title with its container,
 * and the task row with its container, separator, bottom edge and last-group margin.
 */
public final class MfaBulkApprovalBinding {
    private final LinearLayout rootView;
    public final LinearLayout bulkApprovalTaskGroupTitleContainer;
    public final TextView bulkApprovalTaskGroupTitle;
    public final LinearLayout bulkApprovalTaskItemContainer;
    public final ImpactRowKeyValueView bulkApprovalTaskItem;
    /**
     * Separator, bottom and last-group margin are typed as plain View, so bind accepts any view
     * type with those ids.
     */
    public final View bulkApprovalTaskSeparator;
    public final View bulkApprovalTaskBottom;
    public final View bulkApprovalTaskLastGroupMargin;

    private MfaBulkApprovalBinding(LinearLayout rootView, LinearLayout bulkApprovalTaskGroupTitleContainer,
            TextView bulkApprovalTaskGroupTitle, LinearLayout bulkApprovalTaskItemContainer,
            ImpactRowKeyValueView bulkApprovalTaskItem, View bulkApprovalTaskSeparator, View bulkApprovalTaskBottom,
            View bulkApprovalTaskLastGroupMargin) {
        this.rootView = rootView;
        this.bulkApprovalTaskGroupTitleContainer = bulkApprovalTaskGroupTitleContainer;
        this.bulkApprovalTaskGroupTitle = bulkApprovalTaskGroupTitle;
        this.bulkApprovalTaskItemContainer = bulkApprovalTaskItemContainer;
        this.bulkApprovalTaskItem = bulkApprovalTaskItem;
        this.bulkApprovalTaskSeparator = bulkApprovalTaskSeparator;
        this.bulkApprovalTaskBottom = bulkApprovalTaskBottom;
        this.bulkApprovalTaskLastGroupMargin = bulkApprovalTaskLastGroupMargin;
    }

    /**
     * A plain getter, not an override, since the class implements no interface.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each nested check assigns the next id before its lookup, so the value of id at the throw is
     * the first one that returned null. For example, a missing separator leaves id at
     * R.id.bulkApprovalTaskSeparator and skips the bottom and margin lookups.
     */
    public static MfaBulkApprovalBinding bind(View view) {
        int id = R.id.bulkApprovalTaskGroupTitleContainer;
        LinearLayout groupTitleContainer = ViewBindings.findChildViewById(view, id);
        if (groupTitleContainer != null) {
            id = R.id.bulkApprovalTaskGroupTitle;
            TextView groupTitle = ViewBindings.findChildViewById(view, id);
            if (groupTitle != null) {
                id = R.id.bulkApprovalTaskItemContainer;
                LinearLayout itemContainer = ViewBindings.findChildViewById(view, id);
                if (itemContainer != null) {
                    id = R.id.bulkApprovalTaskItem;
                    ImpactRowKeyValueView item = ViewBindings.findChildViewById(view, id);
                    if (item != null) {
                        id = R.id.bulkApprovalTaskSeparator;
                        View separator = ViewBindings.findChildViewById(view, id);
                        if (separator != null) {
                            id = R.id.bulkApprovalTaskBottom;
                            View bottom = ViewBindings.findChildViewById(view, id);
                            if (bottom != null) {
                                id = R.id.bulkApprovalTaskLastGroupMargin;
                                View lastGroupMargin = ViewBindings.findChildViewById(view, id);
                                if (lastGroupMargin != null) {
                                    // Runs only when all seven lookups succeed; view must be a
                                    // LinearLayout for the cast.
                                    return new MfaBulkApprovalBinding((LinearLayout) view, groupTitleContainer,
                                            groupTitle, itemContainer, item, separator, bottom, lastGroupMargin);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The only inflate here takes a parent. attachToParent true with a null parent fails at
     * addView.
     */
    public static MfaBulkApprovalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.mfa_bulk_approval, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
