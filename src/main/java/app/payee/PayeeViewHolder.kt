/*
 * Shows one PayeeItem.ItemData row of the payee list. It fills the name, account, initials button,
 * subtitle, divider, warning pill and pay-id icon. It also wires the edit, delete, favourite,
 * swipe and row taps to whatever PayeeActionListener the ItemAdapterListener returns when a tap
 * happens. Views are looked up lazily from itemView the first time they are used. The favourite
 * flag taken at bind is shared by every handler: each one passes it into payee.copy, the favourite
 * button passes it inverted, and only updateFavourite changes it after bind.
 */
package app.payee

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import accountutil.payableDescription
import app.cashback.view.BaseItemViewHolder
import app.payee.items.PayeeItem
import app.payee.items.PayeeItem.ItemData
import app.resources5.ResourceIds
import app.util3.setVisibleOrInvisible
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.copy
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.PayeeFloatingActionButton
import com.airbnb.lottie.LottieAnimationView
import com.daimajia.swipe.SwipeLayout
import app.resources5.LayoutIds
import app.resources5.ViewIds
import com.airbnb.lottie.A
import com.airbnb.lottie.l
import com.airbnb.lottie.q
import mqui.customview.MqPill

class PayeeViewHolder
internal constructor(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<PayeeItem>(inflater, LayoutIds.payeeItem, parent) {

    // Starts from payee.favourite, with null read as false. Only bind and updateFavourite change
    // it, and the favourite click does not.
    private var favourite: Boolean = false
    // Holds the last item given to bind. It is null until the first bind and is read through item.
    private var currentItem: ItemData? = null
    private val txtPayeeName by lazy { itemView.findViewById<TextView>(ViewIds.txtPayeeName) }
    private val txtPayeeAccount: TextView by lazy  { itemView.findViewById(ViewIds.txtPayeeAccount) }
    private val layoutPayee: RelativeLayout by lazy  { itemView.findViewById(ViewIds.layoutPayee) }
    private val layoutFab: PayeeFloatingActionButton by lazy  { itemView.findViewById(ViewIds.layoutFab) }
    // This property is not private, so code outside the holder can reach it.
    val swipeLayout: SwipeLayout by lazy  { itemView.findViewById(ViewIds.swipeLayout) }
    private val layoutEdit: LinearLayout by lazy  { itemView.findViewById(ViewIds.layoutEdit) }
    private val layoutDelete: LinearLayout by lazy  { itemView.findViewById(ViewIds.layoutDelete) }
    private val layoutFavourite: LinearLayout by lazy { itemView.findViewById(ViewIds.layoutFavourite) }
    private val favouriteAnimation: LottieAnimationView by lazy  { itemView.findViewById(ViewIds.favouriteAnimation) }
    private val favouriteIcon: LottieAnimationView by lazy  { itemView.findViewById(ViewIds.favouriteIcon) }
    private val subtitle: TextView by lazy  { itemView.findViewById(ViewIds.subtitle) }
    private val imgPayId: View by lazy  { itemView.findViewById(ViewIds.imgPayId) }
    private val divider: View by lazy  { itemView.findViewById(ViewIds.divider) }
    private val warningPayeeLookup: MqPill by lazy  { itemView.findViewById(ViewIds.warningPayeeLookup) }

    // Only the end callback acts. It calls o(true, false) on swipeLayout, the same call the edit
    // and delete clicks make before notifying.
    private val favouriteAnimationListener = object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) { }
        override fun onAnimationRepeat(animation: Animator) { }
        override fun onAnimationStart(animation: Animator) { }
        override fun onAnimationEnd(animation: Animator) {
            swipeLayout.o(true, false)
        }
    }

    // Each call sets every view again and replaces the click listeners, so a recycled holder does
    // not keep the previous payee's taps. At tap time, get() is cast with as?, and a result that
    // is not a PayeeActionListener sends nothing.
    internal fun bind(item: ItemData, itemAdapterListener: ItemAdapterListener) {
        currentItem = item
        val payee = item.payee
        favourite = payee.favourite ?: false
        subtitle.apply {
            item.initial?.let {
                setText(it)
            }
            // A null initial hides the subtitle without clearing its old text.
            visibility = item.initial?.let { View.VISIBLE } ?: View.GONE
        }
        divider.setVisibleOrInvisible(item.showDivider)
        txtPayeeName.text = payee.effectiveNickNameOrAccountName
        txtPayeeAccount.text = payee.payableDescription
        layoutFab.setContentWithNickName(payee)
        when {
            // The view warning takes priority over the lookup warning when both flags are true.
            // Either one shows only when item.showCopPill is set, and a null flag counts as false.
            payee.showViewWarning == true && item.showCopPill -> {
                warningPayeeLookup.apply {
                    setVisible()
                    setLabelRes(ResourceIds.payeeViewWarning)
                }
            }
            payee.showLookupWarning == true && item.showCopPill -> {
                warningPayeeLookup.apply {
                    setVisible()
                    setLabelRes(ResourceIds.payeeLookupWarning)
                }
            }
            else -> warningPayeeLookup.setGone()
        }
        layoutFab.setSize(item.iconSize)
        layoutFab.setBgColor(item.iconColor)
        layoutFab.setElevation(item.iconElevation)
        layoutFab.setInitialsStyleAttr(item.initialsStyleAttr)
        // Edit and delete first call o(true, false) on swipeLayout, then send a copy built with
        // the current flag.
        layoutEdit.setOnClickListener { swipeLayout.o(true, false)
            (itemAdapterListener.get() as? PayeeActionListener)?.apply {
                onClickEditPayee(payee.copy(favourite))
                swipeToEditPayeeAnalyticsEvent()
            }
        }
        layoutDelete.setOnClickListener { swipeLayout.o(true, false)
            (itemAdapterListener.get() as? PayeeActionListener)?.apply {
                onClickDeletePayee(payee.copy(favourite))
                swipeToDeletePayeeAnalyticsEvent()
            }
        }
        // This sends payee.copy(!favourite) but leaves favourite unchanged. The analytics choice,
        // and any second tap before updateFavourite, therefore see the old value. For example,
        // with favourite false the tap sends true and logs a favourite event.
        layoutFavourite.setOnClickListener { playFavouriteAnimation()
            (itemAdapterListener.get() as? PayeeActionListener)?.apply {
                onClickFavouritePayee(payee.copy(!favourite)) // send toggled value
                if (favourite) swipeToUnFavouriteAnalyticsEvent() else swipeToFavouriteAnalyticsEvent()
            }
        }
        favouriteAnimation.run {
            l(favouriteAnimationListener)
        }
        // Sets frame 360 directly, the same frame the swipe callback e uses for a favourite.
        if (favourite) {
            favouriteIcon.apply {
                visibility = View.VISIBLE
                frame = 360
            }
        } else {
            favouriteIcon.visibility = View.GONE
        }
        // Of the six callbacks only e acts. It logs the swipe, reports payee.id with item.tag, and
        // sets favouriteAnimation to frame 360 or 0 from the current flag.
        swipeLayout.k(object : SwipeLayout.m_2 {
            override fun c(layout: SwipeLayout) { }
            override fun d(layout: SwipeLayout) { }
            override fun f(layout: SwipeLayout, leftOffset: Int, topOffset: Int) { }
            override fun b(layout: SwipeLayout, xvel: Float, yvel: Float) { }
            override fun a(layout: SwipeLayout) { }
            override fun e(layout: SwipeLayout) {
                (itemAdapterListener.get() as? PayeeActionListener)?.apply {
                    swipePayeeAnalyticsEvent()
                    onSwipeItemOpened(payee.id, item.tag)
                }
                favouriteAnimation.frame = if (favourite) 360 else 0
            }
        })

        // A row tap hands over layoutFab as the view, together with the current flag and item.tag.
        layoutPayee.setOnClickListener {
            (itemAdapterListener.get() as? PayeeActionListener)?.onClickPayee(payee.copy(favourite), layoutFab, item.tag)
        }
        // The match on paymentType is exact and case-sensitive, so any other value, null included,
        // hides imgPayId.
        if ("npp" == payee.paymentType) {
            imgPayId.visibility = View.VISIBLE
        } else {
            imgPayId.visibility = View.GONE
        }
    }

    // Returns null before the first bind.
    internal val item: ItemData?
        get() = currentItem

    internal val isFavourite : Boolean
        get() {
            return favourite
        }

    /** Updates this favourite track
     * @param isFavourite {@true}? favourise, {@false} unfavourite
     * */
    internal fun updateFavourite(isFavourite: Boolean?){
        // A null argument leaves both the flag and the views untouched.
        if (isFavourite != null) {
            favourite = isFavourite
            favouriteAnimation.q()
            // Becoming a favourite shows the icon from frame 0 at speed 1 and calls A on it.
            // Becoming a non-favourite only hides the icon.
            if(isFavourite == true) {
                favouriteIcon.apply {
                    visibility =  View.VISIBLE
                    frame = 0
                    speed =  (1f)
                    A()
                }
            }else{
                favouriteIcon.visibility = View.GONE
            }
        }
    }

    // Sets the speed from the not-yet-updated flag before calling A: -1 for an existing favourite
    // and 1 otherwise.
    private fun playFavouriteAnimation() {
        favouriteAnimation?.apply {
            speed = (if (favourite) -1 else 1).toFloat()
        }
        favouriteAnimation?.also {
            it.A()
        }
    }

    companion object {
        const val MAX_LINES = 8
    }
}
