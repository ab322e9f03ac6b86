/*
 * Inflates the manage-card layout and wraps its root and nine child views in one object reached
 * through typed properties. The private constructor leaves inflate as the only way to build one;
 * it looks each child up by id under the inflated root and passes them in constructor order.
 */
package app.layout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R

/** Typed references to R.layout.fragment_h28mc_manage_card: the card, its banner, a message and the actions list. */
class FragmentManageCardBinding private constructor(
    val root: LinearLayout,
    val cardName: TextView,
    val cardHolder: TextView,
    val banner: LinearLayout,
    val bannerTitle: TextView,
    val bannerMessage: TextView,
    val bannerPrimary: TextView,
    val bannerSecondary: TextView,
    val message: TextView,
    val options: LinearLayout
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentManageCardBinding {
            val root = inflater.inflate(R.layout.fragment_h28mc_manage_card, parent, attachToParent) as LinearLayout
            fun <T : View> v(id: Int): T = root.findViewById(id)
            return FragmentManageCardBinding(
                root, v(R.id.cardName), v(R.id.cardHolder), v(R.id.banner), v(R.id.bannerTitle),
                v(R.id.bannerMessage), v(R.id.bannerPrimary), v(R.id.bannerSecondary), v(R.id.message), v(R.id.options)
            )
        }
    }
}
