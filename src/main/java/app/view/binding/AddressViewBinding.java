/*
 * Gives typed access to the widgets of the address layout. inflate builds the layout, attaches it
 * to a parent only when asked, and passes it to bind. bind checks each required child in a fixed
 * order and wraps two of them in their own bindings. It then either returns a complete instance or
 * throws, naming the first ID found missing.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resourceids3.IntKeysD;
import app.resourceids3.IntKeysE;

import au.com.valrevan.banking.ntb.view.NtbAddressView;

import mqui.customview.MqStickyButton;

public final class AddressViewBinding {
    public final NtbAddressView addressView;
    public final ImageRowBinding detailsSection;
    public final ProgressTrackerBinding headerSection;
    private final ConstraintLayout root;
    public final MqStickyButton submitButton;

    /**
     * Private, so every instance comes from bind after all of its children have passed their null
     * checks.
     */
    private AddressViewBinding(ConstraintLayout constraintLayout, NtbAddressView ntbAddressView, ProgressTrackerBinding progressTrackerBinding, ImageRowBinding imageRowBinding, MqStickyButton mqStickyButton) {
        this.root = constraintLayout;
        this.addressView = ntbAddressView;
        this.headerSection = progressTrackerBinding;
        this.detailsSection = imageRowBinding;
        this.submitButton = mqStickyButton;
    }

    public static AddressViewBinding bind(View view) {
        View viewFindChildViewById;
        // i is reassigned just before each lookup, including inside the conditions, so the throw
        // below names the ID that came back null.
        int i = IntKeysD.addressView;
        NtbAddressView ntbAddressView = (NtbAddressView) g3.a_2.a(view, i);
        if (ntbAddressView != null && (viewFindChildViewById = g3.a_2.a(view, (i = IntKeysD.progressTracker))) != null) {
            ProgressTrackerBinding progressTrackerBindingBind = ProgressTrackerBinding.bind(viewFindChildViewById);
            View viewFindChildViewById2 = g3.a_2.a(view, (i = IntKeysD.imageRow));
            if (viewFindChildViewById2 != null) {
                ImageRowBinding imageRowBindingBind = ImageRowBinding.bind(viewFindChildViewById2);
                MqStickyButton mqStickyButton = (MqStickyButton) g3.a_2.a(view, (i = IntKeysD.stickyButton));
                if (mqStickyButton != null) {
                    // Casting the root to ConstraintLayout means a view of any other type fails
                    // here with ClassCastException.
                    return new AddressViewBinding((ConstraintLayout) view, ntbAddressView, progressTrackerBindingBind, imageRowBindingBind, mqStickyButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static AddressViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AddressViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false lets viewGroup supply layout parameters without adding
        // the view. The add happens below only when z is true, and that path needs a non-null
        // viewGroup.
        View viewInflate = layoutInflater.inflate(IntKeysE.addressViewLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
