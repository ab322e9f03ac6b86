/*
 * Gives typed access to a status screen: a FrameLayout holding an inner frame, an image-row
 * section, a ComposeView, a ProgressBar, an ErrorStatusView and an NtbStatusPendingApprovalView.
 * inflate creates the layout and passes it to bind. bind checks six children one at a time and
 * returns an instance only if every one is present; otherwise it throws with the first missing ID.
 * The class sets no visibility or state, it only holds the references.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.banking.ntb.view.NtbStatusPendingApprovalView;
import au.com.valrevan.widget.ErrorStatusView;

public final class PendingStatusBinding {
    public final ComposeView composeView;
    public final FrameLayout contentFrame;
    public final ErrorStatusView errorStatusView;
    public final NtbStatusPendingApprovalView pendingApprovalView;
    public final ProgressBar progressBar;
    public final ImageRowBinding summarySection;
    private final FrameLayout root;

    private PendingStatusBinding(FrameLayout frameLayout, FrameLayout frameLayout2, ImageRowBinding imageRowBinding, ComposeView composeView, ProgressBar progressBar, ErrorStatusView errorStatusView, NtbStatusPendingApprovalView ntbStatusPendingApprovalView) {
        this.root = frameLayout;
        // Filled from the contentLayout ID, which this class casts to FrameLayout while
        // ListViewBinding casts the same ID to ConstraintLayout.
        this.contentFrame = frameLayout2;
        this.summarySection = imageRowBinding;
        this.composeView = composeView;
        this.progressBar = progressBar;
        this.errorStatusView = errorStatusView;
        this.pendingApprovalView = ntbStatusPendingApprovalView;
    }

    public static PendingStatusBinding bind(View view) {
        // Each branch assigns i before its lookup so that, when a null ends the chain, the
        // exception below reports that step's ID.
        int i = IntKeysD.contentLayout;
        FrameLayout frameLayout = (FrameLayout) g3.a_2.a(view, i);
        if (frameLayout != null) {
            i = IntKeysD.imageRow;
            View viewFindChildViewById = g3.a_2.a(view, i);
            if (viewFindChildViewById != null) {
                // The image row binding is created as soon as its child is found, before the four
                // checks that follow.
                ImageRowBinding imageRowBindingBind = ImageRowBinding.bind(viewFindChildViewById);
                i = IntKeysD.statusComposeView;
                ComposeView composeView = (ComposeView) g3.a_2.a(view, i);
                if (composeView != null) {
                    i = IntKeysD.progressBar;
                    ProgressBar progressBar = (ProgressBar) g3.a_2.a(view, i);
                    if (progressBar != null) {
                        i = IntKeysD.errorStatus;
                        ErrorStatusView errorStatusView = (ErrorStatusView) g3.a_2.a(view, i);
                        if (errorStatusView != null) {
                            i = IntKeysD.pendingApprovalView;
                            NtbStatusPendingApprovalView ntbStatusPendingApprovalView = (NtbStatusPendingApprovalView) g3.a_2.a(view, i);
                            if (ntbStatusPendingApprovalView != null) {
                                // The root cast requires the bound view to be a FrameLayout. The
                                // inner frame is a separate child, not the root.
                                return new PendingStatusBinding((FrameLayout) view, frameLayout, imageRowBindingBind, composeView, progressBar, errorStatusView, ntbStatusPendingApprovalView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static PendingStatusBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PendingStatusBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false and the add happens only when z is true. With z true, a null
        // viewGroup throws on the add.
        View viewInflate = layoutInflater.inflate(IntKeysE.pendingStatusLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public FrameLayout getRoot() {
        return this.root;
    }
}
