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
            LinearLayout rootView, ColorFilterFab icon1, ColorFilterFab icon2,
            ColorFilterFab icon3, ColorFilterFab icon4,
            ConstraintLayout layout1, ConstraintLayout layout2, ConstraintLayout layout3,
            ConstraintLayout layout4, RobotoTextView title1, RobotoTextView title2,
            RobotoTextView title3, RobotoTextView title4) {
         this.rootView = rootView;
         this.icon1 = icon1;
         this.icon2 = icon2;
         this.icon3 = icon3;
         this.icon4 = icon4;
         this.layout1 = layout1;
         this.layout2 = layout2;
         this.layout3 = layout3;
         this.layout4 = layout4;
         this.title1 = title1;
         this.title2 = title2;
         this.title3 = title3;
         this.title4 = title4;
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

            ColorFilterFab icon1 = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (icon1 == null) {
                break missingId;
            }

            id = ViewIds.fab_second;

            ColorFilterFab icon2 = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (icon2 == null) {
                break missingId;
            }

            id = ViewIds.fab_third;

            ColorFilterFab icon3 = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (icon3 == null) {
                break missingId;
            }

            id = ViewIds.fab_fourth;

            ColorFilterFab icon4 = (ColorFilterFab) g3.a_2.a(rootView, id);

            if (icon4 == null) {
                break missingId;
            }

            id = ViewIds.layout_first;

            ConstraintLayout layout1 = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layout1 == null) {
                break missingId;
            }

            id = ViewIds.layout_second;

            ConstraintLayout layout2 = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layout2 == null) {
                break missingId;
            }

            id = ViewIds.layout_third;

            ConstraintLayout layout3 = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layout3 == null) {
                break missingId;
            }

            id = ViewIds.layout_fourth;

            ConstraintLayout layout4 = (ConstraintLayout) g3.a_2.a(rootView, id);

            if (layout4 == null) {
                break missingId;
            }

            id = ViewIds.text_first;

            RobotoTextView title1 = (RobotoTextView) g3.a_2.a(rootView, id);

            if (title1 == null) {
                break missingId;
            }

            id = ViewIds.text_second;

            RobotoTextView title2 = (RobotoTextView) g3.a_2.a(rootView, id);

            if (title2 == null) {
                break missingId;
            }

            id = ViewIds.text_third;

            RobotoTextView title3 = (RobotoTextView) g3.a_2.a(rootView, id);

            if (title3 == null) {
                break missingId;
            }

            id = ViewIds.text_fourth;

            RobotoTextView title4 = (RobotoTextView) g3.a_2.a(rootView, id);

            if (title4 == null) {
                break missingId;
            }

            return new ActionFabBinding((LinearLayout) rootView, icon1, icon2,
                    icon3, icon4, layout1, layout2, layout3,
                    layout4, title1, title2, title3,
                    title4);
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

    public final ColorFilterFab icon1;

    public final ColorFilterFab icon2;

    public final ColorFilterFab icon3;

    public final ColorFilterFab icon4;

    public final ConstraintLayout layout1;

    public final ConstraintLayout layout2;

    public final ConstraintLayout layout3;

    public final ConstraintLayout layout4;

    public final RobotoTextView title1;

    public final RobotoTextView title2;

    public final RobotoTextView title3;

    public final RobotoTextView title4;
}
