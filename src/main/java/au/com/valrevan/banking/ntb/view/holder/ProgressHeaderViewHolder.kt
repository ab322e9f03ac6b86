package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import attrs.ThemeAttrs
import au.com.valrevan.banking.ntb.view.item.ProgressHeaderItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.utils.spannable.TextStyleSpan
import app.view.binding.ProgressTrackerBinding
import links.setTextWithLinksDefault
import app.spans.applySpans
import util.getThemeAttrData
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


            // A null title leaves the header empty. A title without keys is shown plain.
            binding.txtHeader.text = progressHeaderItem.item.title?.let { title ->
                titleContentKeys?.let { title.applySpans(it) } ?: title
            }

            // When tip content exists, it replaces the header text set above.
            if (progressHeaderItem.item.tipContent != null) {
                binding.txtHeader.setTextWithLinksDefault(
                    text = progressHeaderItem.item.tipContent,
                    containsHTML = progressHeaderItem.item.tipAlert,
                    linkWrapForPreUrls = progressHeaderItem.item.tipLinks,
                    prefix = progressHeaderItem.item.tipTitle
                )
            }

            // The description is hidden when it is null or empty.
            binding.txtHeaderDescription.apply {
                visibility =
                    if (progressHeaderItem.item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            // Text is set only when there is a description, so a hidden view may keep the text
            // from an earlier binding.
            if (progressHeaderItem.item.description.isNullOrEmpty().not()) {
                binding.txtHeaderDescription.text = progressHeaderItem.item.description

                val descriptionTipContent = progressHeaderItem.item.descriptionTipContent
                // The tip content overrides the plain description set just above.
                if (descriptionTipContent != null) {
                    binding.txtHeaderDescription.setTextWithLinksDefault(
                        text = descriptionTipContent,
                        containsHTML = progressHeaderItem.item.descriptionTipAlert,
                        alignLeft = true,
                        removeLinkUnderline = progressHeaderItem.item.hasDescriptionTipBottom,
                        linkWrapForPreUrls = progressHeaderItem.item.descriptionTipLinks,
                        prefix = progressHeaderItem.item.descriptionTipTitle
                    )
                }
            }

            binding.tracker.apply {
                // The tracker is shown when either value is positive. For example, step 0 with a
                // total of 5 still shows it.
                val showTracker = progressHeaderItem.item.step > 0 ||
                        progressHeaderItem.item.stepTotal > 0
                // When hidden, the tracker is GONE, so it takes no space.
                setVisibleOrInvisible(showTracker, View.GONE)

                if (showTracker) {
                    setTotalSteps(progressHeaderItem.item.stepTotal)
                    setStep(progressHeaderItem.item.step)
                    setIcon(progressHeaderItem.item.progressIcon)
                }
            }
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(ProgressTrackerBinding.inflate(layoutInflater, parent, false))
}
