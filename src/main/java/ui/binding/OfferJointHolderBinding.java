/*
 * Holds the two views of a joint holder row, along with its LinearLayout root. inflate inflates
 * the layout and then passes the result to bind, which checks that both views are present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.valrevan.R;

/**
 * View holder for R.layout.offer_joint_holder. bind fails unless both txtName and checkBox are
 * found under the root.
 */
public final class OfferJointHolderBinding {
    public final TextView txtName;

    public final CheckBox checkBox;

    private final LinearLayout rootView;

    private OfferJointHolderBinding(LinearLayout rootView, TextView txtName, CheckBox checkBox) {
        this.rootView = rootView;
        this.txtName = txtName;
        this.checkBox = checkBox;
    }

    public static OfferJointHolderBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it still holds the id that failed. If
        // both views are missing, txtName is the one reported.
        missingId:
        {
            id = R.id.txtName;
            TextView txtName = (TextView) g3.a_2.a(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) g3.a_2.a(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            return new OfferJointHolderBinding((LinearLayout) rootView, txtName, checkBox);
        }
        // The message names the resource of the id that failed. The block above only falls through
        // to here after a break.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static OfferJointHolderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.offer_joint_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
