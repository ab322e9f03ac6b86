/*
 * Inflates or binds a LinearLayout row made of an ImageView and a RobotoTextView. inflate creates
 * the view unattached, optionally adds it to parent, then calls bind, which resolves iconView and
 * then labelText and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;

import views.ViewFinder;

public final class IconTextBinding2
{
    private final LinearLayout rootView;

    public final ImageView iconView;

    public final RobotoTextView labelText;

    private IconTextBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
        @NonNull RobotoTextView labelText)
    {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @NonNull
    public static IconTextBinding2 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent)
    {
        // parent only supplies layout params here; attachment is left to the addView call below,
        // so with attachToParent true a null parent fails there with NullPointerException.
        View root = inflater.inflate(LayoutIds.iconText, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconTextBinding2 bind(@NonNull View rootView)
    {
        int id;
        missingId:
        {
            id = ViewIds.iconView;
            ImageView iconView = (ImageView) ViewFinder.find(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            RobotoTextView labelText = (RobotoTextView) ViewFinder.find(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // This line is reached only when both lookups succeeded; the root cast still throws
            // ClassCastException if the root is not a LinearLayout.
            return new IconTextBinding2((LinearLayout) rootView, iconView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
