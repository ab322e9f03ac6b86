/*
 * Inflates or wraps the details_section layout and resolves its six required children. Both
 * inflate overloads end in bind, which looks each id up with findViewById in a fixed order and
 * stops at the first view it can't find, throwing NullPointerException with that view's resource
 * name. The root is kept as a plain View, so its type is not checked.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import au.com.valrevan.R;
import mqui.customview.MqStickyButton;

/**
 * Binding for R.layout.details_section: an icon, a title, a content text, two centred buttons and
 * a sticky button bar. Views are found once by bind and held in final fields.
 */
public final class DetailsSectionBinding {

    private final View rootView;

    public final ImageView imgIcon;

    public final TextView txtTitle;

    public final TextView txtContent;

    public final Button btnPrimaryCenter;

    public final Button btnSecondaryCenter;

    public final MqStickyButton stickyButton;

    private DetailsSectionBinding(View rootView, ImageView imgIcon, TextView txtTitle, TextView txtContent,
            Button btnPrimaryCenter, Button btnSecondaryCenter, MqStickyButton stickyButton) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.txtTitle = txtTitle;
        this.txtContent = txtContent;
        this.btnPrimaryCenter = btnPrimaryCenter;
        this.btnSecondaryCenter = btnSecondaryCenter;
        this.stickyButton = stickyButton;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent, so the root comes back unattached and
     * without parent-built layout params.
     */
    public static DetailsSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only lets the inflater build layout params for the root. Attaching is done here
     * by addView, which needs a non-null parent whenever attachToParent is true.
     */
    public static DetailsSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.details_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is set before each lookup and left as it is when one fails. With the icon, title and
     * content found but btnPrimaryCenter missing, control falls out of the nested ifs with id
     * equal to R.id.btnPrimaryCenter.
     */
    public static DetailsSectionBinding bind(View rootView) {
        int id = R.id.imgIcon;
        ImageView imgIcon = rootView.findViewById(id);
        if (imgIcon != null) {
            id = R.id.txtTitle;
            TextView txtTitle = rootView.findViewById(id);
            if (txtTitle != null) {
                id = R.id.txtContent;
                TextView txtContent = rootView.findViewById(id);
                if (txtContent != null) {
                    id = R.id.btnPrimaryCenter;
                    Button btnPrimaryCenter = rootView.findViewById(id);
                    if (btnPrimaryCenter != null) {
                        id = R.id.btnSecondaryCenter;
                        Button btnSecondaryCenter = rootView.findViewById(id);
                        if (btnSecondaryCenter != null) {
                            id = R.id.stickyButton;
                            MqStickyButton stickyButton = rootView.findViewById(id);
                            if (stickyButton != null) {
                                return new DetailsSectionBinding(rootView, imgIcon, txtTitle, txtContent,
                                        btnPrimaryCenter, btnSecondaryCenter, stickyButton);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
