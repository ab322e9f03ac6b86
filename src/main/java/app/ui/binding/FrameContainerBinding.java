/*
 * Wraps a layout whose root is itself the only bound view. bind checks for null, casts the root to
 * FrameLayout and exposes it both as the root and as frame. inflate creates the layout and then
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources5.LayoutIds;

public final class FrameContainerBinding {
    private final FrameLayout rootView;

    public final FrameLayout frame;

    private FrameContainerBinding(FrameLayout rootView, FrameLayout frame) {
        this.rootView = rootView;
        this.frame = frame;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
     * the view itself when asked. A null parent with attachToParent true fails at addView.
     */
    public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.frameContainer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameContainerBinding bind(View rootView) {
        // No child lookup runs here, so without this check a null root would be cast without error
        // and stored as both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout frame = (FrameLayout) rootView;
        return new FrameContainerBinding(frame, frame);
    }
}
