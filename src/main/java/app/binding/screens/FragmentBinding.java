/*
 * Binds the layout LayoutIds.fragmentLayout, whose root must be a LinearLayout, and exposes the
 * FragmentContainerView found under ViewIds.fragmentContainerId. inflate and inflateAttached
 * inflate the layout and then call bind. bind throws a NullPointerException naming the ID if the
 * container is absent.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import app.res.values.LayoutIds;
import app.res.values.ViewIds;

import viewbinding.ViewFinder;

public final class FragmentBinding {

    private final LinearLayout root;

    /** Fragment container view. */
    public final FragmentContainerView fragmentContainer;

    private FragmentBinding(
            final LinearLayout root,
            final FragmentContainerView fragmentContainer
    ) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentBinding inflate(final LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    public static FragmentBinding inflateAttached(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passes false and attaches afterwards, so the binding's root is the layout root, not
        // parent. With attachToParent true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.fragmentLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBinding bind(final View rootView) {
        FragmentContainerView fragmentContainer =
                (FragmentContainerView) ViewFinder.findChildViewById(rootView, ViewIds.fragmentContainerId);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ViewIds.fragmentContainerId));
        }

        // The LinearLayout cast runs after the container lookup, so a wrong root type fails here
        // with ClassCastException.
        return new FragmentBinding((LinearLayout) rootView, fragmentContainer);
    }
}
