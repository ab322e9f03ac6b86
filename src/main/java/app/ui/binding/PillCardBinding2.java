/*
 * Binds a CustomRoundCardView root that contains an MqPill, a LinearLayout, an ImageView and two
 * RobotoTextViews, each found by ID. bind throws a NullPointerException naming the first missing
 * ID. There is no inflate method, so the caller supplies a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources5.ViewIds;

import au.com.valrevan.view.robotto.RobotoTextView;
import au.com.valrevan.widget.CustomRoundCardView;

import mqui.customview.MqPill;

import viewbinding.ViewFinder;

/**
 * A view binding for a custom round card view with an MqPill, a linear layout, two text views and an image view.
 */
public final class PillCardBinding2 {
    /**
     * The view passed to bind, cast to CustomRoundCardView. It has no getter in this class.
     */
    private final CustomRoundCardView rootView;

    public final MqPill pill;

    public final LinearLayout layout;

    public final ImageView imageView;

    public final RobotoTextView textView1;

    public final RobotoTextView textView2;

    private PillCardBinding2(CustomRoundCardView rootView, MqPill pill, LinearLayout layout, ImageView imageView, RobotoTextView textView1, RobotoTextView textView2) {
        this.rootView = rootView;
        this.pill = pill;
        this.layout = layout;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * The lookup order is the pill, the layout, the image, textView1 and then textView2. id is
     * updated before each lookup, so the exception names the one that returned null; if the image
     * is missing, that is PILL_CARD_IMAGE.
     */
    public static PillCardBinding2 bind(View view) {
        int id = ViewIds.PILL_CARD_PILL;
        MqPill pill = (MqPill) ViewFinder.find(view, id);
        if (pill != null) {
            id = ViewIds.PILL_CARD_LAYOUT;
            LinearLayout layout = (LinearLayout) ViewFinder.find(view, id);
            if (layout != null) {
                id = ViewIds.PILL_CARD_IMAGE;
                ImageView imageView = (ImageView) ViewFinder.find(view, id);
                if (imageView != null) {
                    id = ViewIds.PILL_CARD_TEXT1;
                    RobotoTextView textView1 = (RobotoTextView) ViewFinder.find(view, id);
                    if (textView1 != null) {
                        id = ViewIds.PILL_CARD_TEXT2;
                        RobotoTextView textView2 = (RobotoTextView) ViewFinder.find(view, id);
                        if (textView2 != null) {
                            // The cast of the root to CustomRoundCardView runs only after all five
                            // lookups succeed. A root of another type throws ClassCastException
                            // here.
                            return new PillCardBinding2((CustomRoundCardView) view, pill, layout, imageView, textView1, textView2);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
