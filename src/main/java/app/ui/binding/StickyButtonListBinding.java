/*
 * Binds a ConstraintLayout screen to a sticky button, a RecyclerView and an icon, and can inflate
 * that layout itself. Both inflate overloads end in bind, which throws naming the first child it
 * cannot find, so every returned binding has all three children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.widget.ColorFilterImageView;

import mqui.customview.MqStickyButton;

import viewbinding.ViewFinder;

public final class StickyButtonListBinding {

    private final ConstraintLayout root;

    public final MqStickyButton stickyButton;

    public final RecyclerView recyclerView;

    public final ColorFilterImageView icon;

    private StickyButtonListBinding(ConstraintLayout root, MqStickyButton stickyButton, RecyclerView recyclerView, ColorFilterImageView icon) {
        this.root = root;
        this.stickyButton = stickyButton;
        this.recyclerView = recyclerView;
        this.icon = icon;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Unlike the other bindings, there are no explicit breaks here. When a lookup returns null,
     * its if body is skipped and control falls to the end of the labeled block with id still
     * naming that lookup. With the button and list found but no icon, the message names
     * ViewIds.stickyIcon.
     */
    public static StickyButtonListBinding bind(View view) {
        int id;
        missingId: {
            id = ViewIds.stickyButton;
            MqStickyButton stickyButton = ViewFinder.findViewById(view, id);
            if (stickyButton != null) {
                id = ViewIds.recyclerView;
                RecyclerView recyclerView = ViewFinder.findViewById(view, id);
                if (recyclerView != null) {
                    id = ViewIds.stickyIcon;
                    au.com.valrevan.widget.ColorFilterImageView icon = ViewFinder.findViewById(view, id);
                    if (icon != null) {
                        return new StickyButtonListBinding((ConstraintLayout) view, stickyButton, recyclerView, icon);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and without attaching, so the returned root has no parent until the
     * caller adds it to a hierarchy.
     */
    public static StickyButtonListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it after
     * inflation.
     */
    public static StickyButtonListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.stickyButtonList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
