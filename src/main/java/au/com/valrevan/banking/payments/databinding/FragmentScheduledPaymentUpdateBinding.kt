package au.com.valrevan.banking.payments.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.R
import mqui.customview.MqStickyButton

/** Typed references to the views of R.layout.fragment_scheduled_payment_update: the update step: the blurred wallpaper, the back icon and title, the editable rows and the next button. */
class FragmentScheduledPaymentUpdateBinding private constructor(
    val root: FrameLayout,
    val blurredBackground: ImageView,
    val backButton: ImageView,
    val titleText: TextView,
    val recyclerView: RecyclerView,
    val bottomButtons: MqStickyButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentScheduledPaymentUpdateBinding {
            val root = inflater.inflate(R.layout.fragment_scheduled_payment_update, null, false)
            return FragmentScheduledPaymentUpdateBinding(
                root as FrameLayout,
                root.findViewById(R.id.spu_background),
                root.findViewById(R.id.spu_back),
                root.findViewById(R.id.spu_title),
                root.findViewById(R.id.spu_list),
                root.findViewById(R.id.spu_next),
            )
        }
    }
}
