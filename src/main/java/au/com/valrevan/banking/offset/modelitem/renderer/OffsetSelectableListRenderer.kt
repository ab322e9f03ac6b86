/*
 * Renders a list model item inside a selectable card. The base list renderer places child items
 * into the card's linear container, a tick layout follows the selection flag, and a tap on the
 * card toggles selection.
 */
package au.com.valrevan.banking.offset.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.resolveColor
import au.com.valrevan.modelitem.renderer.ListModelItemRenderer
import offsetbinding.OffsetSelectableListBinding
import offsetresources.R
import app.util3.setVisible as setVisibleOrGone
class OffsetSelectableListRenderer(
    modelItem: ListModelItem,
    modelItemRendererProvider: ModelItemRendererProvider
) : ListModelItemRenderer(modelItem, modelItemRendererProvider) {
    override fun onCreateView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.offset_selectable_list, null)

    /**
     * Supplies the container for child items. It binds the root again on each call instead of
     * reusing the binding from bind.
     */
    override fun getLinearContainer(root: View): LinearLayout {
        val binding = OffsetSelectableListBinding.bind(root)
        return binding.linearContainer
    }

    override fun bind(v: View) {
        val binding = OffsetSelectableListBinding.bind(v)
        // Registered before super.bind. The colour goes onto the card rather than the root, a null
        // colour leaves the card's background unchanged, and the lambda yields true either way.
        consumeBackgroundColor {
            it?.let {
                binding.card.setCardBackgroundColor(it.resolveColor(context))
            }
            true
        }
        super.bind(v)

        observe(modelItem.isSelectedLiveData) {
            binding.layoutCheckBoxSelected.setVisibleOrGone(it)
        }
        // The listener sits on the card, not the root. An unset flag counts as unselected, so the
        // first tap selects.
        binding.card.setOnClickListener { _ ->
            modelItem.select(!(modelItem.isSelectedLiveData.value ?: false))
        }
    }
}
