/*
 * Header card for the draggable account list, showing a raised card and an info line with an
 * inline icon. At construction it elevates the card and builds the info text once. The "[image]"
 * placeholder in the string resource is covered by an ImageSpan of the info icon, sized to the
 * info icon dimension.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem
import au.com.valrevan.view.robotto.RobotoTextView
import app.cashback.view.BaseItemViewHolder
import app.ui.binding.DetailCardBinding
import resources.DimenIds
import resources.DrawableIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds

class DraggableHeaderAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<HeaderAccountItem<*>>(inflater, LayoutIds.draggableHeaderAccount, parent) {
    var binding: DetailCardBinding = DetailCardBinding.bind(itemView)
    init {
        ViewCompat.setElevation(binding.card, itemView.resources.getDimension(DimenIds.cardElevation))
        setInfoText(binding.dragAndDropInfo)
    }

    /**
     * If the icon drawable cannot be loaded, this returns early and the text view keeps its
     * existing text.
     */
    private fun setInfoText(robotoTextView: RobotoTextView) {
        val h: Float = robotoTextView.context.resources.getDimension(DimenIds.infoIconSize)
        val icon: Drawable? = ContextCompat.getDrawable(robotoTextView.context, DrawableIds.infoIcon)
        if (icon == null) {
            return
        }
        // mutate detaches this drawable's state from other drawables loaded from the same resource
        // before it is changed.
        icon.mutate()
        // The icon is square, h by h, with h truncated to an int. For example, a 16.8px dimension
        // gives 16 by 16.
        icon.setBounds(0, 0, h.toInt(), h.toInt())
        val originalValue: String = robotoTextView.context.getString(ResourceIds.infoTextWithImage)
        val finalValue: SpannableStringBuilder = SpannableStringBuilder(originalValue)
        // The search is case-sensitive and starts at index 0. The span then covers the seven
        // characters of "[image]", so those characters are drawn as the icon.
        val imageIndex = originalValue.indexOf("[image]", 0, false)
        finalValue.setSpan(
            ImageSpan(icon),
            imageIndex,
            imageIndex + 7,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // BufferType.SPANNABLE keeps the text as a Spannable, so the image span stays attached.
        robotoTextView.setText(finalValue, TextView.BufferType.SPANNABLE)
    }
}
