/*
 * Binds a list screen rooted at a LinearLayout to a ProgressBar and a RecyclerView. inflate loads
 * LayoutIds.progressList, optionally adds it to a parent and hands the root to bind. bind finds
 * the bar, then the list, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class ProgressListBinding {
    private final LinearLayout rootView;

    public final ProgressBar progressBar;

    /**
     * Found under ViewIds.progressItemList.
     */
    public final RecyclerView recyclerView;

    private ProgressListBinding(LinearLayout rootView, ProgressBar progressBar,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProgressListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while keeping attachToRoot false lets the inflater size the root for that
     * parent. addView then attaches it only when attachToParent is true, and fails if parent is
     * null.
     */
    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progressList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProgressListBinding bind(View rootView) {
        int id;
        // This is the same id that ProgressRowBinding looks up for its bar.
        id = ViewIds.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewFinder.find(rootView, id);
        if (progressBar != null) {
            id = ViewIds.progressItemList;
            RecyclerView itemList = (RecyclerView) ViewFinder.find(rootView, id);
            if (itemList != null) {
                return new ProgressListBinding((LinearLayout) rootView, progressBar, itemList);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
