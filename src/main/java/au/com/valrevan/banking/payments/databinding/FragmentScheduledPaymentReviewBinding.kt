/*
 * Inflates the scheduled payment review layout and wraps it in typed fields: the root must be a
 * FrameLayout, and each child is found by its spr_ id with findViewById.
 */
package au.com.valrevan.banking.payments.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.R
import mqui.customview.MqStickyButton

/** Typed references to the views of R.layout.fragment_scheduled_payment_review: the update review step: the wallpaper, the back icon and title, the payment's rows and the confirm button. */
class FragmentScheduledPaymentReviewBinding private constructor(
    val root: FrameLayout,
    val dashboardImage: ImageView,
    val imageView: ImageView,
    val titleText: TextView,
    val contentContainer: LinearLayout,
    val recyclerView: RecyclerView,
    val reviewStickyButton: MqStickyButton,
) {
    /**
     * The only way to build the binding, since its constructor is private.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentScheduledPaymentReviewBinding {
            // Null parent and attachToRoot false, so the caller attaches root itself.
            val root = inflater.inflate(R.layout.fragment_scheduled_payment_review, null, false)
            // Arguments follow the constructor's order, so ids map by position: spr_back becomes
            // imageView and spr_confirm becomes reviewStickyButton.
            return FragmentScheduledPaymentReviewBinding(
                root as FrameLayout,
                root.findViewById(R.id.spr_dashboard_image),
                root.findViewById(R.id.spr_back),
                root.findViewById(R.id.spr_title),
                root.findViewById(R.id.spr_content),
                root.findViewById(R.id.spr_list),
                root.findViewById(R.id.spr_confirm),
            )
        }
    }
}
