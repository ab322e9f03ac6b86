/*
 * Binds a page header with a title, an optional subtitle and a step tracker from a
 * ProgressHeaderItem. The title gets highlight spans for its keys and, when tip content exists, is
 * passed to setTextWithLinks with the tip fields. The subtitle does the same with the description
 * tip fields. The tracker shows the current step out of a total.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources5.AttrIds as ThemeAttrs
import au.com.valrevan.banking.ntb.view.item.ProgressHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.utils.spannable.TextStyleSpan
import app.view.binding.ProgressTrackerBinding
import app.ntb.view.setTextWithLinks
import app.spans.applySpans
import app.util3.getThemeAttrData
import app.util3.setVisibleOrInvisible

class ProgressHeaderViewHolder private constructor(
    private val binding: ProgressTrackerBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun setContent(item: ProgressHeaderItem, itemAdapterListener: ItemAdapterListener) {
        item.let { progressHeaderItem ->

            val titleContentKeys = progressHeaderItem.item.titleKeys
                ?.map {
                    TextStyleSpan(
                        itemView.context,
                        itemView.context.getThemeAttrData(
                            ThemeAttrs.titleHighlightColor
                        ),
                        it
                    )
                }


            // When keys are present the spans are applied to the title; otherwise the plain title
            // is used, and a null title clears the text.
            binding.titleView.text = progressHeaderItem.item.title?.let { title ->
                titleContentKeys?.let { title.applySpans(it) } ?: title
            }

            if (progressHeaderItem.item.tipContent != null) {
                // Runs after the title text is set, with the tip content falling back to empty.
                binding.titleView.setTextWithLinks(
                    content = progressHeaderItem.item.tipContent.orEmpty(),
                    alertContent = progressHeaderItem.item.tipAlert,
                    links = progressHeaderItem.item.tipLinks,
                    title = progressHeaderItem.item.tipTitle
                )
            }

            binding.subtitleView.apply {
                visibility =
                    if (progressHeaderItem.item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            // Text is only assigned for a non-empty description; a recycled holder may keep older
            // subtitle text, but the view is GONE in that case.
            if (progressHeaderItem.item.description.isNullOrEmpty().not()) {
                binding.subtitleView.text = progressHeaderItem.item.description

                val descriptionTipContent = progressHeaderItem.item.descriptionTipContent
                if (descriptionTipContent != null) {
                    binding.subtitleView.setTextWithLinks(
                        content = descriptionTipContent,
                        alertContent = progressHeaderItem.item.descriptionTipAlert,
                        isDescription = true,
                        hasBottom = progressHeaderItem.item.hasDescriptionTipBottom,
                        links = progressHeaderItem.item.descriptionTipLinks,
                        title = progressHeaderItem.item.descriptionTipTitle
                    )
                }
            }

            binding.tracker.apply {
                // Example: step 0 of a total of 4 still shows the tracker, but with both values at
                // 0 it is hidden and its total, step and icon are left as they were.
                val showTracker = progressHeaderItem.item.step > 0 ||
                        progressHeaderItem.item.stepTotal > 0
                setVisibleOrInvisible(showTracker, View.GONE)

                if (showTracker) {
                    totalSteps = progressHeaderItem.item.stepTotal
                    step = progressHeaderItem.item.step
                    setIcon(progressHeaderItem.item.progressIcon)
                }
            }
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(ProgressTrackerBinding.inflate(layoutInflater, parent, false))
}
