/*
 * Binds a row layout rooted at a LinearLayout to two key-value row views and two frame views. bind
 * is the only way to build it: it finds each child by id, casts it, and passes all four with the
 * cast root to the private constructor, which only stores them. There is no inflate, so the caller
 * supplies an already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView;

import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class ImpactRowsBinding {
    private final LinearLayout rootView;

    /**
     * Found under ViewIds.firstRow; rowKeyValue2 comes from ViewIds.secondRow.
     */
    public final ImpactRowKeyValueView rowKeyValue1;

    public final ImpactRowKeyValueView rowKeyValue2;

    /**
     * Found under ViewIds.firstFrame; view2 comes from ViewIds.secondFrame.
     */
    public final FrameLayout view1;

    public final FrameLayout view2;

    private ImpactRowsBinding(LinearLayout rootView, ImpactRowKeyValueView rowKeyValue1,
            ImpactRowKeyValueView rowKeyValue2, FrameLayout view1, FrameLayout view2) {
        this.rootView = rootView;
        this.rowKeyValue1 = rowKeyValue1;
        this.rowKeyValue2 = rowKeyValue2;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Lookups run in the order rowKeyValue1, rowKeyValue2, view1, view2 and stop at the first
     * null. Each later view is reported missing only when every earlier one exists.
     */
    public static ImpactRowsBinding bind(View rootView) {
        int id;
        id = ViewIds.firstRow;
        ImpactRowKeyValueView rowKeyValue1 = (ImpactRowKeyValueView)ViewFinder.find(rootView, id);
        if (rowKeyValue1 != null) {
            id = ViewIds.secondRow;
            ImpactRowKeyValueView rowKeyValue2 = (ImpactRowKeyValueView)ViewFinder.find(rootView, id);
            if (rowKeyValue2 != null) {
                id = ViewIds.firstFrame;
                FrameLayout view1 = (FrameLayout) ViewFinder.find(rootView, id);
                if (view1 != null) {
                    id = ViewIds.secondFrame;
                    FrameLayout view2 = (FrameLayout) ViewFinder.find(rootView, id);
                    if (view2 != null) {
                        return new ImpactRowsBinding((LinearLayout) rootView, rowKeyValue1, rowKeyValue2, view1, view2);
                    }
                }
            }
        }
        // The message names the id of the first child whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
