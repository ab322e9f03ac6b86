/*
 * Renders a tags row as one clickable chip per tag in place of the usual value text. setContent
 * lets the base class bind first, then hides the text and rebuilds the chip group from the item's
 * tag list. Chip clicks reach the adapter listener only if it implements the TagClickListener
 * declared on NotesEditInformationViewHolder, bracketed by ClickTracer enter and exit.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tracing.ClickTracer
import app.resources5.LayoutIds
import app.resources5.ViewIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import com.google.android.material.chip.Chip

class TagsEditInformationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    EditInformationViewHolder(inflater, parent) {

    private fun trackTagClick(itemAdapterListener: ItemAdapterListener, tag: String, view: View?) {
        ClickTracer.enter(view)
        try {
            val listener = itemAdapterListener.get() ?: return
            if (listener is NotesEditInformationViewHolder.TagClickListener) {
                (listener as NotesEditInformationViewHolder.TagClickListener).onClickTag(
                    tag
                )
            }
        } finally {
            ClickTracer.exit()
        }
    }

    override fun setContent(
        item: EditInformationItem<*>,
        itemAdapterListener: ItemAdapterListener
    ) {
        super.setContent(item, itemAdapterListener)
        mRowKeyValueView.valueTextView.visibility = View.GONE
        mRowKeyValueView.chipGroupTags.visibility = View.VISIBLE
        // Clearing before the empty check means a recycled row keeps no chips from its previous
        // item, even when the new list is null or empty.
        mRowKeyValueView.chipGroupTags.removeAllViews()

        // The cast throws ClassCastException if this holder is bound to any other kind of
        // EditInformationItem.
        val tagsValue = (item as TagsEditInformationItem).tagsValue
        if (!tagsValue.isNullOrEmpty()) {
            mRowKeyValueView.chipGroupTags.removeAllViews()
            for (tag in tagsValue) {
                // Inflated with no parent, so the chip takes its layout params from the ChipGroup
                // when addView is called.
                val chip = LayoutInflater.from(itemView.context)
                    .inflate(LayoutIds.chipTag, null) as Chip
                chip.text = tag
                chip.isClickable = true
                chip.isCheckable = false
                chip.setOnClickListener { view: View? ->
                    trackTagClick(
                        itemAdapterListener, tag, view
                    )
                }
                mRowKeyValueView.chipGroupTags.addView(chip)
            }
        }

    }

    /**
     * Finds the tagging view by id inside the row view; returns null if that view is not present.
     */
    fun getTaggingView(): View? {
        return mRowKeyValueView.findViewById<View>(ViewIds.taggingView)
    }
}
