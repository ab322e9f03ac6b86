/*
 * Inflates and fills the header row that stays pinned above a group. Each render or setup method
 * writes only some of the views: render with centerAligned switches between the centred text and
 * the start/end pair, renderDate writes both side texts, and setupAction and setupEditButtonHeader
 * reveal extra parts. A holder is reused, so any view a call leaves alone keeps whatever an
 * earlier call set, and callers must pick the methods that cover everything they need.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible
import app.core.BsbFormatter
import res.R
import app.util3.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The view is inflated against parent for its layout params but not attached, so attaching it is
 * left to whoever holds the view.
 */
class StickHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.v_sticky_header, parent, false)) {

    private val txtCenter: TextView = itemView.findViewById<TextView>(R.id.txtCenter)
    private val actionContainer: View = itemView.findViewById<View>(R.id.actionContainer)
    private val txtAction: TextView = itemView.findViewById<TextView>(R.id.txtAction)
    private val imgAction: ImageView = itemView.findViewById<ImageView>(R.id.imgAction)
    private val extraTopMargin: View = itemView.findViewById<View>(R.id.extraTopMargin)
    private val sideTextContainer: View = itemView.findViewById<View>(R.id.sideTextContainer)
    private val txtStart: TextView = itemView.findViewById<TextView>(R.id.txtStart)
    private val txtEnd: TextView = itemView.findViewById<TextView>(R.id.txtEnd)
    private val endImageView: ImageView = itemView.findViewById<ImageView>(R.id.endImageView)
    private val headerDivider: View = itemView.findViewById<View>(R.id.headerDivider)

    /**
     * @param centerAligned true value aligns the text `textLeft` passed to center aligned
     */
    fun render(
        textLeft: String?,
        centerAligned: Boolean? = null,
        @ColorRes backgroundColor: Int = R.color.sticky_header_background,
        shouldShowExtraTopMargin: Boolean = false,
        showDivider: Boolean = false
    ) {
        with(itemView) {
            setBackgroundResource(backgroundColor)
            // null and false both take the start/end layout.
            if (centerAligned == true) {
                sideTextContainer.visibility = View.GONE
                // With empty text in centred mode, txtCenter keeps its previous visibility and
                // text.
                if (!textLeft.isNullOrEmpty()) {
                    txtCenter.visibility = View.VISIBLE
                    txtCenter.text = textLeft
                }
            } else {
                sideTextContainer.visibility = View.VISIBLE
                txtCenter.visibility = View.GONE
                txtStart.text = textLeft
                // INVISIBLE hides the end text but keeps its space.
                txtEnd.visibility = View.INVISIBLE
            }
            if (shouldShowExtraTopMargin) {
                extraTopMargin.visible()
            } else {
                extraTopMargin.gone()
            }
            // The line under the header shows only for the callers that ask for it.
            if (showDivider) headerDivider.visible() else headerDivider.gone()
        }
    }

    fun renderDate(date: Date, @ColorRes backgroundColor: Int = R.color.sticky_header_background) {
        with(itemView) {
            // Visibility is not touched here, so the side texts show only if an earlier call made
            // them visible.
            setBackgroundResource(backgroundColor)
            val calDate = Calendar.getInstance()
            calDate.time = date
            // The pattern gives an English day abbreviation, day number, short month and
            // four-digit year, whatever the device locale.
            val formattedDate = SimpleDateFormat("E, d MMM yyyy", Locale.ENGLISH).format(calDate.time)
            val todayDate = DateTimeUtils.getRelativeDateString(calDate.timeInMillis)
            val textLeft = todayDate
            txtStart.text = textLeft
            val textRight = BsbFormatter.stripDotsAndCommas(BsbFormatter.capitalizeWords(formattedDate))
            txtEnd.text = textRight
        }
    }

    fun setupAction(action: Int, actionIcon: Int) {
        with(itemView) {
            // action is a string resource id and actionIcon a drawable resource id; nothing here
            // hides the container again, so it stays shown when the holder is reused.
            actionContainer.visibility = View.VISIBLE
            txtAction.setText(action)
            imgAction.setImageResource(actionIcon)
        }
    }

    fun setupEditButtonHeader(textLeft: String?, isEditItemVisible: Boolean, @ColorRes backgroundColor: Int = R.color.sticky_header_background) {
        with(itemView) {
            setBackgroundResource(backgroundColor)
            sideTextContainer.visible()
            // Unlike render, this always shows the extra top margin and hides txtEnd with gone,
            // which also frees its space.
            extraTopMargin.visible()
            txtStart.text = textLeft
            txtEnd.gone()
            endImageView.visibility = if (isEditItemVisible) View.VISIBLE else View.GONE
        }
    }

    fun render(textLeft: String, textRight: String, @ColorRes backgroundColor: Int = R.color.sticky_header_background) {
        with(itemView) {
            // This overload sets only the background and both texts, so visibility stays as
            // earlier calls left it.
            setBackgroundResource(backgroundColor)
            txtStart.text = textLeft
            txtEnd.text = textRight
        }
    }

}
