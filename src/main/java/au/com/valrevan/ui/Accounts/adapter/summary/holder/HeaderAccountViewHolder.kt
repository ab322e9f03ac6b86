/*
 * Binds an account group header: setContent shows the group title and, when the item has options,
 * an options icon whose click passes the title and icon view to the listener. Both constructors
 * bind ImageTextBinding2, so any layout given to the protected one must contain that binding's
 * views.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.ImageTextBinding2
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem

open class HeaderAccountViewHolder : BaseItemViewHolder<HeaderAccountItem<*>> {

    private val binding: ImageTextBinding2

    private val mTextView: TextView
        get() = binding.captionText

    val mImgOptions: ImageView
        get() = binding.iconImage

    constructor(inflater: LayoutInflater, parent: ViewGroup) : super(
        inflater, LayoutIds.HEADER_ACCOUNT, parent
    ) {
        binding = ImageTextBinding2.bind(itemView)
    }

    protected constructor(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup) : super(
        inflater, layoutId, parent
    ) {
        binding = ImageTextBinding2.bind(itemView)
    }

    fun setContent(item: HeaderAccountItem<*>, itemAdapterListener: ItemAdapterListener?) {

        // The item's payload must be a String; the cast throws ClassCastException for any other
        // type.
        val s = item.item as String
        mTextView.text = s
        val optionsVisibility = if (item.hasOptions()) View.VISIBLE else View.GONE
        mImgOptions.visibility = optionsVisibility
        // The click listener is set even when the icon is GONE. The listener is looked up on each
        // click, so a null adapter listener or a null result makes the click do nothing.
        mImgOptions.setOnClickListener {
            val clickAdapterDashboardListener = itemAdapterListener?.get()
            if (clickAdapterDashboardListener != null) {
                clickAdapterDashboardListener.onClickAccountGroupHeaderOptions(s, mImgOptions)
            }
        }
    }
}
