/*
 * Gives typed access to a list screen made of a RecyclerView, a RobotoTextView, an
 * ErrorStatusView, a header, an image-row section and a sticky button, all under a FrameLayout
 * root. inflate creates the layout and passes it to bind. bind resolves seven children in order
 * and throws naming the first ID that comes back null. Two of them, contentLayout and errorStatus,
 * are fetched as plain views and only then cast to their concrete types.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ErrorStatusView;

import mqui.customview.MqStickyButton;

public final class ListViewBinding {
    public final MqStickyButton actionButton;
    public final ConstraintLayout contentLayout;
    public final RobotoTextView emptyMessageText;
    public final ErrorStatusView errorStatusView;
    public final LinearLayout headerLayout;
    public final RecyclerView recyclerView;
    public final ImageRowBinding summarySection;
    private final FrameLayout root;

    private ListViewBinding(FrameLayout frameLayout, LinearLayout linearLayout, ConstraintLayout constraintLayout, ImageRowBinding imageRowBinding, MqStickyButton mqStickyButton, RecyclerView recyclerView, ErrorStatusView errorStatusView, RobotoTextView robotoTextView) {
        this.root = frameLayout;
        this.headerLayout = linearLayout;
        this.contentLayout = constraintLayout;
        this.summarySection = imageRowBinding;
        this.actionButton = mqStickyButton;
        this.recyclerView = recyclerView;
        this.errorStatusView = errorStatusView;
        this.emptyMessageText = robotoTextView;
    }

    public static ListViewBinding bind(View view) {
        View viewFindChildViewById;
        View viewFindChildViewById2;
        // i is set to each ID just before its lookup, including inside the if conditions, so the
        // exception at the end reports the lookup that failed.
        int i = IntKeysD.headerLayout;
        LinearLayout linearLayout = (LinearLayout) g3.a_2.a(view, i);
        if (linearLayout != null && (viewFindChildViewById = g3.a_2.a(view, (i = IntKeysD.contentLayout))) != null) {
            // The cast comes after the null check, so a wrong widget type surfaces as
            // ClassCastException rather than as the missing-view exception.
            ConstraintLayout constraintLayout = (ConstraintLayout) viewFindChildViewById;
            View viewFindChildViewById3 = g3.a_2.a(view, (i = IntKeysD.imageRow));
            if (viewFindChildViewById3 != null) {
                ImageRowBinding imageRowBindingBind = ImageRowBinding.bind(viewFindChildViewById3);
                MqStickyButton mqStickyButton = (MqStickyButton) g3.a_2.a(view, (i = IntKeysD.stickyButton));
                if (mqStickyButton != null) {
                    RecyclerView recyclerView = (RecyclerView) g3.a_2.a(view, (i = IntKeysD.recyclerView));
                    if (recyclerView != null && (viewFindChildViewById2 = g3.a_2.a(view, (i = IntKeysD.errorStatus))) != null) {
                        // Same pattern as contentLayout: the condition above rules out null, then
                        // the view is cast. DetailsViewBinding and AnimatedPanelBinding treat this
                        // ID as a DetailsSectionBinding instead.
                        ErrorStatusView errorStatusView = (ErrorStatusView) viewFindChildViewById2;
                        RobotoTextView robotoTextView = (RobotoTextView) g3.a_2.a(view, (i = IntKeysD.emptyMessageText));
                        if (robotoTextView != null) {
                            return new ListViewBinding((FrameLayout) view, linearLayout, constraintLayout, imageRowBindingBind, mqStickyButton, recyclerView, errorStatusView, robotoTextView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ListViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ListViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the inflater from adding the view. z alone controls the add
        // below, which requires viewGroup to be non-null.
        View viewInflate = layoutInflater.inflate(IntKeysE.listViewLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * Returns the FrameLayout that bind received, which is also the view inflate attached when z
     * was true.
     */
    public FrameLayout getRoot() {
        return this.root;
    }
}
