package au.com.valrevan.banking.payments.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.R
import mqui.customview.MqStickyButton

/** Typed references to the views of R.layout.fragment_scheduled_payment_success: the update acknowledgement: the wallpaper, the close icon, the subtitle, the receipt rows, the share button and the done button. */
class FragmentScheduledPaymentSuccessBinding private constructor(
    val root: FrameLayout,
    val dashboardImage: ImageView,
    val imageView: ImageView,
    val subtitleText: TextView,
    val recyclerView: RecyclerView,
    val btnShare: TextView,
    val stickyButton: MqStickyButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentScheduledPaymentSuccessBinding {
            val root = inflater.inflate(R.layout.fragment_scheduled_payment_success, null, false)
            return FragmentScheduledPaymentSuccessBinding(
                root as FrameLayout,
                root.findViewById(R.id.sps_dashboard_image),
                root.findViewById(R.id.sps_close),
                root.findViewById(R.id.sps_subtitle),
                root.findViewById(R.id.sps_list),
                root.findViewById(R.id.sps_share),
                root.findViewById(R.id.sps_done),
            )
        }
    }
}
