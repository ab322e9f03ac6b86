/*
 * Plays a Lottie animation picked by the item's resource id, rewinding it to the start on each
 * bind and starting it after a short delay.
 */
package au.com.valrevan.creditcardaccountclosure.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.creditcardaccountclosure.view.item.StatusImageItem
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.A
import com.airbnb.lottie.y

class StatusImageViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<StatusImageItem>(
    inflater, LayoutIds.item_status_image, parent
) {
    private val imgStatus by lazy { itemView.findViewById<LottieAnimationView>(ViewIds.img_status) }

    internal fun setContent(headerItem: StatusImageItem) {
        // The item holds a raw resource id, which setAnimation loads as the animation.
        imgStatus.setAnimation(headerItem.item)
        imgStatus.y(false)
        // Rewinding to frame zero means a reused holder never shows a previous animation's last
        // frame.
        imgStatus.setProgress(0f)
        // The call is posted to this view's handler and runs on the main thread 250 ms after bind.
        imgStatus.postDelayed({
            imgStatus.A()
        }, 250)
    }
}
