package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterFab;

/**
 * Holds the thirteen views of the layout that inflate uses, each looked up once and exposed
 * through final fields.
 */
public final class ActionFabBinding {
     /**
      * Private, so instances come only from bind, which never passes a null view.
      */
     private ActionFabBinding(
            LinearLayout rootView, ColorFilterFab fabFirst, ColorFilterFab fabSecond,
            ColorFilterFab fabThird, ColorFilterFab fabFourth,
            ConstraintLayout layoutFirst, ConstraintLayout layoutSecond, ConstraintLayout layoutThird,
            ConstraintLayout layoutFourth, RobotoTextView textFirst, RobotoTextView textSecond,
            RobotoTextView textThird, RobotoTextView textFourth) {
         this.rootView = rootView;
         this.fabFirst = fabFirst;
         this.fabSecond = fabSecond;
         this.fabThird = fabThird;
         this.fabFourth = fabFourth;
         this.layoutFirst = layoutFirst;
         this.layoutSecond = layoutSecond;
         this.layoutThird = layoutThird;
         this.layoutFourth = layoutFourth;
         this.textFirst = textFirst;
         this.textSecond = textSecond;
         this.textThird = textThird;
         this.textFourth = textFourth;
    }

    /**
     * Looks up each required child under rootView in a fixed order and stops at the first one
     * absent. rootView must be a LinearLayout, or the cast below throws ClassCastException after
     * every lookup has succeeded.
     */
    public static  ActionFabBinding bind( View rootView) {
        int id;

        // a missing required view leaves the block with its id set
        missingId:
        {
            // id is set before each lookup, so after a break it names exactly the view that was
            // missing.
            id = ViewIds.fab_first;

            ColorFilterFab fabFirst = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (fabFirst == null) {
                break missingId;
            }

            id = ViewIds.fab_second;

            ColorFilterFab fabSecond = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (fabSecond == null) {
                break missingId;
            }

            id = ViewIds.fab_third;

            ColorFilterFab fabThird = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (fabThird == null) {
                break missingId;
            }

            id = ViewIds.fab_fourth;

            ColorFilterFab fabFourth = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (fabFourth == null) {
                break missingId;
            }

            id = ViewIds.layout_first;

            ConstraintLayout layoutFirst = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layoutFirst == null) {
                break missingId;
            }

            id = ViewIds.layout_second;

            ConstraintLayout layoutSecond = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layoutSecond == null) {
                break missingId;
            }

            id = ViewIds.layout_third;

            ConstraintLayout layoutThird = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layoutThird == null) {
                break missingId;
            }

            id = ViewIds.layout_fourth;

            ConstraintLayout layoutFourth = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layoutFourth == null) {
                break missingId;
            }

            id = ViewIds.text_first;

            RobotoTextView textFirst = (RobotoTextView) g3.a_2.a(rootView, id);

            if (textFirst == null) {
                break missingId;
            }

            id = ViewIds.text_second;

            RobotoTextView textSecond = (RobotoTextView) g3.a_2.a(rootView, id);

            if (textSecond == null) {
                break missingId;
            }

            id = ViewIds.text_third;

            RobotoTextView textThird = (RobotoTextView) g3.a_2.a(rootView, id);

            if (textThird == null) {
                break missingId;
            }

            id = ViewIds.text_fourth;

            RobotoTextView textFourth = (RobotoTextView) g3.a_2.a(rootView, id);

            if (textFourth == null) {
                break missingId;
            }

            return new ActionFabBinding((LinearLayout) rootView, fabFirst, fabSecond,
                    fabThird, fabFourth, layoutFirst, layoutSecond, layoutThird,
                    layoutFourth, textFirst, textSecond, textThird,
                    textFourth);
        }
        // Reached only through a break. The message names the first missing id: with fab_first and
        // fab_second found and fab_third absent, it reports fab_third.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with attach set to false and adds the root by hand, so bind sees the same root
     * either way. parent must be non-null when attachToParent is true.
     */
    public static  ActionFabBinding inflate( LayoutInflater inflater,  ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(StringIds.action_fab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Private; callers reach the views only through the public fields below.
     */
    private final LinearLayout rootView;

    public final ColorFilterFab fabFirst;

    public final ColorFilterFab fabSecond;

    public final ColorFilterFab fabThird;

    public final ColorFilterFab fabFourth;

    public final ConstraintLayout layoutFirst;

    public final ConstraintLayout layoutSecond;

    public final ConstraintLayout layoutThird;

    public final ConstraintLayout layoutFourth;

    public final RobotoTextView textFirst;

    public final RobotoTextView textSecond;

    public final RobotoTextView textThird;

    public final RobotoTextView textFourth;
}
