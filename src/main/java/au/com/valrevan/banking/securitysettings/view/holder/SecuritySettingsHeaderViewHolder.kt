/*
 * Binds the summary header at the top of the security settings list. The item's success flag
 * chooses between a completion chart with a percentage title and an error image. A separate state
 * value (SUCCESS, ERROR or REFRESH) decides whether the subtitle, the try-again button or the
 * progress bar appears, so the two inputs are read independently. Buttons call back into the
 * adapter's listener, which may implement SecurityItemListener for retrying or Refreshable for the
 * login history button.
 */
package au.com.valrevan.banking.securitysettings.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.beginAutoTransition
import au.com.valrevan.widget.ArcChartView
import app.util3.setVisibleOrInvisible
import security2.Refreshable
import security2.SecurityItemListener
import securitysettings.R
import theme.R as ThemeR

class SecuritySettingsHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup)
    : BaseItemViewHolder<SecuritySettingsHeaderItem>(inflater, R.layout.item_security_settings_header, parent) {

    /**
     * Unlike the other holders, this one looks up its views eagerly when it is created, so a
     * missing id in the layout fails at construction rather than on the first bind.
     */
    private val imgError: ImageView = itemView.findViewById(R.id.imgError)
    private val frmOverview: FrameLayout = itemView.findViewById(R.id.frmOverview)
    private val chartCompletion: ArcChartView = itemView.findViewById(R.id.chartCompletion)
    private val btnTryAgain: TextView = itemView.findViewById(R.id.btnTryAgain)
    private val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    private val txtSubtitle: TextView = itemView.findViewById(R.id.txtSubtitle)
    private val btnViewLoginHistory: TextView = itemView.findViewById(R.id.btnViewLoginHistory)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

    fun setContent(itemData: SecuritySettingsHeaderItem.ItemData, itemAdapterListener: ItemAdapterListener) {
        (itemView as ViewGroup).beginAutoTransition()

        // The chart is configured only on success; on failure it keeps whatever settings an
        // earlier bind gave it.
        if (itemData.isSuccess) {
            chartCompletion.startAngle = 270f

            // At 0% the ring is drawn full (progress 100) in dots with the success colour and a
            // loading animation given 1000L, instead of an empty stroke.
            if (itemData.completedPercentage == 0) {
                chartCompletion.style = ArcChartView.Style.DOTS
                chartCompletion.maxDots = 52
                chartCompletion.progress = 100f
                chartCompletion.progressRingColor = ContextCompat.getColor(chartCompletion.context, ThemeR.color.colorSuccess)
                chartCompletion.strokeWidth = chartCompletion.resources.getDimension(R.dimen.chart_dots_stroke_width)
                chartCompletion.startLoadingAnimation(1000L)
            } else {
                // Any other value, such as 40, draws a gradient stroke that animates up to that
                // target percentage.
                chartCompletion.style = ArcChartView.Style.STROKE
                val gradientStart = ContextCompat.getColor(chartCompletion.context, ThemeR.color.colorGradientStart)
                val gradientEnd = ContextCompat.getColor(chartCompletion.context, ThemeR.color.colorAccent)
                chartCompletion.progressBaseColor = ContextCompat.getColor(chartCompletion.context, ThemeR.color.colorProgressBase)
                chartCompletion.progressRingColor = ContextCompat.getColor(chartCompletion.context, ThemeR.color.colorAccent)
                chartCompletion.setShaderColors(listOf(gradientStart, gradientEnd))
                chartCompletion.strokeWidth = chartCompletion.resources.getDimension(R.dimen.chart_stroke_width)
                chartCompletion.animationTargetProgress = itemData.completedPercentage
                chartCompletion.startProgressAnimation()
            }
        }

        frmOverview.setVisibleOrInvisible(itemData.isSuccess)
        imgError.setVisibleOrInvisible(!itemData.isSuccess)

        // For example, a completedPercentage of 75 is passed as the string "75" into the
        // headerCompletedPercent format.
        txtTitle.text = if (itemData.isSuccess) itemView.context.getString(
            R.string.headerCompletedPercent, itemData.completedPercentage.toString()) else itemView.context.getString(R.string.headerErrorTitle)
        txtSubtitle.text = itemView.context.getString(R.string.headerSubtitle)

        txtSubtitle.setVisibleOrInvisible(itemData.state == SecuritySettingsHeaderItem.HeaderState.SUCCESS)
        btnTryAgain.setVisibleOrInvisible(itemData.state == SecuritySettingsHeaderItem.HeaderState.ERROR)
        // Tapping retry calls refreshItems only when the listener is present and is a
        // SecurityItemListener.
        btnTryAgain.setOnClickListener {
            itemAdapterListener.get()?.let { if (it is SecurityItemListener) it.refreshItems() }
        }
        progressBar.setVisibleOrInvisible(itemData.state == SecuritySettingsHeaderItem.HeaderState.REFRESH)
        btnViewLoginHistory.setOnClickListener {
            itemAdapterListener.get()?.let { if (it is Refreshable) it.refresh() }
        }
    }
}
