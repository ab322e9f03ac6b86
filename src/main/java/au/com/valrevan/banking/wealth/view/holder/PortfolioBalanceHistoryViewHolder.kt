/*
 * Binds a portfolio summary card: a title and subtitle taken from a balance point, a balance
 * history graph, a show/hide button, a more-options pill and an optional alert card. The graph
 * appears only when the points pass `makesSenseToShowGraph` and the item's `showGraph` is true.
 * The item also carries state: `hasAnimated` limits the animated draw to the first bind. Clicks
 * reach the object returned by `ItemAdapterListener.get()`, which is cast to `GraphToggleListener`
 * or `WealthOptionsListener`, so a click does nothing when that object implements neither. Tapping
 * a graph point fades `group` out, and `PointSelectAnimatorListener` then applies the selection
 * and fades it back in.
 */
package au.com.valrevan.banking.wealth.view.holder

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.balance.graph.BalancePoint
import app.cashback.view.BaseItemViewHolder
import app.codes.Id
import app.codes.Layout2
import app.codes.StringRes
import app.resources5.TypeEightIds
import app.util3.AnimatorEndListener
import app.util3.formatCalendar
import app.util3.toCalendar
import app.util3.formatBigDecimal
import util.collections.findFirstEnabled
import au.com.valrevan.banking.wealth.view.item.PortfolioBalanceHistoryItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.wealth.view.BalanceHistoryGraphView
import au.com.valrevan.widget.MacAlertCard
import au.com.valrevan.widget.TopCropImageView
import java.math.BigDecimal
import java.util.Locale
import mqui.customview.MqButtonPill

/**
 * The ViewHolder shall -
 * 1. Update Portfolio Summary properties.
 * 2. Provide hooks to communicate [ View.OnClickListener ] events through the [ItemAdapterListener].
 */
class PortfolioBalanceHistoryViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<PortfolioBalanceHistoryItem>(inflater, Layout2.itemPortfolioBalanceHistory, parent) {
    private val historyGraph by lazy { itemView.findViewById<BalanceHistoryGraphView>(Id.historyGraph) }

    private val txtTitle by lazy { itemView.findViewById<TextView>(Id.txtTitle) }

    /**
     * Internal rather than private so `PointSelectAnimatorListener` can animate it.
     */
    internal val group by lazy { itemView.findViewById<View>(Id.group) }

    private val txtSubTitle by lazy { itemView.findViewById<TextView>(Id.txtSubTitle) }

    private val btnShowHide by lazy { itemView.findViewById<Button>(Id.btnShowHide) }

    private val wealthHeaderBackground by lazy { itemView.findViewById<TopCropImageView>(Id.wealthHeaderBackground) }

    private val moreOptionsPill by lazy { itemView.findViewById<MqButtonPill>(Id.moreOptionsPill) }

    private val alertCard by lazy { itemView.findViewById<MacAlertCard>(Id.alertCard) }

    companion object {
        private val MINIMUM_AMOUNT = BigDecimal(100)
        private const val MINIMUM_POINT_SIZE = 3
        private const val BUTTON_TITLE_HIDE_HISTORY = "Hide history"
        private const val BUTTON_TITLE_SHOW_HISTORY = "Show history"
    }

    /**
     * Guard for low balance: the graph needs more than [MINIMUM_POINT_SIZE] points and at least
     * one balance above [MINIMUM_AMOUNT].
     */
    private fun makesSenseToShowGraph(pointList: List<BalancePoint>): Boolean {
        // Needs at least 4 points and a balance strictly above 100. For example, 3 points of 500
        // give false, 4 points all at exactly 100 give false, and 4 points with one at 100.01 give
        // true.
        return if (pointList.size > MINIMUM_POINT_SIZE) {
            pointList.any { it.balance > MINIMUM_AMOUNT }
        } else {
            false
        }
    }

    /**
     * Set the content of the Portfolio Summary, click events are forwarded through the
     * [ItemAdapterListener].
     */
    internal fun setContent(portfolioSummaryItem: PortfolioBalanceHistoryItem, itemAdapterListener: ItemAdapterListener) {

        val pointList = portfolioSummaryItem.item.points
        // With no enabled point the titles are not set, so they keep whatever text the view
        // already had.
        pointList.findFirstEnabled()?.let {
            updateTitles(it)
        }

        if (makesSenseToShowGraph(pointList)) {
            if (portfolioSummaryItem.showGraph) {
                historyGraph.visibility = View.VISIBLE
                // The flag is set before drawing so later rebinds take the static branch. If a
                // previous graph exists, it is set first, then the current data is drawn with
                // animation.
                if (!portfolioSummaryItem.hasAnimated) {
                    portfolioSummaryItem.hasAnimated = true
                    portfolioSummaryItem.previousGraph?.let {
                        historyGraph.setContent(it)
                    }
                    historyGraph.setContentWithAnimation(portfolioSummaryItem.item)
                } else {
                    historyGraph.setContent(portfolioSummaryItem.item)
                }

                // Each tap starts a 180 ms fade of `group` to transparent while it moves up 20 px.
                // The selection is applied only when that fade ends.
                historyGraph.setOnItemClicked { pointClicked ->
                    group.animate().setDuration(180).alpha(0f).translationY(-20f)
                            .setListener(PointSelectAnimatorListener(this, portfolioSummaryItem, pointClicked))
                }
                // The button label is set only when the graph is eligible. In the ineligible
                // branch it keeps its earlier text.
                btnShowHide.text = BUTTON_TITLE_HIDE_HISTORY
            } else {
                historyGraph.visibility = View.GONE
                btnShowHide.text = BUTTON_TITLE_SHOW_HISTORY
            }
        } else {
            historyGraph.visibility = View.GONE
        }

        wealthHeaderBackground.setImageBitmap(portfolioSummaryItem.wallPaperBitmap)

        // Reads `showGraph` at click time and only notifies the listener. The flag is not changed
        // here, so the graph and label change only after a rebind with an updated item.
        btnShowHide.setOnClickListener {
            when (portfolioSummaryItem.showGraph) {
                true -> {
                    // `get()` may return null or an object without the interface, and the `as?`
                    // cast then turns the click into a no-op.
                    val clickListener: OnItemClickDashboardItem? = itemAdapterListener.get()
                    (clickListener as? GraphToggleListener)?.hideGraph()
                }
                false -> {
                    val clickListener: OnItemClickDashboardItem? = itemAdapterListener.get()
                    (clickListener as? GraphToggleListener)?.showGraph()
                }
            }
        }

        moreOptionsPill.setOnClickListener {
            val clickListener: OnItemClickDashboardItem? = itemAdapterListener.get()
            (clickListener as? WealthOptionsListener)?.onShowMoreWealthOptions()
        }

        // The card's content is configured on every bind, even when it is about to be hidden.
        setupAlertCard()
        if (portfolioSummaryItem.showAlertBanner) {
            // The additional-info text and icon both lead to the same `onClickAlertCard` callback.
            alertCard.additionalInfoTextView.setOnClickListener {
                val clickListener: OnItemClickDashboardItem? = itemAdapterListener.get()
                (clickListener as? WealthOptionsListener)?.onClickAlertCard()
            }
            alertCard.additionalInfoIcon.setOnClickListener {
                val clickListener: OnItemClickDashboardItem? = itemAdapterListener.get()
                (clickListener as? WealthOptionsListener)?.onClickAlertCard()
            }
            alertCard.setVisible()
        } else {
            alertCard.setGone()
        }
    }

    /**
     * Fills the card with header, content and additional-info text from resources. It hides the
     * content and alert icons and shows the card icon.
     */
    private fun setupAlertCard() {
        alertCard.setTertiaryColors()
        alertCard.setAlertHeader(itemView.resources.getString(StringRes.alertCardHeader))
        alertCard.setAlertContent(itemView.resources.getString(StringRes.alertCardContent))
        alertCard.setAlertContentIconVisibility(false)
        alertCard.setAlertIconVisibility(false)
        alertCard.setAdditionalInfo(itemView.resources.getString(StringRes.alertCardIconHeader), TypeEightIds.alertHeaderIcon)
        alertCard.setAlertCardIcon(TypeEightIds.alertCardIcon)
        alertCard.setAlertCardIconVisibility(true)
    }

    /**
     * Marks only the point whose id matches as selected and clears all others. This changes the
     * item's own points, so later rebinds keep the selection. It then redraws without animation.
     */
    internal fun updateSelectedPoint(portfolioSummaryItem: PortfolioBalanceHistoryItem, pointClicked: BalancePoint) {
        portfolioSummaryItem.item.points.forEach {
            it.isSelected = it.id == pointClicked.id
        }
        updateTitles(pointClicked)
        historyGraph.setContent(portfolioSummaryItem.item)
    }

    /**
     * The title is the formatted balance. The subtitle is a fixed label for the current point, or
     * a closing label plus the date with full month name. `Locale.ENGLISH` keeps the upper-casing
     * from depending on the device locale.
     */
    private fun updateTitles(point: BalancePoint) {
        txtTitle.text = point.balance.formatBigDecimal()

        val subTitle = when (point.isNow) {
            true -> "Portfolio value"
            false -> "Closing as at ".plus(point.date.toCalendar().formatCalendar("dd MMMM yyyy"))
        }.uppercase(Locale.ENGLISH)
        txtSubTitle.text = subTitle
    }

    /**
     * Implemented by the object returned from `ItemAdapterListener.get()` to receive show/hide
     * button taps.
     */
    interface GraphToggleListener {
        fun showGraph()
        fun hideGraph()
    }

    /**
     * Receives taps on the more-options pill and on the alert card's additional info.
     */
    interface WealthOptionsListener {
        fun onShowMoreWealthOptions()
        fun onClickAlertCard()
    }

    /**
     * Runs when the fade-out ends. It applies the selection, moves `group` 20 px down, then
     * animates it back to position at full opacity over 270 ms. `setListener(null)` clears this
     * listener from the view's animator, so the end of the fade-in does not run it again.
     */
    class PointSelectAnimatorListener(private val holder: PortfolioBalanceHistoryViewHolder, private val item: PortfolioBalanceHistoryItem, private val point: BalancePoint) : AnimatorEndListener() {
        override fun onAnimationEnd(animation: Animator) {
            holder.updateSelectedPoint(item, point)
            holder.group.let {
                with(it) {
                    translationY = 20f
                    animate().setDuration(270).alpha(1f).translationY(0f).setListener(null)
                }
            }
        }
    }
}
