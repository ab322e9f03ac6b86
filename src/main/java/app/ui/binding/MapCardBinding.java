/*
 * Binds a ConstraintLayout card holding several images, a CardView, a divider, a badge and a maps
 * MapView. bind looks up the children in a fixed order and throws on the first one it cannot find.
 * The root is cast rather than looked up, and the same reference is stored as both root and
 * container. The MapView is only handed back as a field; nothing here calls any of its methods.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources5.ViewIds;

import au.com.valrevan.widget.ColorFilterImageView;

import com.google.android.gms.maps.MapView;

import viewbinding.ViewFinder;

public final class MapCardBinding {

    /**
     * The same object as container; both come from the single cast in bind.
     */
    private final ConstraintLayout root;

    public final ImageView imageView;

    public final CardView cardView;

    public final View divider;

    public final ColorFilterImageView imageOne;

    public final ColorFilterImageView imageTwo;

    public final ColorFilterImageView imageThree;

    public final ImageView badge;

    /**
     * Not a child view: bind passes the root cast here too, so container and root always refer to
     * the same view.
     */
    public final ConstraintLayout container;

    public final MapView merchantMapView;

    private MapCardBinding(ConstraintLayout root, ImageView imageView, CardView cardView, View divider, ColorFilterImageView imageOne, ColorFilterImageView imageTwo, ColorFilterImageView imageThree, ImageView badge, ConstraintLayout container, MapView merchantMapView) {
        this.root = root;
        this.imageView = imageView;
        this.cardView = cardView;
        this.divider = divider;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.badge = badge;
        this.container = container;
        this.merchantMapView = merchantMapView;
    }

    /**
     * Lookups run image, card, divider, the three ColorFilterImageViews, badge, then map. If
     * imageTwo is null, id is ViewIds.mapCardImageTwo and the message names it. The cast to
     * ConstraintLayout sits between badge and map, so with all seven earlier views present, a root
     * of another type throws ClassCastException before the map is looked up.
     */
    public static MapCardBinding bind(View view) {
        int id;
        missingId: {
            id = ViewIds.mapCardImage;
            android.widget.ImageView imageView = ViewFinder.findViewById(view, id);
            if (imageView != null) {
                id = ViewIds.mapCardView;
                androidx.cardview.widget.CardView cardView = ViewFinder.findViewById(view, id);
                if (cardView != null) {
                    id = ViewIds.mapCardDivider;
                    View divider = ViewFinder.findViewById(view, id);
                    if (divider != null) {
                        id = ViewIds.mapCardImageOne;
                        au.com.valrevan.widget.ColorFilterImageView imageOne = ViewFinder.findViewById(view, id);
                        if (imageOne != null) {
                            id = ViewIds.mapCardImageTwo;
                            au.com.valrevan.widget.ColorFilterImageView imageTwo = ViewFinder.findViewById(view, id);
                            if (imageTwo != null) {
                                id = ViewIds.mapCardImageThree;
                                au.com.valrevan.widget.ColorFilterImageView imageThree = ViewFinder.findViewById(view, id);
                                if (imageThree != null) {
                                    id = ViewIds.mapCardBadge;
                                    android.widget.ImageView badge = ViewFinder.findViewById(view, id);
                                    if (badge != null) {
                                        // The root is cast here, before the map lookup, and the
                                        // one reference is reused for both the root and container
                                        // arguments.
                                        androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) view;
                                        id = ViewIds.mapCardMap;
                                        com.google.android.gms.maps.MapView merchantMapView = ViewFinder.findViewById(view, id);
                                        if (merchantMapView != null) {
                                            // container is passed twice, filling both root and
                                            // container. imageOne, imageTwo and imageThree share a
                                            // type, so their order must match the constructor's or
                                            // the wrong images would be bound without a compile
                                            // error.
                                            return new MapCardBinding(container, imageView, cardView, divider, imageOne, imageTwo, imageThree, badge, container, merchantMapView);
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // id still holds whichever lookup failed, since each break leaves it untouched.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
