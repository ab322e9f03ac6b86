/*
 * Binds a ScrollView layout to an icon and three text views, offering inflate to create the layout
 * and bind to wrap one that is already inflated. The root ScrollView is stored twice, as root and
 * as scrollView, and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.ColorFilterImageView;

import viewbinding.ViewFinder;

public final class ScrollTextBinding {

    private final ScrollView root;

    public final ColorFilterImageView icon;

    public final ScrollView scrollView;

    public final RobotoTextView textOne;

    public final RobotoTextView textTwo;

    public final RobotoTextView textThree;

    private ScrollTextBinding(ScrollView root, ColorFilterImageView icon,
            ScrollView scrollView, RobotoTextView textOne, RobotoTextView textTwo,
            RobotoTextView textThree) {
        this.root = root;
        this.icon = icon;
        this.scrollView = scrollView;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    public ScrollView getRoot() {
        return root;
    }

    /**
     * The icon is found first, then the root is cast to ScrollView before the text lookups. A
     * non-ScrollView root that has the icon therefore throws ClassCastException before any text
     * view is checked. The third text uses ViewIds.label, the same id SingleTextBinding3 binds, so
     * a missing third text is reported under that name.
     */
    public static ScrollTextBinding bind(View view) {
        int id;
        missingId: {
            id = ViewIds.scrollIcon;
            au.com.valrevan.widget.ColorFilterImageView icon = ViewFinder.findViewById(view, id);
            if (icon != null) {
                android.widget.ScrollView scrollView = (android.widget.ScrollView) view;
                id = ViewIds.scrollTextOne;
                au.com.valrevan.view.robotto.RobotoTextView textOne = ViewFinder.findViewById(view, id);
                if (textOne != null) {
                    id = ViewIds.scrollTextTwo;
                    au.com.valrevan.view.robotto.RobotoTextView textTwo = ViewFinder.findViewById(view, id);
                    if (textTwo != null) {
                        id = ViewIds.label;
                        au.com.valrevan.view.robotto.RobotoTextView textThree = ViewFinder.findViewById(view, id);
                        if (textThree != null) {
                            return new ScrollTextBinding(scrollView, icon, scrollView, textOne, textTwo, textThree);
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates LayoutIds.scrollText against parent without attaching, adds it when attachToParent
     * is true, and binds it; parent must be non-null in that case.
     */
    public static ScrollTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
