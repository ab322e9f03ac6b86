/*
 * Binds an announcement's title and HTML body into a card view. It implements SwipableViewHolder
 * so that swipe handling can recognise it. The listener passed to setContent is not read here.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.AnnouncementItem
import app.cashback.view.BaseItemViewHolder
import com.valrevan.service.api.announcement.model.AnnouncementDto
import app.ui.binding.CardBinding
import app.resources5.LayoutIds
import swipe.SwipableViewHolder

class AnnouncementViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AnnouncementItem>(inflater, LayoutIds.announcement, parent), SwipableViewHolder {
    private val binding: CardBinding = CardBinding.bind(itemView)
    private val mTxtBody: TextView
        get() = binding.subtitleText
    private val mTxtTitle: TextView
        get() = binding.titleText

    fun setContent(announcement: AnnouncementDto, listener: ItemAdapterListener) {
        // A null or empty title skips setText, leaving whatever text the title view already holds.
        announcement.title?.let {
            if (it.isNotEmpty()) {
                mTxtTitle.setText(it)
            }
        }
        // The body is parsed as HTML, so its markup is rendered as styled text rather than shown
        // as literal tags.
        mTxtBody.text = Html.fromHtml(announcement.body)
    }
}
