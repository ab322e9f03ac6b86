/*
 * Builds typed references to the offers layout's ViewPager, CirclePageIndicator and progress view
 * from an inflated view. The inflate overloads create the view and then bind it. bind resolves
 * each view through a local helper that throws with the resource name when an id is absent, and
 * wraps the progress view in a Progress holder.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import au.com.valrevan.R
import au.com.valrevan.view.pageindicator.CirclePageIndicator

/**
 * Typed references to the views of R.layout.offers: the offers pager, its page indicator and the
 * loading panel (progress, whose root is shown while the offers load).
 */
class OffersBinding private constructor(
    val root: FrameLayout,
    val viewpager: ViewPager,
    val viewIndicator: CirclePageIndicator,
    val progress: Progress
) {
    /** The loading panel. */
    class Progress(val root: View)

    companion object {
        @JvmStatic
        fun bind(rootView: View): OffersBinding {
            // findViewById also checks rootView itself, not only its children. The type parameter
            // is inferred from each constructor argument, so no casts are written out.
            fun <V : View> required(id: Int): V = rootView.findViewById<V>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return OffersBinding(
                rootView as FrameLayout,
                required(R.id.viewpager),
                required(R.id.viewIndicator),
                Progress(required(R.id.progress))
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): OffersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OffersBinding {
            val root = inflater.inflate(R.layout.offers, parent, false)
            // The ?. call skips attaching when parent is null, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
