/*
 * Fills the sel_item_cdr_error row for one error message: an error icon, an error background
 * colour, and the message text.
 */
package au.com.valrevan.banking.securitysettings.cdr.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import commonres.R as CommonR
import designres.R as DesignR
import settingsres.R
import app.cashback.view.BaseItemViewHolder

class CdrErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<CdrErrorItem>(inflater, R.layout.sel_item_cdr_error, parent) {

    /**
     * Each view is looked up on first use and then cached, so later setContent calls on the same
     * holder reuse it.
     */
    private val iv by lazy { itemView.findViewById<ImageView>(CommonR.id.iv) }
    private val bgIv by lazy { itemView.findViewById<View>(CommonR.id.bg_iv) }
    private val textTitle: TextView by lazy { itemView.findViewById<TextView>(CommonR.id.text_title) }
    private val textTitleFirstLineAnchor: TextView by lazy {
        itemView.findViewById<TextView>(CommonR.id.text_title_first_line_anchor)
    }

    fun setContent(error: String) {
        iv.setImageResource(DesignR.drawable.ic_error)
        textTitle.text = error
        // The same message goes into both title views, so the two always show the same text.
        textTitleFirstLineAnchor.text = error
        bgIv.setBackgroundColor(ContextCompat.getColor(itemView.context, DesignR.color.error_background))
    }
}
