/*
 * Gives the payee editor fragment typed fields for its views instead of id lookups. inflate builds
 * the layout with no parent and hands it to bind, which casts the root to LinearLayout and fetches
 * each child with requireViewById. A missing id therefore throws at bind time rather than leaving
 * a field empty. The root is stored twice, as root and as container.
 */
package au.com.valrevan.banking.payments.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import au.com.valrevan.R
import au.com.valrevan.widget.MBErrorStatusView
import com.google.android.material.tabs.TabLayout
import mqui.customview.MqStickyButton

/**
 * Typed references to the views of R.layout.fragment_payee_editor, the payee editor of
 * PayeeEditorFragment: its title bar, the payment type tabs and pager, the loading and error states
 * and the sticky save button.
 */
class FragmentPayeeEditorBinding private constructor(
    val root: LinearLayout,
    val container: LinearLayout,
    val header: LinearLayout,
    val spaceStart: Space,
    val imgBackArrow: ImageView,
    val txtTitle: TextView,
    val spaceEnd: Space,
    val paymentTypeHeader: TextView,
    val emptyView: View,
    val tabLayout: TabLayout,
    val loadingSpinner: ProgressBar,
    val loadingSpinnerCop: ProgressBar,
    val layoutFullMatch: LinearLayout,
    val viewpager: ViewPager2,
    val errorState: MBErrorStatusView,
    val useStickyButton: MqStickyButton
) {
    /**
     * The constructor is private, so these two factories are the only way to get a binding.
     */
    companion object {
        /**
         * JvmStatic lets Java callers write FragmentPayeeEditorBinding.bind(view) without going
         * through Companion.
         */
        @JvmStatic
        fun bind(view: View): FragmentPayeeEditorBinding = FragmentPayeeEditorBinding(
            view as LinearLayout,
            view,
            view.requireViewById(R.id.header),
            view.requireViewById(R.id.spaceStart),
            view.requireViewById(R.id.imgBackArrow),
            view.requireViewById(R.id.txtTitle),
            view.requireViewById(R.id.spaceEnd),
            view.requireViewById(R.id.paymentTypeHeader),
            view.requireViewById(R.id.emptyView),
            view.requireViewById(R.id.tabLayout),
            view.requireViewById(R.id.loadingSpinner),
            view.requireViewById(R.id.loadingSpinnerCop),
            view.requireViewById(R.id.layoutFullMatch),
            view.requireViewById(R.id.viewpager),
            view.requireViewById(R.id.errorState),
            view.requireViewById(R.id.useStickyButton)
        )

        /**
         * Inflates with a null parent and attachToRoot false, so the caller must attach root to
         * its container itself, and the XML root's layout_ attributes have no parent to build
         * layout params from.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPayeeEditorBinding =
            bind(inflater.inflate(R.layout.fragment_payee_editor, null, false))
    }
}
